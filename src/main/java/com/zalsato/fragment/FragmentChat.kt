package com.zalsato.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.activity.ActivityLock
import com.zalsato.activity.CsActivity
import com.zalsato.adapter.ArrayAdapterCs
import com.zalsato.base.BaseFragment
import com.zalsato.base.MyToast
import com.zalsato.databinding.DialogListCsBinding
import com.zalsato.databinding.FragmentChatBinding
import com.zalsato.extra.isAvailable
import com.zalsato.extra.isTele
import com.zalsato.extra.isWa
import com.zalsato.extra.shake
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.talvorio.xmppsdk.models.Contact
import com.talvorio.xmppsdk.utils.AppLog
import java.util.ArrayList

class FragmentChat : BaseFragment(), androidx.lifecycle.Observer<Contact> {

    private var _binding: FragmentChatBinding? = null
    /**
     * Valid only between onCreateView and teardown; any other access throws.
     */
    private val binding get()= _binding!!

    private var context1: Context? = null

    private var csSplit: Array<String>? = null
    private var csServer: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentChatBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context1 = activity
        getData()
        initView()
        setData()
        setListener()

        view.findViewById<View>(R.id.menu).setOnClickListener {
            ActivityMain.togelDrawer()
        }

        setBackColor(context1!!, view)

        try {
            if (csServer.isNullOrEmpty().not()) {
                if (!csServer!!.startsWith("http") && ActivityMain.type != "IP") {
                    // no action taken for this case
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun getData() {
        val setup = Setup.getXmppSetup(requireContext())
        val cs_center = setup.cs_center!!
        // cs_center is comma-separated, and the login domain index picks one entry as csServer.
        csSplit = cs_center.split(",".toRegex()).toTypedArray()

        val loginForm = Util.getLoginForm()
        val domain = loginForm.domainSp
        try {
            // An out-of-range domain leaves csServer as it was (null on first load), and the
            // exception is swallowed.
            csServer = csSplit!![domain]
        } catch (e: Exception) {
            e.stackTrace
        }
    }

    private fun initView() {

        // Hidden when the domain has no server, but any entry containing "http" shows it again.
        if (TextUtils.isEmpty(csServer)) {
            binding.ngobrol.visibility = View.GONE
        }

        for (cs in csSplit!!) {
            if (cs.contains("http")) {
                binding.ngobrol.visibility = View.VISIBLE
                return
            }
        }
    }

    private fun setData() {
        binding.namaagen.text = "Hi "

        val user = Util.getNama()
        binding.namaagen.append(user)
    }

    private fun setListener() {
        binding.chat.setOnClickListener { openChat() }
        binding.ngobrol.setOnClickListener { openCs() }
    }

    private fun openChat() {
        val intent = Intent(activity, ActivityLock::class.java)
        startActivity(intent)
    }

    private fun openCs() {
        // Re-read so the options match the current setup and login domain.
        getData()

        val listKomplen = ArrayList<String>()
        val listCsKomplen = ArrayList<String>()
        val listIcon = ArrayList<Int>()

        if (csServer.isNullOrEmpty().not()) {
            // The XMPP chat option is offered only for a non-http server when the type is not
            // "IP".
            if (!csServer!!.startsWith("http") && ActivityMain.type != "IP") {
                listKomplen.add("Chat CS")
                listCsKomplen.add(csServer!!)
                listIcon.add(R.drawable.xmpp)
            }
        }

        if (csSplit != null && csSplit!!.isNotEmpty()) {
            // Counters start at -1 so the first match has no suffix. Three WhatsApp entries give
            // "Whatsapp CS", "Whatsapp CS1", "Whatsapp CS2".
            var waCount = -1
            var teleCount = -1
            for (likeCs in csSplit!!) {
                if (likeCs.isWa()) {
                    listKomplen.add("Whatsapp CS" + if (++waCount > 0) waCount else "")
                    listCsKomplen.add(likeCs)
                    listIcon.add(R.drawable.wa)
                }

                if (likeCs.isTele()) {
                    listKomplen.add("Telegram CS" + if (++teleCount > 0) teleCount else "")
                    listCsKomplen.add(likeCs)
                    listIcon.add(R.drawable.tele)
                }
            }
        }
        val arrayAdapterCs = ArrayAdapterCs(context1!!, listKomplen, listIcon)
        // listKomplen, listCsKomplen and listIcon are filled together, so one index refers to the
        // same option in all three.
        if (listCsKomplen.size > 1) {
            val dialog = AlertDialog.Builder(context1!!).create()
            val inflater = layoutInflater
            val dialogLayout = DialogListCsBinding.inflate(inflater)

            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialogLayout.listCs.adapter = arrayAdapterCs
            var count = 2
            // Two options use two columns, and three or more use three.
            if (listKomplen.size > 2) {
                count = 3
            }

            val manager = GridLayoutManager(context1!!, count)
            dialogLayout.listCs.layoutManager = manager
            dialogLayout.title.text = "Costumer Service"

            dialog.setView(dialogLayout.root)
            dialog.show()

            arrayAdapterCs.setOnDelClickListener(object: ArrayAdapterCs.OnDelClickListener{
                override fun onDelClicked(position: Int) {
                    complenSend(listKomplen[position], listCsKomplen[position])
                    dialog.dismiss()
                }
            })

        } else if (listCsKomplen.size == 1) {
            // With a single option, skip the dialog and open it directly.
            complenSend(listKomplen[0], listCsKomplen[0])
        } else {
            MyToast.show("Maaf layanan ini sedang tidak tersedia")
        }
    }

    private fun complenSend(jalur: String, addres: String) {
        // "Chat CS" is matched exactly, while the others use contains because of their numeric
        // suffix.
        if ("Chat CS" == jalur) {
            if (ActivityMain.type == "IP") {
                MyToast.show("Maaf transaksi menggunakan IP\ntidak bisa mengunakan layanan ini")
            } else {
                val intent = Intent(activity, CsActivity::class.java)
                intent.putExtra("REMARK", "Live CS")
                startActivity(intent)
            }
        } else if (jalur.contains("Whatsapp CS")) {
            // Keeps only digits for the phone parameter, e.g. "+1 (555) 010" becomes "1555010".
            val toNumber = addres.replace("\\D+".toRegex(), "")
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://api.whatsapp.com/send?phone=$toNumber")
            when {
                isAvailable("com.whatsapp") -> {
                    intent.isAvailable("com.whatsapp")
                }
            }
            startActivity(Intent.createChooser(intent, "Pilih Aplikasi Whatsapp"))
        } else if (jalur.contains("Telegram CS")) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(addres)
            intent.isAvailable("org.telegram.messenger")
            startActivity(Intent.createChooser(intent, "Pilih Aplikasi Telegram"))
        }
    }

    override fun onChanged(contact: Contact) {
        // Throws if the observed contact is null.
        AppLog.d(contact!!.lasty)
        val numOfUnread = contact.numOfUnread
        binding.badge.text = "$numOfUnread Pesan Baru"
        // The count is a string, so the badge hides only for exactly "0".
        if (numOfUnread != "0") {
            shake(binding.ivNgobrol, 500)
        }
        binding.badge.visibility = if (numOfUnread=="0") View.GONE else View.VISIBLE
    }

}
