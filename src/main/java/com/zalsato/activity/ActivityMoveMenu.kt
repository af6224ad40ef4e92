package com.zalsato.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.adapter.DragAdapter
import com.zalsato.base.BaseActivity
import com.zalsato.databinding.FragmentMenuBinding
import com.zalsato.extra.MenuExtension
import com.zalsato.model.MenuGrid
import com.talvorio.xmppsdk.utils.AppLog

/**
 * Reorders the home menu. The shown items come in the "BUNDLE" extra ("ARRAYLIST"); leaving the
 * screen stores the new order as the user's menu (menuData2, hidden items after the shown ones)
 * and returns the reordered list in the same bundle shape.
 */
class ActivityMoveMenu : BaseActivity() {

    private lateinit var binding: FragmentMenuBinding
    private lateinit var dragAdapter: DragAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = FragmentMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.remark.text = "Geser untuk mengatur menu"

        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val menu = intent.getBundleExtra("BUNDLE")?.getSerializable("ARRAYLIST") as ArrayList<MenuGrid>? ?: ArrayList()
        dragAdapter = DragAdapter(this, menu)
        binding.menuRv.itemLayoutId = R.layout.adapter_list_menu
        binding.menuRv.layoutManager = LinearLayoutManager(this)
        binding.menuRv.adapter = dragAdapter

        binding.back.setOnClickListener { simpan() }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = simpan()
        })
        setBackColor()
    }

    private fun simpan() {
        val urutan = ArrayList(dragAdapter.dataSet)
        val semua = ArrayList<MenuGrid>(urutan)
        try {
            // Items not shown on the home grid keep their place after the shown ones.
            for (item in MenuExtension().getMenuData2()!!) {
                if (urutan.none { it.aClass == item.aClass && it.nButton == item.nButton }) semua.add(item)
            }
        } catch (e: Exception) {
            AppLog.d(e.toString())
        }
        semua.forEachIndexed { i, item -> item.pos = i + 1 }
        MenuExtension().setMenuData2(semua)

        val b = Bundle()
        b.putSerializable("ARRAYLIST", urutan)
        setResult(RESULT_OK, Intent().putExtra("BUNDLE", b))
        finish()
    }
}
