/*
 * Runs a chat screen that shows stored chat history, shows server replies as they arrive, and
 * sends text commands through ActivityMain. onCreate loads the command formats, builds the
 * shortcut grid and message list, replays the database history, and then subscribes to the shared
 * view model's message stream. Shortcut buttons send a format as is. If the format holds bracket
 * placeholders, a dialog first fills in [pin], [tujuan] or [tanggal]. The transaction PIN taken
 * from Util.pin is masked with asterisks in the displayed copy of a message, while the unmasked
 * text is what gets sent.
 */
package com.zalsato.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import com.beautycoder.pflockscreen.viewmodels.PFPinCodeViewModel
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.adapter.ChatAdapter
import com.zalsato.adapter.GlideApp
import com.zalsato.base.Author
import com.zalsato.base.BaseActivity
import com.zalsato.base.MyMessage
import com.zalsato.database.DBChat
import com.zalsato.database.DataChat
import com.zalsato.databinding.ActivityChatBinding
import com.zalsato.databinding.DialogComplenBinding
import com.zalsato.databinding.DialogPinBinding
import com.zalsato.databinding.DialogResendBinding
import com.zalsato.databinding.DialogTrxBinding
import com.zalsato.listener.PesanViewModel
import com.zalsato.utils.ChatMenu
import com.zalsato.utils.PreferencesSettings
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.google.android.material.textfield.TextInputEditText
import com.talvorio.xmppsdk.utils.AppLog
import com.stfalcon.chatkit.commons.ImageLoader
import com.stfalcon.chatkit.messages.MessageHolders
import com.stfalcon.chatkit.messages.MessageInput
import com.stfalcon.chatkit.messages.MessageInput.AttachmentsListener
import com.stfalcon.chatkit.messages.MessagesListAdapter
import com.stfalcon.chatkit.messages.MessagesListAdapter.SelectionListener
import com.stfalcon.chatkit.utils.DateFormatter
import com.stfalcon.chatkit.utils.DateFormatter.Formatter
import java.text.ParseException
import java.util.ArrayList
import java.util.Date
import pub.devrel.easypermissions.EasyPermissions

/**
 * Each implemented listener is routed here. Keyboard changes hide the shortcut grid, input submit
 * sends the text, the attachments button toggles the grid, and the Formatter supplies date header
 * text.
 */
