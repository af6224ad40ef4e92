/*
 * Runs a chat screen with one server contact over XMPP. onCreate picks that contact from a
 * comma-separated server list, opens a ChatClient for it and feeds received, sent and loaded
 * messages into a chatkit list. A grid of shortcut buttons, built from setup templates, turns a
 * tap into a text command; placeholders such as [tujuan], [tanggal] and [pin] are filled through a
 * dialog before sendChat. sendChat acts only while the observed presence state reads ONLINE, and
 * the stored PIN is masked with asterisks before messages are shown. Search, contact picking, chat
 * deletion and lock clearing are reached from the toolbar and popup menu.
 */
package com.zalsato.activity

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.beautycoder.pflockscreen.viewmodels.PFPinCodeViewModel
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.XMPPActivity
import com.zalsato.adapter.ChatAdapter
import com.zalsato.adapter.CustomIncomingTextChat
import com.zalsato.adapter.CustomOutcomingTextChat
import com.zalsato.adapter.GlideApp
import com.zalsato.adapter.SearchAdapter
import com.zalsato.base.Author
import com.zalsato.base.BaseActivity
import com.zalsato.base.MyMessage
import com.zalsato.databinding.ActivityChatBinding
import com.zalsato.databinding.DialogComplenBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.utils.ChatMenu
import com.zalsato.utils.PreferencesSettings
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.talvorio.xmppsdk.chatclient.ChatClient
import com.talvorio.xmppsdk.models.Contact
import com.talvorio.xmppsdk.models.MessageEntry
import com.talvorio.xmppsdk.utils.AppLog
import com.talvorio.xmppsdk.xmpp.XMPPClient
import com.stfalcon.chatkit.commons.ImageLoader
import com.stfalcon.chatkit.messages.MessageHolders
import com.stfalcon.chatkit.messages.MessageInput
import com.stfalcon.chatkit.messages.MessagesListAdapter
import com.stfalcon.chatkit.utils.DateFormatter

import java.util.Date

import pub.devrel.easypermissions.EasyPermissions

