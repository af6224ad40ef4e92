/*
 * Logs in to a local XMPP server through XMPPClientService, watches center@localhost's presence,
 * then sends a balance command and checks the reply text. The singleton XMPPClient gets its
 * domain, host and ssl before service.init() and is disconnected after the test.
 */
package com.talvorio.xmppsdk

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.talvorio.xmppsdk.xmpp.XMPPClient
import com.zalsato.JobsKit.waitFor
import com.zalsato.XMPPClientService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class XMPPClientTest {
    @After
    fun tearDown() { XMPPClient.getInstance()?.disconneck() }

    @Test // the service's client logs in, sees the center and chats with it, as LoginActivity and ActivityMain use it
    fun logsInSeesCenterOnlineAndGetsTheBalanceReply() {
        // The chat and its listener are bound to this lifecycle, which is set to RESUMED before
        // either is made.
        val owner = object : LifecycleOwner { override val lifecycle = LifecycleRegistry(this) }
        owner.lifecycle.currentState = Lifecycle.State.RESUMED
        val service = Robolectric.setupService(XMPPClientService::class.java)
        XMPPClient.getInstance().run { domain = "localhost"; host = "127.0.0.1:5222"; ssl = false }
        service.init()
        var result: String? = null
        service.login({ result = it }, "demo", "demo", "xmpptest")
        assertTrue(waitFor { result != null })
        assertEquals("Authentication", result)
        // Login must also leave the service's connection state at AUTHENTICATED, not only report
        // the result text.
        assertEquals(XMPPClient.ConnectionState.AUTHENTICATED, service.getConnectionState().value)

        val client = XMPPClient.getInstance()
        val center = client.getFriend("center@localhost")
        val chat = client.getChat(owner.lifecycle, center)
        client.getPresenceListener(center)
        // Subscribes only when not already subscribed; waitFor then polls until the presence state
        // is ONLINE.
        if (!client.isSubscribed(center)) client.sendSubscribed(center)
        assertTrue(waitFor { service.getPresenceState().value == XMPPClient.PresenceState.ONLINE })

        var reply: String? = null
        chat.setOnReceivedListener(owner.lifecycle) { reply = it.body }
        chat.send("SAL.1234")
        assertTrue(waitFor { reply != null })
        assertTrue(reply, reply!!.startsWith("SALDO DEMO (Demo Reseller): Rp "))
    }
}