class ChatIpActivity : BaseActivity(),
    BaseActivity.OnKeyboardVisibilityListener,
    MessageInput.InputListener,
    SelectionListener, AttachmentsListener, Formatter {
    /**
     * The adapter treats messages whose author id equals this value as outgoing. Own messages use
     * Author id "0" and server messages use "1", so they render on opposite sides.
     */
    private val senderId = "0"
    private lateinit var binding: ActivityChatBinding
    private var messagesAdapter: MessagesListAdapter<MyMessage>? = null
    /**
     * Assigned only when dialogTrx opens, so any other reader must check isInitialized first, as
     * onActivityResult does.
     */
    lateinit var hp: TextInputEditText
    var contact: String? = null
    private var mPin: String? = null
    private var imageLoader: ImageLoader? = null
    /**
     * Holds the template for dialogChatPin; its [pin] placeholder is replaced in place when the
     * dialog submits.
     */
    var mChatText: String? = null
    var mRemark: String? = null
    var viewModel: PesanViewModel? = null
    var messageArrayList = ArrayList<MyMessage>()
    var dbChat: DBChat? = null
    /**
     * Tracks whether the shortcut grid is shown. It starts true and is flipped by showbot.
     */
    var botVisible = true
    private val menuLay = ArrayList<ChatMenu>()
    /**
     * These formats are loaded by getData. An empty or null format leaves its shortcut out of the
     * grid.
     */
    var formatcekSaldo: String? = null
    var kodeLdl: String? = null
    var formatkomplen: String? = null
    var formatCekTrx: String? = null
    var formatCekTrx2: String? = null
    var formatCekMutasi: String? = null
    /**
     * Working copy used by dialogTrx. Each open* method reassigns it from its source format, so
     * placeholder replacement never changes the loaded formats.
     */
    var formatFormat: String? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        AppLog.d("---ON CREATE---")
        dbChat = DBChat.getInstance(this)
        // The url argument is used as a drawable resource name, for example "ic_launcher" for the
        // server avatar. The loader must exist before initAdapter passes it to the adapter.
        imageLoader = ImageLoader { imageView, url, _ ->
            val resource = resources.getIdentifier(url, "drawable", packageName)
            GlideApp.with(this)
                .load(resource)
                .into(imageView!!)
        }
        // Order matters: initView reads the formats that getData loads, and loadChat needs the
        // adapter that initAdapter creates.
        getData()
        initView()
        initAdapter()
        // Any exception while replaying history closes the screen.
        try {
            loadChat()
        } catch (e: Exception) {
            finish()
        }
        val bundle = intent.extras
        // The REMARK extra is read with a non-null assertion on the extras bundle, so starting
        // this screen without extras throws.
        mRemark = bundle!!["REMARK"] as String?
        binding.remark.text = mRemark
        setKeyboardVisibilityListener(this)
        setBackColor()
        try {
            // A missing ActivityMain instance or view model throws here and the catch closes the
            // screen.
            viewModel = ActivityMain.getInstance()!!.viewModel
            viewModel!!.init()
            // Each emitted string is shown as a server message through setupRcv.
            viewModel!!.pesanChat2.observe(this) { pesan: String ->
                AppLog.d(pesan)
                setupRcv(pesan)
            }
        } catch (e: Exception) {
            e.stackTrace
            finish()
        }
    }

    private fun getData() {
        formatcekSaldo = Setup.getRegexSaldo(this).formatCekSaldo
        kodeLdl = Setup.getDownList(this).kode_ldl
        formatkomplen = Setup.getXmppSetup(this).cs
        val setupTrx = Setup.getSetupTrx(this)
        formatCekTrx = setupTrx.cek_trx
        formatCekTrx2 = setupTrx.cek_trx2
        formatCekMutasi = setupTrx.cek_mutasi
    }

    private fun initView() {
        binding.input.setInputListener(this)
        binding.input.attachmentsListener = this
        binding.input.visibility = View.GONE
        // The clear-lock button is visible only while PreferencesSettings.switch is on.
        val lock = findViewById<ImageButton>(R.id.clear_lock)
        lock.setOnClickListener { clearLock() }
        findViewById<View>(R.id.clear_all).setOnClickListener { deleteChat() }
        val cont = findViewById<View>(R.id.contact)
        cont.visibility = View.GONE
        if (PreferencesSettings.switch) {
            lock.visibility = View.VISIBLE
        } else {
            lock.visibility = View.GONE
        }
        menuLay.clear()
        // The order of these checks sets the grid order. Each label must match a branch in
        // buttonListener exactly, or its button does nothing.
        if (!TextUtils.isEmpty(formatcekSaldo)) {
            menuLay.add(ChatMenu("CEK SALDO"))
        }
        if (!TextUtils.isEmpty(kodeLdl)) {
            menuLay.add(ChatMenu("CEK DOWNLINE"))
        }
        if (!TextUtils.isEmpty(formatkomplen)) {
            menuLay.add(ChatMenu("KOMPLEN"))
        }
        if (!TextUtils.isEmpty(formatCekTrx)) {
            menuLay.add(ChatMenu("CEK TRANSAKSI"))
        }
        if (!TextUtils.isEmpty(formatCekTrx2)) {
            menuLay.add(ChatMenu("CEK TRANSAKSI2"))
        }
        if (!TextUtils.isEmpty(formatCekMutasi)) {
            menuLay.add(ChatMenu("CEK MUTASI"))
        }
        // Shortcuts are laid out three per row.
        val manager = GridLayoutManager(this, 3)
        binding.bot.layoutManager = manager
        val mAdapter = ChatAdapter(this, menuLay)
        binding.bot.adapter = mAdapter
        mAdapter.setOnTextClickListener(object : ChatAdapter.OnTxtClickListener {
            override fun onItemClicked(view: View, data: String) {
                buttonListener(data!!)
            }
        })
    }

    /**
     * A label that matches no branch is ignored.
     */
    private fun buttonListener(txt: String) {
        when (txt) {
            "CEK MUTASI" -> openCekMutasi()
            "KOMPLEN" -> openKomplen()
            "CEK SALDO" -> openCekSaldo()
            "CEK DOWNLINE" -> openCekLdl()
            "CEK TRANSAKSI" -> openCekTrx()
            "CEK TRANSAKSI2" -> openCekTrx2()
        }
    }

    /**
     * A format containing "[" needs user input first. For example, "SAL.[pin]" opens the PIN
     * dialog, while "SAL" is sent directly. The format is asserted non-null, which holds because
     * its button exists only when the format is non-empty.
     */
    private fun openCekSaldo() {
        val trx = formatcekSaldo
        if (trx!!.contains("[")) {
            mChatText = formatcekSaldo
            dialogChatPin()
        } else {
            sendChat(trx)
        }
    }

    private fun openCekLdl() {
        val trx = kodeLdl
        if (trx!!.contains("[")) {
            mChatText = kodeLdl
            dialogChatPin()
        } else {
            sendChat(trx)
        }
    }

    /**
     * Transaction-style formats go to dialogTrx, which handles [tujuan], [tanggal] and [pin]
     * rather than [pin] alone.
     */
    private fun openCekTrx() {
        val trx = formatCekTrx
        if (trx!!.contains("[")) {
            formatFormat = formatCekTrx
            dialogTrx()
        } else {
            sendChat(trx)
        }
    }

    private fun openCekTrx2() {
        val trx = formatCekTrx2
        if (trx!!.contains("[")) {
            formatFormat = formatCekTrx2
            dialogTrx()
        } else {
            sendChat(trx)
        }
    }

    private fun openCekMutasi() {
        val trx = formatCekMutasi
        if (trx!!.contains("[")) {
            formatFormat = formatCekMutasi
            dialogTrx()
        } else {
            sendChat(trx)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun dialogTrx() {
        val alertDialog = AlertDialog.Builder(this).create()
        val dialogBinding = DialogTrxBinding.inflate(layoutInflater)
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.setView(dialogBinding.root)
        hp = dialogBinding.hp
        // Each input field is shown only when its placeholder is present. The PIN field is shown
        // only when no saved pin_trx exists.
        if (formatFormat!!.contains("[tujuan]")) {
            dialogBinding.tilHp.visibility = View.VISIBLE
        }
        if (formatFormat!!.contains("[tanggal]")) {
            dialogBinding.tilTgl.visibility = View.VISIBLE
        }
        if (formatFormat!!.contains("[pin]") && TextUtils.isEmpty(Util.pin.pin_trx)) {
            dialogBinding.tilPin.visibility = View.VISIBLE
        }
        // Each placeholder in the format must yield a non-empty value. Otherwise the click returns
        // early and the dialog stays open.
        dialogBinding.kirim.setOnClickListener {
            var hp = ""
            var tgl = ""
            var pin: String? = ""
            if (formatFormat!!.contains("[tujuan]")) {
                // Reads the activity field hp, which the contact picker may have filled, rather
                // than the local variable of the same name.
                hp = this@ChatIpActivity.hp.editableText.toString()
                if (TextUtils.isEmpty(hp)) return@setOnClickListener
            }

            if (formatFormat!!.contains("[tanggal]")) {
                tgl = dialogBinding.tgl.editableText.toString()
                if (TextUtils.isEmpty(tgl)) return@setOnClickListener
            }

            if (formatFormat!!.contains("[pin]")) {
                pin = Util.pin.pin_trx
                if (TextUtils.isEmpty(pin)) {
                    pin = dialogBinding.pin.editableText.toString()
                }
                if (TextUtils.isEmpty(pin)) return@setOnClickListener
            }
            // Placeholders that are absent leave the text unchanged. For example,
            // "CT.[tujuan].[pin]" with 0812 and 1234 becomes "CT.0812.1234".
            formatFormat = formatFormat!!.replace("[tujuan]", hp)
            formatFormat = formatFormat!!.replace("[tanggal]", tgl)
            formatFormat = formatFormat!!.replace("[pin]", pin!!)
            sendChat(formatFormat!!)
            alertDialog.dismiss()
        }
        dialogBinding.batal.setOnClickListener { alertDialog.dismiss() }
        dialogBinding.contact.setOnClickListener { openCont2() }
        alertDialog.show()
        // After the dialog closes, the formats are reloaded from Setup.
        alertDialog.setOnDismissListener { getData() }
    }

    private fun openKomplen() {
        val alertDialog = AlertDialog.Builder(this).create()
        val dialogBinding = DialogComplenBinding.inflate(layoutInflater)
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogBinding.report.visibility = View.GONE
        dialogBinding.kirim.setOnClickListener {
            val kom = dialogBinding.pesanKomplen.editableText.toString()
            if (TextUtils.isEmpty(kom)) return@setOnClickListener
            // The complaint text is appended directly after the komplen prefix, with no separator
            // added.
            sendChat(formatkomplen + kom)
            alertDialog.dismiss()
        }
        dialogBinding.batal.setOnClickListener { alertDialog.dismiss() }
        alertDialog.setView(dialogBinding.root)
        alertDialog.show()
    }

    override fun onBackPressed() {
        finish()
    }

    private fun setupRcv(pesan: String) {
        // Empty strings from the stream are not shown.
        if (pesan.isNotEmpty()) {
            val now = Date(System.currentTimeMillis())
            // Author id "1" differs from senderId, so this message renders as incoming. addToStart
            // places it as the newest message and scrolls to it.
            val user = Author("1", "server", "ic_launcher", true)
            val message = MyMessage("", user, pesan, now)
            messagesAdapter!!.addToStart(message, true)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun loadChat() {
        // Rebuilds the history from every database row. Rows named "server" become incoming
        // messages and all others become outgoing.
        val data: List<DataChat> = dbChat!!.allChat
        messageArrayList.clear()
        for (dt in data) {
            var msg = dt.msg
            val date = StringToDate(dt.date)
            // A null pin_trx is treated as empty, so no masking is applied.
            val pin = Util.pin.pin_trx ?: ""
            // Mask the transaction PIN in stored messages
            if (pin.length > 1) {
                if (msg!!.contains(".$pin")) {
                    val mask = StringBuilder()
                    for (i in 0 until pin.length) {
                        mask.append("*")
                    }
                    msg = msg.replace(".$pin", ".$mask")
                }
            }
            if (dt.name != "server") {
                val user = Author("0", dt.name, "", true)
                val message = MyMessage(dt.id.toString(), user, msg!!, date)
                messageArrayList.add(message)
            } else {
                val user = Author("1", dt.name, "ic_launcher", false)
                val message = MyMessage(dt.id.toString(), user, msg!!, date)
                messageArrayList.add(message)
            }
        }
        // The whole history is appended in a single call, without reversing the list.
        messagesAdapter!!.addToEnd(messageArrayList, false)
    }

    @SuppressLint("SetTextI18n")
    private fun sendChat(mChat: String) {
        var pesan = mChat
        // The unmasked text is sent first; the masking below changes only the copy that is
        // displayed.
        ActivityMain.getInstance()!!.sendChat(this, pesan)
        // Masking here depends on the Util.pinB flag, whereas loadChat masks whenever the saved
        // PIN is longer than one character.
        if (Util.pinB) {
            val pin = Util.pin.pin_trx
            if (pesan.contains(".$pin")) {
                val mask = StringBuilder()
                for (i in 0 until pin!!.length) {
                    mask.append("*")
                }
                pesan = pesan.replace(".$pin", ".$mask")
            }
        }
        // Util.nama must be set; the long-click handler compares it with a message's author name
        // to recognise the user's own messages.
        val nama = Util.nama!!
        val user = Author("0", nama, "", true)
        val message = MyMessage("", user, pesan)
        messagesAdapter!!.addToStart(message, true)
    }

    @SuppressLint("SetTextI18n")
    private fun dialogChatPin() {
        val alertDialog = AlertDialog.Builder(this).create()
        val dialogBinding = DialogPinBinding.inflate(layoutInflater)
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialogBinding.kirim.setOnClickListener {
            // When Util.pinB is set, the saved PIN is used and the typed value is ignored.
            // Otherwise an empty typed PIN is rejected, but only if the template contains [pin].
            mPin = if (Util.pinB) {
                Util.pin.pin_trx
            } else {
                dialogBinding.pin.editableText!!.toString()
            }
            if (mChatText!!.contains("[pin]") && !Util.pinB) {
                if (TextUtils.isEmpty(mPin)) {
                    dialogBinding.pin.error = "empty"
                    return@setOnClickListener
                }
            }
            mChatText = mChatText!!.replace("[pin]", mPin!!)
            sendChat(mChatText!!)
            alertDialog.dismiss()
        }
        dialogBinding.batal.setOnClickListener { alertDialog.dismiss() }
        alertDialog.setView(dialogBinding.root)
        alertDialog.show()
    }

    private fun openCont2() {
        // With contacts permission granted, this opens the phone picker under the second request
        // code. Otherwise it requests READ_CONTACTS through EasyPermissions.
        if (hasContactsPermissions()) {
            startActivityForResult(Intent(Intent.ACTION_PICK, Phone.CONTENT_URI), CONTACT_PICKER_REQUEST2)
        } else {
            EasyPermissions.requestPermissions(
                this, "Aplikasi membutuhkan izin untuk akses CAMERA", RC_CONTACT, Manifest.permission.READ_CONTACTS
            )
        }
    }

    @SuppressLint("Range")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CONTACT_PICKER_REQUEST && resultCode == Activity.RESULT_OK) {
            val result = data!!.data
            val cursor = contentResolver.query(result!!, null, null, null, null)
            cursor!!.moveToFirst()
            contact = cursor.getString(cursor.getColumnIndex(Phone.DATA))
            cursor.close()
            Log.e("Number", contact!!)
            if (contact!!.contains("+62")) {
                contact = contact!!.replace("+62", "0")
            }
            contact = contact!!.replace("\\D+".toRegex(), "")
            binding.input.inputEditText.append(contact!!)
            return
        }
        if (requestCode == CONTACT_PICKER_REQUEST2 && resultCode == Activity.RESULT_OK) {
            val result = data!!.data
            val cursor = contentResolver.query(result!!, null, null, null, null)
            cursor!!.moveToFirst()
            contact = cursor.getString(cursor.getColumnIndex(Phone.DATA))
            cursor.close()
            Log.e("Number", contact!!)
            if (contact!!.contains("+62")) {
                contact = contact!!.replace("+62", "0")
            }
            contact = contact!!.replace("\\D+".toRegex(), "")
            // hp exists only after dialogTrx has opened, so the guard avoids an
            // uninitialised-property error.
            if (::hp.isInitialized) hp.setText(contact)
        }
    }

    private fun showbot() {
        if (botVisible) {
            botVisible = false
            binding.bot.visibility = View.GONE
        } else {
            botVisible = true
            binding.bot.visibility = View.VISIBLE
        }
    }

    /**
     * Confirming this dialog clears the stored lock code, turns the lock switch off and deletes
     * the PIN held by the lock-screen library.
     */
    private fun clearLock() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setMessage("Yakin Menghapus KODE KUNCI ?")
        builder.setPositiveButton(
            "Ya"
        ) { _, _ ->
            PreferencesSettings.cleanCode()
            PreferencesSettings.saveSwitch(false)
            PFPinCodeViewModel().delete()
        }
        builder.setNegativeButton(
            "Tidak"
        ) { dialog, _ ->
            dialog.dismiss()
        }
        builder.show()
    }

    private fun deleteChat() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setMessage("Yakin Menghapus Data Chat?")
        builder.setPositiveButton(
            "Ya"
        ) { dialog, _ ->
            dbChat!!.deleteAllChat()
            messagesAdapter!!.clear(true)
            dialog.dismiss()
        }
        builder.setNegativeButton(
            "Tidak"
        ) { dialog, _ ->
            dialog.dismiss()
        }
        builder.show()
    }

    /**
     * Any keyboard visibility change, whether opening or closing, hides the shortcut grid.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        botVisible = false
        binding.bot.visibility = View.GONE
    }

    override fun onSubmit(input: CharSequence?): Boolean {
        sendChat(input.toString())
        // Returning true tells the input widget that the text was accepted, so the input field is
        // cleared.
        return true
    }

    private fun initAdapter() {
        val holders = MessageHolders().setIncomingTextLayout(R.layout.item_custom_incoming_text_message)
            .setOutcomingTextLayout(R.layout.item_custom_outcoming_text_message)
        messagesAdapter = MessagesListAdapter(senderId, holders, imageLoader)
        messagesAdapter!!.setDateHeadersFormatter(this@ChatIpActivity)
        binding.messagesList.setAdapter(messagesAdapter)
        // Long-clicking one of the user's own messages offers to copy it or resend it; messages
        // from anyone else are copied straight away.
        messagesAdapter!!.setOnMessageViewLongClickListener { _, message: MyMessage ->
            val txt = message.text!!
            val user = message.user!!
            if (user.name == Util.nama) {
                var s = ""
                // Masked text has every asterisk removed. For example, "SAL.****" becomes "SAL.",
                // so the masked PIN is not restored for resending.
                s = if (txt.contains(".*")) {
                    txt.replace("\\*".toRegex(), "")
                } else {
                    txt
                }
                dialogSend(s)
            } else {
                salin(txt)
            }
        }
        messagesAdapter!!.enableSelectionMode(this@ChatIpActivity)
    }

    /**
     * "ulang" appends the text to the chat input for editing rather than sending it immediately.
     */
    private fun dialogSend(pesan: String) {
        val alertDialog: androidx.appcompat.app.AlertDialog = androidx.appcompat.app.AlertDialog.Builder(this).create()
        val inflater = layoutInflater
        val dialogBinding = DialogResendBinding.inflate(inflater)
        alertDialog.setView(dialogBinding.root)
        dialogBinding.salin.setOnClickListener {
            salin(pesan)
            alertDialog.dismiss()
        }
        dialogBinding.ulang.setOnClickListener {
            binding.input.inputEditText.append(pesan)
            alertDialog.dismiss()
        }
        alertDialog.show()
    }

    /**
     * The attachments button toggles the shortcut grid instead of adding attachments.
     */
    override fun onAddAttachments() {
        showbot()
    }

    override fun onSelectionChanged(count: Int) {}
    /**
     * Date headers show localized "today" or "yesterday" strings, and the day-month-year template
     * for any other date.
     */
    override fun format(date: Date): String {
        return when {
            DateFormatter.isToday(date) -> getString(R.string.date_header_today)
            DateFormatter.isYesterday(date) -> getString(R.string.date_header_yesterday)
            else -> DateFormatter.format(date, DateFormatter.Template.STRING_DAY_MONTH_YEAR)
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun StringToDate(theDateString: String?): Date {
        var date = Date()
        try {
            date = sdf.parse(theDateString!!)!!
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date
    }

    companion object {
        /**
         * These request codes tell onActivityResult which field receives the picked contact
         * number.
         */
        private const val CONTACT_PICKER_REQUEST = 991
        private const val CONTACT_PICKER_REQUEST2 = 992
    }
}
