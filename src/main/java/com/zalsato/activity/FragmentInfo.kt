/*
 * Builds a read-only list of Info rows from the values returned by Setup.getIklan and shows them
 * in a RecyclerView. onViewCreated runs setAdapter, getData and setData in that order. The adapter
 * must exist before setData notifies it, and getData must fill the lateinit iklan fields before
 * setData reads them. Tapping a row either opens a web page or starts ActivityInfo with that row's
 * values.
 */
package com.zalsato.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalsato.adapter.InfoAdapter
import com.zalsato.base.BaseFragment
import com.zalsato.base.MyToast
import com.zalsato.database.DBInfo
import com.zalsato.databinding.FragmentInfoInfoBinding
import com.zalsato.utils.Info
import com.zalsato.utils.Setup

class FragmentInfo : BaseFragment() {

	private lateinit var _binding: FragmentInfoInfoBinding
	private val binding get() = _binding

	private var infoAdapter: InfoAdapter? = null
	lateinit var myContext: Context

	private lateinit var iklan1: String
	private lateinit var iklan2: String
	private lateinit var iklan3: String
	private lateinit var iklan4: String
	private lateinit var iklan5: String
	private lateinit var iklan6: String

	private var text1: String? = null
	private var text2: String? = null
	private var text3: String? = null
	private var text4: String? = null
	private var text5: String? = null

	private var tag1: String? = null
	private var tag2: String? = null
	private var tag3: String? = null
	private var tag4: String? = null
	private var tag5: String? = null

	private var psn1: String? = null
	private var psn2: String? = null
	private var psn3: String? = null
	private var psn4: String? = null
	private var psn5: String? = null

	private var dbInfo: DBInfo? = null
	/**
	 * Backing list handed to InfoAdapter in setAdapter; setData clears and refills this same
	 * object, so the adapter is notified and never replaced.
	 */
	private val infos: MutableList<Info> = arrayListOf()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		_binding = FragmentInfoInfoBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		myContext = requireActivity()
		dbInfo = DBInfo.getInstance(myContext)

		setAdapter()

		getData()
		setData()
	}

	private fun getData() {
		val iklan = Setup.getIklan(myContext)

		iklan1 = iklan.url1.toString()
		iklan2 = iklan.url2.toString()
		iklan3 = iklan.url3.toString()
		iklan4 = iklan.url4.toString()
		iklan5 = iklan.url5.toString()
		iklan6 = iklan.iklan6.toString()

		tag1 = iklan.tag1.toString()
		tag2 = iklan.tag2.toString()
		tag3 = iklan.tag3.toString()
		tag4 = iklan.tag4.toString()
		tag5 = iklan.tag5.toString()

		psn1 = iklan.psn1.toString()
		psn2 = iklan.psn2.toString()
		psn3 = iklan.psn3.toString()
		psn4 = iklan.psn4.toString()
		psn5 = iklan.psn5.toString()

		text1 = iklan.text1
		text2 = iklan.text2
		text3 = iklan.text3
		text4 = iklan.text4
		text5 = iklan.text5
	}

	private fun setAdapter() {
		infoAdapter = InfoAdapter(myContext, infos)
		binding.infoRv.adapter = infoAdapter
		binding.infoRv.setHasFixedSize(true)
		infoAdapter!!.setOnRecycleClickListener(object : InfoAdapter.OnRecycleClickListener {
			override fun onItemClicked(info: Info?) {
				// A non-empty info_tgl takes priority as a link; only when it is empty does a
				// non-empty info_tv open the detail screen, and a row with both empty does
				// nothing.
				if (info!!.info_tgl.isNotEmpty()) {
					openWebPage(info.info_tgl)
				} else if (info.info_tv.isNotEmpty()) {
					openInfo(info)
				}
			}
		})
	}

	private fun openWebPage(url: String?) {
		// Only http and https text is launched, and only when some activity can handle ACTION_VIEW
		// for it; any other text is shown as a toast instead.
		if (url!!.startsWith("http://") || url.startsWith("https://")) {
			val webpage = Uri.parse(url)
			val intent = Intent(Intent.ACTION_VIEW, webpage)
			if (intent.resolveActivity(myContext.packageManager) != null) {
				startActivity(intent)
			}
		} else {
			MyToast.show(url)
		}
	}

	private fun openInfo(info: Info?) {
		val intent = Intent(myContext, ActivityInfo::class.java)
		intent.putExtra("banner", info!!.info_banner)
		intent.putExtra("judul", info.info_tag)
		intent.putExtra("pesan", info.info_tv)
		startActivity(intent)
	}

	private fun setData() {
		infos.clear()
		if (iklan6.isNotEmpty()) {
			// Each ;-separated piece becomes its own row with "INFO" as the second argument, in
			// order, and trailing empty pieces are kept, so "A;B;" gives three rows, the last
			// built from an empty string.
			val pesanx: List<String> = iklan6.split((";").toRegex())
			for (s in pesanx) {
				infos.add(Info("", "INFO", s, ""))
			}
		}

		// The five numbered slots follow the split rows in order 1 to 5, and a slot is added only
		// when its iklan value is non-empty; its text, tag and psn values must then be non-null.
		if (iklan1.isNotEmpty()) infos.add(Info(text1!!, tag1!!, psn1!!, iklan1))
		if (iklan2.isNotEmpty()) infos.add(Info(text2!!, tag2!!, psn2!!, iklan2))
		if (iklan3.isNotEmpty()) infos.add(Info(text3!!, tag3!!, psn3!!, iklan3))
		if (iklan4.isNotEmpty()) infos.add(Info(text4!!, tag4!!, psn4!!, iklan4))
		if (iklan5.isNotEmpty()) infos.add(Info(text5!!, tag5!!, psn5!!, iklan5))

		infoAdapter!!.notifyDataSetChanged()
	}
}
