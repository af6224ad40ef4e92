package com.zalsato.activity

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.XMPPActivity
import com.zalsato.adapter.CustomIncomingTextCs
import com.zalsato.adapter.CustomOutcomingTextCs
import com.zalsato.adapter.GlideApp
import com.zalsato.adapter.GlideRequest
import com.zalsato.base.Author
import com.zalsato.base.MyMessage
import com.zalsato.databinding.ActivityCsLiveBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.talvorio.xmppsdk.chatclient.ChatClient
import com.talvorio.xmppsdk.models.Contact
import com.talvorio.xmppsdk.models.MessageEntry
import com.talvorio.xmppsdk.xmpp.XMPPClient
import com.stfalcon.chatkit.commons.ImageLoader
import com.stfalcon.chatkit.messages.MessageHolders
import com.stfalcon.chatkit.messages.MessageInput
import com.stfalcon.chatkit.messages.MessagesListAdapter
import com.stfalcon.chatkit.utils.DateFormatter
import java.util.Date

class CsActivity : XMPPActivity(), MessageInput.InputListener, DateFormatter.Formatter {

    private lateinit var imageLoader: ImageLoader
    private var mXMPPClient: XMPPClient? = null
    private val senderId = "0"

    private lateinit var binding: ActivityCsLiveBinding

    private lateinit var messagesAdapter: MessagesListAdapter<MyMessage>
    private val messageArrayList = ArrayList<MyMessage>()
    private var csServer: String? = null
    private var mContact: Contact? = null
    var mRemark: String? = null
    private var presenceState: String = ""
    companion object {
        private const val TAG = "CsActivity"
        var mChat: ChatClient? = null
    }

    override fun onChatServiceConnected() {
        // The observer is tied to this activity's lifecycle. Every emission updates the badge and
        // presenceState.
        chatService!!.presenceState.observe(this) { state: XMPPClient.PresenceState ->
            onChatServiceConnected(state)
        }
    }

