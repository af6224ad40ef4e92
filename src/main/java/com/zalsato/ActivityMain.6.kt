package com.zalsato

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer

import com.zalsato.activity.ActivityManual
import com.zalsato.base.MyToast
import com.zalsato.database.DBChat
import com.zalsato.databinding.DialogChangepassBinding
import com.zalsato.databinding.DialogLockBinding
import com.zalsato.ip.RetrofitController
import com.zalsato.ip.SendingJson
import com.zalsato.ip.ServerResponse
import com.zalsato.ip.SignGenerator
import com.zalsato.utils.LoginUser
import com.zalsato.utils.PreferencesSettings
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.google.android.material.navigation.NavigationView
import com.talvorio.xmppsdk.models.Contact
import com.talvorio.xmppsdk.utils.AppLog

import java.net.ConnectException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.jsoup.parser.Parser

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActivityMain : XMPPActivity(), NavigationView.OnNavigationItemSelectedListener, Observer<Contact> {


    companion object {
        private var mDrawerLayout: DrawerLayout? = null
        private var host: String? = null
        @JvmField
        var type = "XMPP"
    }


    var sdf2 = SimpleDateFormat("dd/MM/yy HH:mm:ss")


    var dbChat: DBChat? = null


    private lateinit var ubahPassip: String


    private fun sendIpCmd(pesan: String) {

        val domain = Util.loginForm.domain!!
        host = Util.loginForm.host

        val mdomain = if (!domain.startsWith("http")) {
            "http://$domain"
        } else domain

        val loginUser = Util.loginUser
        val username = loginUser.userName!!
        val password = loginUser.password
        val pin = Util.pin.pin_trx
        val timeJson = SignGenerator.signFormat.format(Date())
        val signJson = SignGenerator.getSignNonJson3p(
            username.uppercase(Locale.ROOT), pin!!,
            password!!, timeJson
        )
        val json = SendingJson(
            "cmd", username.uppercase(Locale.ROOT),
            pesan.uppercase(Locale.ROOT), timeJson, signJson
        )

        dbChat!!.insertChat(    /// label 'nama' sebagai sender (outcoming message) ///
            Util.nama.toString(),
            pesan, sdf2.format(Date(System.currentTimeMillis()))
        )

        ipAPI = RetrofitController(mdomain).start()
        val call: Call<ServerResponse> = ipAPI!!.sendJson(host, json)!!

        call.enqueue(object : Callback<ServerResponse> {
            override fun onResponse(
                call: Call<ServerResponse>, response: Response<ServerResponse>
            ) {
                if (response.code() > 304) {
                    val respon = try {
                        response.errorBody()!!.string()
                    } catch (e: Exception) {
                        response.toString()

                    }
                    AppLog.d(respon)
                    MyToast.show(respon)

                    hideProgressDialog()

                    return
                }
                val serverResponse = response.body()!!
                val msgDecode = Parser.unescapeEntities(serverResponse.msg, false)
                setupRcv(msgDecode)

                val modif = msgDecode.replace("'", "''")
                dbChat!!.insertChat(   /// label 'server' sebagai sender (incoming message) ///
                    "server",
                    modif, sdf2.format(Date(System.currentTimeMillis()))
                )


            }

            override fun onFailure(call: Call<ServerResponse>, t: Throwable) {
                if (t is ConnectException) {
                    MyToast.show("Tidak bisa menyambungkan ke SERVER")
                    return
                }
                AppLog.d(t.message)
                MyToast.show(t.message)
            }

        })

    }


    private fun sendIpCng(pesan: String, newPass: String) {

        val domain = Util.loginForm.domain!!

        val mdomain = if (!domain.startsWith("http")) {
            "http://$domain"
        } else domain

        val loginUser = Util.loginUser
        val username = loginUser.userName!!
        val password = loginUser.password
        val pin = Util.pin.pin_trx
        val timeJson = SignGenerator.signFormat.format(Date())
        val signJson = SignGenerator.getSignNonJson3p(
            username.uppercase(Locale.getDefault()), pin!!,
            password!!, timeJson
        )
        val json = SendingJson(
            "cmd", username.uppercase(Locale.getDefault()),
            pesan, timeJson, signJson
        )

        dbChat!!.insertChat(    /// label 'nama' sebagai sender (outcoming message) ///
            Util.nama.toString(),
            pesan, sdf2.format(Date(System.currentTimeMillis()))
        )
        ipAPI = RetrofitController(mdomain).start()
        val call: Call<ServerResponse> = ipAPI!!.sendJson(host, json)!!

        call.enqueue(object : Callback<ServerResponse> {
            override fun onResponse(
                call: Call<ServerResponse>, response: Response<ServerResponse>
            ) {
                if (response.code() > 304) {
                    val respon = try {
                        response.errorBody()!!.string()
                    } catch (e: Exception) {
                        response.toString()

                    }
                    AppLog.d(respon)
                    MyToast.show(respon)

                    hideProgressDialog()

                    return
                }
                val serverResponse = response.body()!!
                val msgDecode = Parser.unescapeEntities(serverResponse.msg, false)

                val modif = msgDecode.replace("'", "''")
                setupRcv(modif)

                dbChat!!.insertChat(   // label 'server' sebagai sender (incoming message) ///
                    "server", modif, sdf2.format(Date(System.currentTimeMillis()))
                )

                val lUser = LoginUser()
                lUser.userName = loginUser.userName
                lUser.password = newPass
                Util.saveLoginUser(lUser)


            }

            override fun onFailure(call: Call<ServerResponse>, t: Throwable) {
                if (t is ConnectException) {
                    MyToast.show("Tidak bisa menyambungkan ke SERVER")
                    return
                }
                AppLog.d(t.message)
                MyToast.show(t.message)
            }

        })

    }


    private fun sendIpTrx(
        mkode_produk: String, mtujuan: String, mreffid: String, mEndUser: String,
        mIdProduk: String, counter: String, qty: String
    ) {

        val domain = Util.loginForm.domain!!
        host = Util.loginForm.host

        val mdomain = if (!domain.startsWith("http")) {
            "http://$domain"
        } else domain

        val loginUser = Util.loginUser
        val username = loginUser.userName!!
        val password = loginUser.password
        val pin = Util.pin.pin_trx
        val timeJson = SignGenerator.signFormat.format(Date())
        val signJson = SignGenerator.getSignJson3p(
            username.uppercase(Locale.ROOT), pin!!, password!!,
            mreffid, mkode_produk.uppercase(Locale.ROOT), mtujuan, timeJson
        )
        val json = SendingJson(
            "topup", username.uppercase(Locale.ROOT),
            mkode_produk.uppercase(Locale.ROOT), mtujuan, mreffid,
            mEndUser, timeJson, signJson, mIdProduk, counter, qty
        )

        ipAPI = RetrofitController(mdomain).start()

        val chatTrx = "reffid: $mreffid\nkode_produk: $mkode_produk $qty" +
            "\ntujuan: $mtujuan\nenduser: $mEndUser"

        dbChat!!.insertChat(    /// label 'nama' sebagai sender (outcoming message) ///
            Util.nama.toString(),
            chatTrx, sdf2.format(Date(System.currentTimeMillis()))
        )

        val call: Call<ServerResponse> = ipAPI!!.sendJson(host, json)!!
        call.enqueue(object : Callback<ServerResponse> {
            override fun onResponse(
                call: Call<ServerResponse>, response: Response<ServerResponse>
            ) {
                if (response.code() > 304) {
                    val respon = try {
                        response.errorBody()!!.string()
                    } catch (e: Exception) {
                        response.toString()

                    }
                    AppLog.d(respon)
                    MyToast.show(respon)
                    return
                }
                val serverResponse = response.body()!!
                val msgDecode = Parser.unescapeEntities(serverResponse.msg, false)

                val modif = msgDecode.replace("'", "''")
                setupRcv(modif)

                dbChat!!.insertChat(   // label 'server' sebagai sender (incoming message) ///
                    "server", modif, sdf2.format(Date(System.currentTimeMillis()))
                )

            }

            override fun onFailure(call: Call<ServerResponse>, t: Throwable) {
                if (t is ConnectException) {
                    MyToast.show("Tidak bisa menyambungkan ke SERVER")
                    return
                }
                AppLog.d(t.message)
                MyToast.show("Koneksi terputus\nmohon untuk cek koneksi")
            }

        })

    }


    private fun parallelDialog(context: Context) {

        val builder = AlertDialog.Builder(context)
        builder.setTitle("Pesan tidak terkirim")
        builder.setMessage("Akun belum di PARALLEL\nPARALLEL AKUN ?")
        builder.setPositiveButton("Parallel") { _, _ ->
            parallel(context)
        }
        builder.setNeutralButton("Batal") { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
        val dialog: AlertDialog = builder.create()
        dialog.show()

    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_parallel -> {
                parallel(this)
            }

            R.id.nav_recon -> recon()

            R.id.nav_change -> {
                changePassword()
            }

            R.id.nav_struk -> {
                openCetak()
            }

            R.id.nav_lock -> {
                lockChat()
            }

            R.id.nav_backup -> {
                openBackup()
            }

            R.id.settings -> {
                openSetting()
            }

            R.id.nav_logout -> {
                logout()
            }

        }
        // close drawer when item is tapped
        if (mDrawerLayout!!.isDrawerOpen(Gravity.START)) {
            mDrawerLayout!!.closeDrawer(Gravity.START)
        }
        return true
    }

    private fun openSetting() {
        startActivity(Intent(this, SettingsActivity::class.java))
    }

    private fun openBackup() {
        startActivity(Intent(this, BackupActivity::class.java))
    }

    private fun openCetak() {
        val intent = Intent(this, ActivityManual::class.java)
        intent.putExtra("REMARK", "Cetak Struk Manual")
        startActivity(intent)
    }

    private fun lockChat() {
        val dialog = AlertDialog.Builder(this).create()
        val muser = DialogLockBinding.inflate(layoutInflater)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(0))
        muser.counterLock.setRange(4, 9)
        muser.counterLock.setStartCounterValue(PreferencesSettings.lock.toString())
        muser.aktif.setOnClickListener {

            PreferencesSettings.saveSwitch(true)
            PreferencesSettings.saveLock(muser.counterLock.counterValue.toInt())
            MyToast.show("LockChat sudah aktif, silahkan ke menu chat untuk membuat PIN-nya")
            dialog.dismiss()
        }
        muser.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(muser.root)
        dialog.show()
    }

    private fun changePassword() {
        val context = this
        ubahPassip = Setup.getFormatTrx(context).ubah_passip.toString()
        val dialog = AlertDialog.Builder(this).create()
        val muser = DialogChangepassBinding.inflate(layoutInflater)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(0))
        if (type == "IP") {
            muser.tilOldpass.visibility = if (ubahPassip.contains("[oldpassword]"))
                View.VISIBLE else View.GONE
        }
        muser.simpan.setOnClickListener {
            if (type == "IP") {
                val encrypt = muser.pesan.text.toString()
                if (encrypt.isEmpty()) {
                    MyToast.show("masukkan password baru")
                    return@setOnClickListener
                }
                var msg = ubahPassip.replace("[newpassword]", encrypt)
                if ("[oldpassword]" in ubahPassip) {
                    msg = ubahPassip.replace("[oldpassword]", Util.loginUser.password!!)
                }


                SignGenerator.getMD5AndroidID(encrypt)
                DialogUtil.dialogProgress(this)
                sendIpCng(msg, encrypt)
                dialog.dismiss()

            }
        }
        muser.close.setOnClickListener { dialog.dismiss() }
        dialog.setView(muser.root)
        dialog.show()


    }


}