class ChatActivity : XMPPActivity(), BaseActivity.OnKeyboardVisibilityListener,
    MessageInput.InputListener,
    MessageInput.AttachmentsListener,
    DateFormatter.Formatter {
    lateinit var binding: ActivityChatBinding
    /**
     * Shortcut buttons for the bot grid. initView rebuilds this list, adding a label only when its
     * template is non-empty.
     */
    private val menuLay = ArrayList<ChatMenu>()
    /**
     * Template used by dialogChatPin. After a send it holds the filled text until the next
     * openCekSaldo or openCekLdl resets it.
     */
    private var mChatText: String? = null
    private var mPin: String? = null
    /**
     * Last phone number picked from contacts, reduced to digits by onActivityResult.
     */
    var contact: String? = null
    var mContact: Contact? = null
    /**
     * chatkit treats messages whose author id equals this value as outgoing, which is why sent
     * messages use Author id "0" and received ones "1".
     */
    private val senderId = "0"
    /**
     * Assigned only when dialogTrx runs. onActivityResult checks isInitialized before writing a
     * picked number into it.
     */
    lateinit var hp: TextInputEditText
    private lateinit var messagesAdapter: MessagesListAdapter<MyMessage>
    private var messageArrayList: ArrayList<MyMessage> = ArrayList()
    private var imageLoader: ImageLoader? = null
    /**
     * Template that dialogTrx fills. The send handler overwrites it with the filled text, and the
     * next openCekTrx, openCekTrx2 or openCekMutasi call sets it again.
     */
    private var formatFormat: String? = null
    /**
     * Tracks whether the bot grid is shown, so that showbot can toggle it.
     */
    private var botVisible = true
    /**
     * String form of the latest presence state. It stays empty until the observer fires, and in
     * that case sendChat matches no branch, so it neither sends nor shows a toast.
     */
    private var presenceState = ""
    private var formatCekTrx: String? = null
    private var formatCekTrx2: String? = null
    private var formatCekMutasi: String? = null
    private var formatcekSaldo: String? = null
    private var kodeLdl: String? = null
    private var formatkomplen: String? = null
    private var isSearch = false
    private lateinit var searchAdapter: SearchAdapter
    private lateinit var mXMPPClient: XMPPClient
    /**
     * Observes the presence LiveData with this activity as lifecycle owner, so updates stop when
     * the activity is destroyed. Each update only refreshes presenceState.
     */
    override fun onChatServiceConnected() {
        chatService!!.presenceState.observe(this) { state: XMPPClient.PresenceState ->
            onChatServiceConnected(
                state
            )
        }
    }

    private fun onChatServiceConnected(state: XMPPClient.PresenceState) {
        presenceState = state.toString()
    }

    /**
     * The order matters here. imageLoader must exist before initAdapterChat hands it to the
     * adapter, getData must run before initView reads the templates, and initAdapterChat must run
     * before setupChat because its listeners write to messagesAdapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mXMPPClient = XMPPClient.getInstance()
        // Treats the avatar "url" as a drawable resource name. Incoming authors use "ic_launcher".
        // getIdentifier returns 0 for an unknown name such as the empty avatar of outgoing
        // authors.
        imageLoader = object : ImageLoader {
            override fun loadImage(imageView: ImageView?, url: String?, payload: Any?) {
                val drawableId =
                    resources.getIdentifier(url, "drawable", packageName)
                GlideApp.with(this@ChatActivity)
                    .load(drawableId)
                    .into(imageView!!)
            }
        }

        getData()
        initView()
        initAdapterChat()
        // The contact is the entry of namaServer at index domainSp. For example, "a,b" with
        // domainSp 1 gives "b". Any failure here, such as an index out of range or a null server
        // list, closes the screen.
        try {
            val mForm = Util.getLoginForm()
            val xmppSetup = Setup.getXmppSetup(this)
            val domain = mForm.domainSp
            val contact =
                xmppSetup.namaServer!!.split(",".toRegex())
                    .toTypedArray()[domain]
            mContact = mXMPPClient.getFriend(contact)
            // mChat lives in the companion object, so the chat client is shared across instances
            // of this activity.
            mChat = mXMPPClient.getChat(lifecycle, mContact!!)
            setupChat()
        } catch (e: Exception) {
            finish()
        }
        setKeyboardVisibilityListener(this)
        setBackColor()
    }

    /**
     * Reloads the command templates from Setup. dialogTrx also calls it on dismiss, so the
     * templates are fresh after a dialog closes.
     */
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
        binding.input.setAttachmentsListener(this)
        binding.clearLock.setOnClickListener { v: View -> clearLock() }
        binding.clearAll.setOnClickListener { view: View -> deleteMenu(view) }
        binding.contact.setOnClickListener { v: View -> openCont() }
        // The lock-clear button appears only when PreferencesSettings.switch is on. The popup
        // menu's clear_lock item follows the same rule.
        if (PreferencesSettings.switch) binding.clearLock.visibility =
            View.VISIBLE else binding.clearLock.visibility = View.GONE
        binding.back.setOnClickListener { view: View -> finish() }
        binding.closeSearch.setOnClickListener { closeSearch() }
        binding.search.setOnClickListener { openSearch() }
        binding.reset.setOnClickListener { binding.searchChat.setText("") }
        // Position 0 is the newest message in chatkit's reversed list, so this jumps back to the
        // latest chat.
        binding.chatDown.setOnClickListener {
            (binding.messagesList.layoutManager as LinearLayoutManager?)!!.scrollToPositionWithOffset(
                0,
                0
            )
        }
        menuLay.clear()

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
        // Lays out the shortcut buttons three per row. Each tap passes the button's label to
        // buttonListener.
        val layoutManager = GridLayoutManager(this, 3)
        binding.bot.layoutManager = layoutManager
        val chatAdapter = ChatAdapter(this, menuLay)
        binding.bot.adapter = chatAdapter
        chatAdapter.setOnTextClickListener(object : ChatAdapter.OnTxtClickListener {
            override fun onItemClicked(view: View, text: String) {
                buttonListener(text)
            }
        })
    }

    private fun closeSearch() {
        hideKeyboard(this)
        isSearch = false
        binding.chatLay.visibility = View.VISIBLE
        binding.searchLay.visibility = View.GONE
    }

    private fun openSearch() {
        isSearch = true
        binding.chatLay.visibility = View.GONE
        binding.searchLay.visibility = View.VISIBLE
        binding.searchChat.setText("")
        binding.reset.visibility = View.GONE
        toggle(binding.searchChat)
        initAdapterSearch()
    }

    private fun toggle(editText: EditText) {
        editText.requestFocus()
        val imm =
            editText.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, 0)
    }

    /**
     * Dispatches on the exact label strings that initView puts into menuLay. A label that differs
     * from these cases does nothing.
     */
    private fun buttonListener(text: String) {
        when (text) {
            "CEK SALDO" -> openCekSaldo()
            "CEK TRANSAKSI" -> openCekTrx()
            "CEK DOWNLINE" -> openCekLdl()
            "CEK TRANSAKSI2" -> openCekTrx2()
            "KOMPLEN" -> openKomplen()
            "CEK MUTASI" -> openCekMutasi()
        }
    }

    /**
     * A "[" in the template marks placeholders, which need the PIN dialog. A template without one
     * is sent as it stands.
     */
    private fun openCekSaldo() {
        val cek = formatcekSaldo!!
        if (cek.contains("[")) {
            mChatText = cek
            dialogChatPin()
        } else {
            sendChat(cek)
        }
    }

    /**
     * Handled the same way as openCekSaldo, but with the kodeLdl template.
     */
    private fun openCekLdl() {
        val cek = kodeLdl!!
        if (cek.contains("[")) {
            mChatText = cek
            dialogChatPin()
        } else {
            sendChat(cek)
        }
    }

    /**
     * Templates with placeholders go through dialogTrx, which can ask for a destination, a date
     * and a PIN. openCekTrx2 and openCekMutasi follow the same path.
     */
    private fun openCekTrx() {
        val cek = formatCekTrx!!
        if (cek.contains("[")) {
            formatFormat = cek
            dialogTrx()
        } else {
            sendChat(cek)
        }
    }

    private fun openCekTrx2() {
        val cek = formatCekTrx2!!
        if (cek.contains("[")) {
            formatFormat = cek
            dialogTrx()
        } else {
            sendChat(cek)
        }
    }

    private fun openCekMutasi() {
        val cek = formatCekMutasi!!
        if (cek.contains("[")) {
            formatFormat = cek
            dialogTrx()
        } else {
            sendChat(cek)
        }
    }

    /**
     * Shows only the input rows whose placeholder occurs in formatFormat. The PIN row appears only
     * when no pin_trx is stored.
     */
    private fun dialogTrx() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        val inflater = this.layoutInflater
        val dialogTrx: View = inflater.inflate(R.layout.dialog_trx, null)
        val dialog = builder.create()
        // ColorDrawable(Color.TRANSPARENT) is fully transparent, so only the inflated layout's own background is
        // visible.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setView(dialogTrx)
        hp = dialogTrx.findViewById(R.id.hp)
        val tgl = dialogTrx.findViewById<TextInputEditText>(R.id.tgl)
        val pin = dialogTrx.findViewById<TextInputEditText>(R.id.pin)
        val tilHp = dialogTrx.findViewById<RelativeLayout>(R.id.til_hp)
        val tilTgl = dialogTrx.findViewById<RelativeLayout>(R.id.til_tgl)
        val tilPin = dialogTrx.findViewById<TextInputLayout>(R.id.til_pin)
        val contact = dialogTrx.findViewById<ImageView>(R.id.contact)
        val kirim =
            dialogTrx.findViewById<MaterialButton>(R.id.kirim)
        val batal =
            dialogTrx.findViewById<MaterialButton>(R.id.batal)

        if (formatFormat!!.contains("[tujuan]")) {
            tilHp.visibility = View.VISIBLE
        }
        if (formatFormat!!.contains("[tanggal]")) {
            tilTgl.visibility = View.VISIBLE
        }
        if (formatFormat!!.contains("[pin]") && TextUtils.isEmpty(Util.getPin().pin_trx)) {
            tilPin.visibility = View.VISIBLE
        }
        // Each placeholder present must have a non-empty value, or the tap is ignored and the
        // dialog stays open. For example, "CT.[tujuan].[pin]" with hp "0812" and stored PIN "1234"
        // is sent as "CT.0812.1234".
        kirim.setOnClickListener {
            var pinTrx = ""
            var tujuan = ""
            var tanggal = ""
            if (formatFormat!!.contains("[tujuan]")) {
                tujuan = hp.editableText.toString()
                if (TextUtils.isEmpty(tujuan)) return@setOnClickListener
            }
            if (formatFormat!!.contains("[tanggal]")) {
                tanggal = tgl.editableText.toString()
                if (TextUtils.isEmpty(tanggal)) return@setOnClickListener
            }
            if (formatFormat!!.contains("[pin]")) {
                // A stored pin_trx takes priority. The typed PIN is read only when nothing is
                // stored.
                pinTrx = Util.getPin().pin_trx ?: ""
                if (TextUtils.isEmpty(pinTrx)) {
                    pinTrx = pin.editableText.toString()
                    if (TextUtils.isEmpty(pinTrx)) return@setOnClickListener
                }
            }
            formatFormat = formatFormat!!.replace("[tujuan]", tujuan)
            formatFormat = formatFormat!!.replace("[tanggal]", tanggal)
            formatFormat = formatFormat!!.replace("[pin]", pinTrx)
            sendChat(formatFormat)
            dialog.dismiss()
        }
        batal.setOnClickListener { dialog.dismiss() }
        // The contact icon starts the second picker request, whose result fills hp rather than the
        // chat input.
        contact.setOnClickListener { openCont2() }
        dialog.show()
        dialog.setOnDismissListener {
            getData()
        }
    }

    /**
     * Sends formatkomplen and the typed text joined directly. For example, "CS." plus "late"
     * becomes "CS.late". Empty text keeps the dialog open.
     */
    private fun openKomplen() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        val dialogLayout = DialogComplenBinding.inflate(layoutInflater)
        val dialog = builder.create()
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogLayout.report.visibility = View.GONE
        dialogLayout.kirim.setOnClickListener {
            val komplen = dialogLayout.pesanKomplen.editableText.toString()
            if (TextUtils.isEmpty(komplen)) return@setOnClickListener
            sendChat(formatkomplen + komplen)
            dialog.dismiss()
        }
        dialogLayout.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(dialogLayout.root)
        dialog.show()
    }

    private fun setupChat() {
        // Incoming bodies turn a literal backslash-n into a real newline. addToStart with true
        // adds the message at the newest end and scrolls to it.
        mChat!!.setOnReceivedListener(lifecycle) { message: MessageEntry? ->
            val pesan = message!!.body.replace("\\n", "\n")
            val author =
                Author("1", message.fromId, "ic_launcher", true)
            val incoming =
                MyMessage(
                    message.id,
                    author, pesan,
                    Date(message.timeReceived)
                )
            messagesAdapter.addToStart(incoming, true)
        }

        // Only the displayed copy is masked. With PIN "1234", the body "SAL.1234" shows as
        // "SAL.****", while the text actually sent is unchanged.
        mChat!!.setOnSendingListener(lifecycle) { message: MessageEntry? ->
            var cSend = message!!.body
            // Mask the stored PIN in the displayed message
            if (Util.getPinB()) {
                val pin = Util.getPin().pin_trx
                if (cSend.contains(".$pin")) {
                    val sb = StringBuilder()
                    for (s in pin!!.indices) {
                        sb.append("*")
                    }
                    cSend = cSend.replace(".$pin", ".$sb")
                }
            }
            AppLog.d(cSend)
            val author =
                Author("0", message.fromId, "", true)
            messagesAdapter.addToStart(
                MyMessage(
                    message.id,
                    author, cSend
                ), true
            )
        }

        // Rebuilds messageArrayList from the stored history, masks it, and hands it over in one
        // call. The search adapter reads this list too.
        mChat!!.setOnLoadedListener { messages: MutableList<MessageEntry> ->
            messageArrayList.clear()
            for (message in messages) {
                var body = message.body.replace("\\n", "\n")
                val date = Date(message.timeReceived)
                // The PIN is masked only when it has at least two characters, and only where it
                // follows ".", "*", a space or ",". For example, "X 1234" becomes "X ****".
                val pin = Util.getPin().pin_trx!!
                // Mask the stored PIN wherever it follows a separator
                if (pin.length > 1) {
                    if (body.contains(".$pin")) {
                        val mask = StringBuilder()
                        for (s in pin.indices) {
                            mask.append("*")
                        }
                        body = body.replace(".$pin", ".$mask")
                    }
                    if (body.contains("*$pin")) {
                        val mask = StringBuilder()
                        for (s in pin.indices) {
                            mask.append("*")
                        }
                        body = body.replace("*$pin", "*$mask")
                    }
                    if (body.contains(" $pin")) {
                        val mask = StringBuilder()
                        for (s in pin.indices) {
                            mask.append("*")
                        }
                        body = body.replace(" $pin", " $mask")
                    }
                    if (body.contains(",$pin")) {
                        val mask = StringBuilder()
                        for (s in pin.indices) {
                            mask.append("*")
                        }
                        body = body.replace(",$pin", ",$mask")
                    }
                }
                // Messages not from the friend get Author id "0", which matches senderId, so
                // chatkit draws them as outgoing. Friend messages get id "1".
                if (!message.isFriendMessage) {
                    val send =
                        Author("0", message.fromId, "", true)
                    messageArrayList.add(MyMessage(message.id, send, body, date, message))
                } else {
                    val receive =
                        Author(
                            "1",
                            message.fromId,
                            "ic_launcher",
                            false
                        )
                    messageArrayList.add(MyMessage(message.id, receive, body, date))
                }
            }
            // chatkit's reverse flag flips the list before it is appended.
            messagesAdapter.addToEnd(messageArrayList, true)
        }
    }

    /**
     * Normalises text before it is sent. For example, "+62812-345" becomes "0812345": "+62"
     * becomes "0" and every hyphen is removed. When a PIN is stored, text ending in "." gets
     * pin_trx appended, so "SAL." becomes "SAL.1234".
     */
    private fun sendChat(pesan: String?) {
        hideKeyboard(this)
        when (presenceState) {
            "ONLINE" -> {
                // Only a string that is exactly one space is dropped. Empty or longer whitespace
                // still goes through.
                if (pesan == " ") return
                var text = pesan!!
                if (text.contains("+62")) text = text.replace("+62", "0")
                text = text.replace("-".toRegex(), "")
                if (text.endsWith(".") && Util.getPinB()) {
                    text += Util.getPin().pin_trx
                }
                mChat!!.send(text)
            }
            "OFFLINE" -> Toast.makeText(
                this,
                """Pesan tidak terkirim
Server sedang OFFLINE
mohon hubungi CS""",
                Toast.LENGTH_SHORT
            ).show()
            "UNSUBSCIBE" -> Toast.makeText(
                this,
                """Pesan tidak terkirim
Akun belum diSubscribed
mohon hubungi CS""",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Fills "[pin]" in mChatText with the stored PIN when Util.getPinB() is true, and otherwise
     * with the typed PIN. An empty typed PIN shows an error only when the template has "[pin]".
     */
    private fun dialogChatPin() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        val inflater = this.layoutInflater
        val viewDialog: View = inflater.inflate(R.layout.dialog_pin, null)
        val dialog = builder.create()
        val mPinCode = viewDialog.findViewById<TextInputEditText>(R.id.pin)
        val send =
            viewDialog.findViewById<MaterialButton>(R.id.kirim)
        val batal =
            viewDialog.findViewById<MaterialButton>(R.id.batal)
        send.setOnClickListener { view: View? ->
            mPin = if (Util.getPinB()) Util.getPin().pin_trx else mPinCode.editableText!!.toString()
            if (mChatText!!.contains("[pin]") && !Util.getPinB() && TextUtils.isEmpty(mPin)) {
                mPinCode.error = "empty"
                return@setOnClickListener
            }
            mChatText = mChatText!!.replace("[pin]", mPin!!)
            sendChat(mChatText)
            dialog.dismiss()
        }
        batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(viewDialog)
        dialog.show()
    }

    /**
     * Contact picker whose result is appended to the chat input. openCont2 differs only in request
     * code.
     */
    private fun openCont() {
        if (hasContactsPermissions()) {
            val contact = Intent(
                Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            )
            startActivityForResult(contact, CONTACT_PICKER_REQUEST)
        } else {
            EasyPermissions.requestPermissions(
                this, "Aplikasi membutuhkan izin untuk akses CAMERA", RC_CONTACT,
                Manifest.permission.READ_CONTACTS
            )
        }
    }

    private fun openCont2() {
        if (hasContactsPermissions()) {
            val contact = Intent(
                Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            )
            startActivityForResult(contact, CONTACT_PICKER_REQUEST2)
        } else {
            EasyPermissions.requestPermissions(
                this, "Aplikasi membutuhkan izin untuk akses CAMERA", RC_CONTACT,
                Manifest.permission.READ_CONTACTS
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CONTACT_PICKER_REQUEST) {
            if (resultCode == RESULT_OK) {
                // Get the URI that points to the selected contact
                val contactUri: Uri = data!!.data!!
                val cursor =
                    contentResolver.query(contactUri, null, null, null, null)!!
                cursor.moveToFirst()
                // Retrieve the phone number from the NUMBER column
                val column =
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                contact = cursor.getString(column)

                Log.e("Number", contact!!)
                if (contact!!.contains("+62")) {
                    contact = contact!!.replace("+62", "0")
                }
                contact = contact!!.replace("\\D+".toRegex(), "")
                cursor.close()
                binding.input.inputEditText.append(contact)
            }
        }
        if (requestCode == CONTACT_PICKER_REQUEST2) {
            if (resultCode == RESULT_OK) {
                // Get the URI that points to the selected contact
                val contactUri: Uri = data!!.data!!
                val cursor =
                    contentResolver.query(contactUri, null, null, null, null)!!
                cursor.moveToFirst()
                // Retrieve the phone number from the NUMBER column
                val column =
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                contact = cursor.getString(column)

                Log.e("Number", contact!!)
                if (contact!!.contains("+62")) {
                    contact = contact!!.replace("+62", "0")
                }
                contact = contact!!.replace("\\D+".toRegex(), "")
                cursor.close()
                if (::hp.isInitialized) hp.setText(contact)
            }
        }
    }

    /**
     * Flips botVisible and the grid visibility together, so the two stay in step.
     */
    private fun showbot() {
        if (botVisible) {
            botVisible = !botVisible
            binding.bot.visibility = View.GONE
        } else {
            botVisible = !botVisible
            binding.bot.visibility = View.VISIBLE
        }
    }

    /**
     * On "Ya", clears the stored code, turns the switch off and calls delete on a new
     * PFPinCodeViewModel. "Tidak" only dismisses.
     */
    private fun clearLock() {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setMessage("Yakin Menghapus KODE KUNCI ?")
        alertDialogBuilder.setPositiveButton("Ya") { dialog: DialogInterface?, which: Int ->
            PreferencesSettings.cleanCode()
            PreferencesSettings.saveSwitch(false)
            PFPinCodeViewModel().delete()
        }
        alertDialogBuilder.setNeutralButton("Tidak") { dialogInterface: DialogInterface, i: Int ->
            dialogInterface.dismiss()
        }
        alertDialogBuilder.show()
    }

    private fun deleteMenu(view: View) {
        //Creating the instance of PopupMenu
        val popup = PopupMenu(this, view)
        //Inflating the Popup using xml file
        popup.inflate(R.menu.cs_menu)

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener { item: MenuItem ->
            if (item.itemId == R.id.delete_chat) {
                deleteChat()
            }
            if (item.itemId == R.id.link_preview) {
                showLink()
            }
            if (item.itemId == R.id.clear_lock) {
                clearLock()
            }
            true
        }

        // The link_preview check mark mirrors the "showLinkChat" preference, which defaults to
        // true. clear_lock is visible only when the switch is on.
        popup.menu.findItem(R.id.link_preview).isChecked = KodeExtension().getBoolean(
            "showLinkChat",
            true
        )
        popup.menu.findItem(R.id.clear_lock).isVisible = PreferencesSettings.switch
        popup.show() //showing popup menu
    }

    /**
     * Flips "showLinkChat" and then rebinds every row, so visible messages are drawn again under
     * the new setting.
     */
    private fun showLink() {
        if (KodeExtension().getBoolean("showLinkChat", true)) {
            KodeExtension().putBoolean("showLinkChat", false)
        } else {
            KodeExtension().putBoolean("showLinkChat", true)
        }
        messagesAdapter.notifyDataSetChanged()
    }

    /**
     * On confirmation, deletes the chat's messages through the client and empties the adapter.
     * messageArrayList is left as it was.
     */
    private fun deleteChat() {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setMessage("Yakin Menghapus Data Chat?")
        alertDialogBuilder.setPositiveButton("Ya") { dialog: DialogInterface, which: Int ->
            mXMPPClient.deleteAll(mChat)
            messagesAdapter.clear(true)
            dialog.dismiss()
        }
        alertDialogBuilder.setNeutralButton("Tidak") { dialogInterface: DialogInterface, i: Int ->
            dialogInterface.dismiss()
        }
        alertDialogBuilder.show()
    }

    /**
     * Any keyboard visibility change, whether shown or hidden, hides the bot grid and resets
     * botVisible.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        botVisible = false
        binding.bot.visibility = View.GONE
    }

    /**
     * Returning true tells chatkit's MessageInput to clear the field after submit.
     */
    override fun onSubmit(input: CharSequence?): Boolean {
        sendChat(input.toString())
        return true
    }

    private fun initAdapterChat() {
        val holders = MessageHolders()
            .setIncomingTextConfig(
                CustomIncomingTextChat::class.java,
                R.layout.item_custom_incoming_text_message
            )
            .setOutcomingTextConfig(
                CustomOutcomingTextChat::class.java,
                R.layout.item_custom_outcoming_text_message
            )
        // Passing senderId lets chatkit tell outgoing messages from incoming ones. This activity
        // also supplies the date-header text through format.
        messagesAdapter = MessagesListAdapter(senderId, holders, imageLoader)
        messagesAdapter.setDateHeadersFormatter(this)

        binding.messagesList.setAdapter(messagesAdapter)
        // A long press sends the message to regexMessage, which chooses between the resend dialog
        // and salin.
        messagesAdapter.setOnMessageViewLongClickListener { view: View?, message: MyMessage? ->
            regexMessage(
                message!!
            )
        }
        val manager =
            binding.messagesList.layoutManager as LinearLayoutManager
        // View.setOnScrollChangeListener exists only from API 23, so older devices use a
        // RecyclerView scroll listener. Both show the jump-down button once the first fully
        // visible item is past position 6.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            binding.messagesList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val mPosition = manager.findFirstCompletelyVisibleItemPosition()
                    AppLog.d(mPosition.toString())
                    if (mPosition > 6) binding.chatDown.visibility =
                        View.VISIBLE else binding.chatDown.visibility = View.GONE
                }
            })
        } else {
            binding.messagesList.setOnScrollChangeListener { _: View?, _: Int, _: Int, _: Int, _: Int ->
                val mPosition = manager.findFirstCompletelyVisibleItemPosition()
                AppLog.d(mPosition.toString())
                if (mPosition > 6) binding.chatDown.visibility =
                    View.VISIBLE else binding.chatDown.visibility = View.GONE
            }
        }
    }

    /**
     * Searches messageArrayList, which holds only the history loaded in setupChat. Messages added
     * later with addToStart do not appear in results.
     */
    private fun initAdapterSearch() {
        searchAdapter = SearchAdapter(messageArrayList)
        binding.searchRv.setAdapter(searchAdapter)
        searchAdapter.setOnRecycleClickListener(object :
            SearchAdapter.OnRecycleClickListener {
            override fun onItemClicked(info: MyMessage) {
                // Maps the result back to its position in the main list by id, scrolls there, and
                // then leaves search mode.
                val mPosition = messagesAdapter.getMessagePositionById(info!!.id)
                (binding.messagesList.layoutManager as LinearLayoutManager?)!!.scrollToPositionWithOffset(
                    mPosition,
                    0
                )
                closeSearch()
            }
        })
        binding.searchChat.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                searchAdapter.filter.filter(s)
            }

            override fun afterTextChanged(s: Editable?) {
                if (s!!.isEmpty()) {
                    binding.reset.visibility = View.GONE
                } else {
                    binding.reset.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * The author's name is compared with the client's own id. Own messages have asterisks removed
     * when the text contains ".*", so "SAL.****" becomes "SAL.", and sendChat can append the
     * stored PIN again on resend.
     */
    private fun regexMessage(message: MyMessage) {
        val pesan = message.text
        val user = message.user!!
        if (user.name == XMPPClient.getMyId()) {
            dialogSend(if (pesan!!.contains(".*")) pesan.replace("\\*".toRegex(), "") else pesan)
        } else {
            salin(pesan)
        }
    }

    /**
     * "ulang" appends the text to the chat input instead of sending it, so the user can edit
     * before submitting.
     */
    private fun dialogSend(pesan: String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        val inflater = this.layoutInflater
        val dialogSend: View = inflater.inflate(R.layout.dialog_resend, null)
        val dialog = builder.create()
        dialog.setView(dialogSend)
        val ulang =
            dialogSend.findViewById<MaterialButton>(R.id.ulang)
        val salin =
            dialogSend.findViewById<MaterialButton>(R.id.salin)
        salin.setOnClickListener {
            salin(pesan)
            dialog.dismiss()
        }
        ulang.setOnClickListener {
            binding.input.inputEditText.append(pesan)
            dialog.dismiss()
        }
        dialog.show()
    }

    override fun onAddAttachments() {
        showbot()
    }

    /**
     * Labels date headers as today, yesterday, or a day-month-year date.
     */
    override fun format(date: Date?): String {
        return if (DateFormatter.isToday(date)) {
            getString(R.string.date_header_today)
        } else if (DateFormatter.isYesterday(date)) {
            getString(R.string.date_header_yesterday)
        } else {
            DateFormatter.format(
                date,
                DateFormatter.Template.STRING_DAY_MONTH_YEAR
            )
        }
    }

    /**
     * Back leaves search mode first, and closes the screen only when search is not open.
     */
    override fun onBackPressed() {
        if (isSearch) {
            closeSearch()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        var mChat: ChatClient? = null

        /**
         * Distinguishes the two contact pickers in onActivityResult.
         */
        private const val CONTACT_PICKER_REQUEST = 991
        private const val CONTACT_PICKER_REQUEST2 = 992
    }
}