    private fun onChatServiceConnected(state: XMPPClient.PresenceState) {
        presenceState = state.toString()
        when (state) {
            XMPPClient.PresenceState.UNSUBSCIBE -> {
                binding.status.setBackgroundResource(R.drawable.shape_bubble_red)
                binding.statusTv.text = "Menunggu Pertemanan"
            }
            XMPPClient.PresenceState.SUBSCIBE -> {
                binding.status.setBackgroundResource(R.drawable.shape_bubble_yellow)
                binding.statusTv.text = "Berteman"
            }
            XMPPClient.PresenceState.ONLINE -> {
                binding.status.setBackgroundResource(R.drawable.shape_bubble_online)
                binding.statusTv.text = "Online"
            }
            XMPPClient.PresenceState.OFFLINE -> {
                binding.status.setBackgroundResource(R.drawable.shape_bubble_offline)
                binding.statusTv.text = "Offline"
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityCsLiveBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)

        imageLoader = object : ImageLoader {
            override fun loadImage(imageView: ImageView, url: String?, payload: Any?) {
                // url is a drawable resource name, such as "ic_launcher" for received authors.
                // getIdentifier returns 0 when no drawable has that name.
                val identifier: Int = resources.getIdentifier(url, "drawable", packageName)
                val glideRequest: GlideRequest<Drawable> =
                    GlideApp.with(this@CsActivity).load(identifier)
                glideRequest.into(imageView)
            }
        }

        // The imageLoader must be assigned before initAdapter, and initAdapter must run before
        // openChat, because the listeners registered in setupChat write to messagesAdapter.
        initView()
        initAdapter()

        try {
            mXMPPClient = XMPPClient.getInstance()
            val bundle = intent.extras
            // bundle!! throws when the intent has no extras, and the catch handles it.
            mRemark = bundle!!["REMARK"] as String?
        } catch (e: Exception) {
            openChat()
            e.stackTrace
        }

        openChat()
        binding.remark.text = mRemark

        clickListener()
        setBackColor()
    }

    private fun openChat() {
        val xmppSetup = Setup.getXmppSetup(this)
        val csc = xmppSetup.cs_center
        val csCenter: List<String> = csc!!.split(",".toRegex())
        val domainActive: Int = Util.getLoginForm().domainSp
        try {
            // domainSp picks one comma-separated group, whose ';' parts are then split. For
            // example, cs_center "x;y,z" with domainSp 1 gives "z". An index out of range, or any
            // other failure below, finishes the activity.
            csServer = csCenter[domainActive]
            val csArray = csServer!!.split(";".toRegex())
            // entries starting with "http" are not XMPP contacts
            for (cs in csArray) {
                if (!cs.startsWith("http")) {
                    // Each non-http entry overwrites mContact and mChat and registers listeners
                    // again, so the last such entry is the one used for sending and deleting.
                    mContact = mXMPPClient!!.getFriend(cs)
                    mChat = XMPPClient.getInstance().getChat(lifecycle, mContact!!)
                    XMPPClient.getInstance().getPresenceListener(mContact)
                    // A subscription is sent only when the contact is not already subscribed.
                    if (!XMPPClient.getInstance().isSubscribed(mContact)) XMPPClient.getInstance()
                        .sendSubscribed(mContact)
                    setupChat()
                }
            }
        } catch (e: Exception) {
            finish()
        }
    }

    private fun initView() {
        binding.input.setInputListener(this)
    }

    private fun deleteMenu(v: View) {
        val popup = PopupMenu(this, v)
        popup.inflate(R.menu.cs_menu)
        popup.setOnMenuItemClickListener { item: MenuItem ->
            if (item.itemId == R.id.delete_chat) {
                deleteChat()
            }
            if (item.itemId == R.id.link_preview) {
                showLink()
            }
            true
        }
        // The checkmark mirrors the stored "showLinkCs" flag, which defaults to true.
        popup.menu.findItem(R.id.link_preview)
            .setChecked(KodeExtension().getBoolean("showLinkCs", true))
        popup.show()
    }

    private fun showLink() {
        if (KodeExtension().getBoolean("showLinkCs", true)) {
            KodeExtension().putBoolean("showLinkCs", false)
        } else {
            KodeExtension().putBoolean("showLinkCs", true)
        }
        // Notifying the adapter makes every visible row bind again under the new flag.
        messagesAdapter.notifyDataSetChanged()
    }

    private fun clickListener() {
        binding.clearAll.setOnClickListener { v: View -> deleteMenu(v) }
    }

    private fun setupChat() {
        mChat!!.setOnSendingListener(
            lifecycle
        ) { entry: MessageEntry ->
            val author = Author(senderId, entry.fromId, "", true)
            val message = MyMessage(
                entry.id,
                author,
                entry.body,
                entry
            )
            // addToStart places the message at the newest end of the list and scrolls to it.
            messagesAdapter.addToStart(message, true)
        }
        mChat!!.setOnReceivedListener(
            lifecycle
        ) { entry: MessageEntry ->
            val author = Author("1", entry.fromId, "ic_launcher", true)
            val message = MyMessage(
                entry.id,
                author,
                entry.body,
                Date(entry.timeReceived)
            )
            messagesAdapter.addToStart(message, true)
        }
        mChat!!.setOnLoadedListener { messages: List<MessageEntry?> ->
            messageArrayList.clear()
            for (entry in messages) {
                val date = Date(entry!!.timeReceived)
                if (!entry.isFriendMessage) {
                    val author = Author("0", entry.fromId, "", true)
                    val message = MyMessage(
                        entry.id,
                        author,
                        entry.body,
                        date,
                        entry
                    )
                    messageArrayList.add(message)
                } else {
                    val author = Author("1", entry.fromId, "ic_launcher", false)
                    val message = MyMessage(
                        entry.id,
                        author,
                        entry.body,
                        date
                    )
                    messageArrayList.add(message)
                }
            }
            messagesAdapter.addToEnd(messageArrayList, true)
        }
    }

    override fun onDestroy() {
        Log.d(TAG, "---ONDESTROY--")
        // the shared presence state follows the center again, so the CS going away does not stop its commands
        XMPPClient.getInstance().getAvailable(ActivityMain.mContact)
        super.onDestroy()
    }

    private fun sendChat(pesan: String) {
        // presenceState holds the text of the last presence update. Only "ONLINE" sends.
        // "SUBSCIBE", any other value, and the empty string before the first update drop the text
        // without any message.
        when (presenceState) {
            "UNSUBSCIBE" -> Toast.makeText(
                this, "Pesan tidak terkirim\nMasih menunggu persetujuan pertemanan",
                Toast.LENGTH_SHORT
            ).show()
            "OFFLINE" -> Toast.makeText(
                this, "Pesan tidak terkirim\nCS sedang OFFLINE\n" +
                        "mohon hubungi CS via jalur lain", Toast.LENGTH_SHORT
            ).show()
            "ONLINE" -> mChat!!.send(pesan)
        }
    }

    private fun deleteChat() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Yakin Menghapus Semua Data Chat?")
        builder.setPositiveButton(
            "Ya"
        ) { dialogInterface: DialogInterface, _: Int ->
            mXMPPClient!!.deleteAll(mChat)
            messagesAdapter.clear(true)
            dialogInterface.dismiss()
        }
        builder.setNeutralButton(
            "Tidak"
        ) { dialogInterface: DialogInterface, _: Int -> dialogInterface.dismiss() }
        builder.show()
    }

    override fun onBackPressed() {
        finish()
    }

    /**
     * Returning true makes MessageInput clear the field, even when sendChat did not send the text.
     */
    override fun onSubmit(input: CharSequence): Boolean {
        sendChat(input.toString())
        return true
    }

    private fun initAdapter() {
        val holdersConfig =
            MessageHolders().setIncomingTextConfig(
                CustomIncomingTextCs::class.java,
                R.layout.item_custom_incoming_text_message
            ).setOutcomingTextConfig(
                CustomOutcomingTextCs::class.java,
                R.layout.item_custom_outcoming_text_message
            )
        // MessagesListAdapter shows a message as outgoing when its author id equals senderId "0".
        // Sent entries and loaded non-friend entries use "0"; received and friend entries use "1"
        // and show as incoming.
        messagesAdapter = MessagesListAdapter(senderId, holdersConfig, imageLoader)
        messagesAdapter.setDateHeadersFormatter(this)
        binding.messagesList.setAdapter(messagesAdapter)
    }

    override fun format(date: Date): String {
        // Dates that are neither today nor yesterday get a day-month-year header.
        return if (DateFormatter.isToday(date))
            getString(R.string.date_header_today)
        else if (DateFormatter.isYesterday(date))
            getString(R.string.date_header_yesterday)
        else
            DateFormatter.format(date, DateFormatter.Template.STRING_DAY_MONTH_YEAR)
    }
}
