package com.zalsato

import android.content.Context
import android.content.Intent
import android.view.Gravity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import com.zalsato.adapter.CekAdapter
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.listener.SaldoViewModel
import com.zalsato.login.RegisActivity
import com.zalsato.utils.Util
import com.google.android.gms.tasks.Task
import com.google.android.material.navigation.NavigationView
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import com.google.gson.Gson
import com.talvorio.xmppsdk.chatclient.ChatClient
import com.talvorio.xmppsdk.models.Contact
import com.talvorio.xmppsdk.utils.AppLog
import com.meyerlaurent.cactv.AutoCompleteContactTextView
import com.meyerlaurent.cactv.CustomAdapter
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

class ActivityMain : XMPPActivity(), NavigationView.OnNavigationItemSelectedListener, Observer<Contact> {

    private var dbHandler: DbHistory? = null
    private var i: Int = 0

    private fun onSnapPesan(value: QuerySnapshot?, e: FirebaseFirestoreException?) {
        // When the listener reports an error, the snapshot is not read at all.
        if (e != null) {
            AppLog.w("Listen failed.", e)
            return
        }
        if (value != null) {
            for (dc in value.getDocumentChanges()) {
                when {
                    // Removed documents are ignored. Added and modified documents are handled the
                    // same way.
                    dc.type != DocumentChange.Type.REMOVED -> {
                        val source = dc.document.data
                        val jsonElement = Gson().toJson(source)
                        try {
                            AppLog.d(jsonElement)
                            val json = JSONObject(jsonElement)
                            val keys = json.keys()
                            for (value in keys) {
                                // Only the top-level key equal to Util.getKode() is read, compared
                                // case-sensitively. Every other key in the document is ignored.
                                if(Util.getKode().equals(value, false)) {
                                    AppLog.d(value.toString())
                                    val value2 = json.getJSONObject(value)
                                    AppLog.d(value2.toString())
                                    val keys2 = value2.keys()
                                    for(key2 in keys2){
                                        // Each refid entry is parsed on its own. A missing field
                                        // or a non-object value is logged here, and the remaining
                                        // entries are still processed.
                                        try {
                                            val value3 = value2.getJSONObject(key2)
                                            val mBody = value3.getString("mBody")
                                            val result = value3.getString("result")
                                            val receipt = value3.getInt("receipt")
                                            val mTimeReceived = value3.getString("mTimeReceived")
                                            AppLog.d(key2.toString())
                                            // Entries already marked with receipt 3 are skipped.
                                            // updateSnap sets receipt to 3, so the snapshot that
                                            // its own write triggers does not process the same
                                            // entry again.
                                            if (receipt != 3) {
                                                val daoHistory = dbHandler!!.daoHistory()
                                                var hising: DataHistory? = daoHistory.getHistoryByRefid(key2)
                                                AppLog.d(hising.toString())
                                                // Only refids that already exist in local history
                                                // are shown and marked. Unknown refids keep their
                                                // receipt value.
                                                if (hising != null) {
                                                    setupRcv(mBody)
                                                    updateSnap(value, key2, mBody, result, mTimeReceived)
                                                }
                                            }
                                        } catch (je: Exception) {
                                            AppLog.d(je.toString())
                                        }
                                    }
                                }
                            }
                        } catch (e: JSONException) {
                            AppLog.d(e.toString())
                        }
                    }
                }
            }
        }
    }

    private fun updateSnap(mFromId: String, mReffId: String, mBody: String?, result: String, mTimeReceived: String) {
        val db = FirebaseFirestore.getInstance()
        val batch = db.batch()
        val isidokumen = mapOf(
            mFromId+"."+mReffId+".receipt" to 3
        )
        val isiMap = mutableMapOf(
            mReffId to isidokumen
        )

        val data = HashMap<String, Any>()
        try {
            data[mFromId] = isiMap
            val whatsupDocref = db.collection("myreport2").document("ip")
            batch.update(whatsupDocref, isidokumen)

            // The commit is asynchronous, and success or failure is only logged.
            batch.commit().addOnCompleteListener { onUpdateSnapComplete(it) }
        } catch (e: Exception) {
            AppLog.e(""+e)
        }

    }

    private fun onUpdateSnapComplete(task: Task<Void>) {
        if (task.isSuccessful) {
            AppLog.d("Write batch succeeded.")
        } else {
            AppLog.w("write batch failed.", task.exception)
        }
    }
    companion object {

        private var mDrawerLayout: DrawerLayout? = null

        var mChat: ChatClient? = null

        var stop = false

        var listcek = false

        var produkGet: String? = null

        var saldoModel: SaldoViewModel? = null

        /**
         * This is built when the companion object is first used, so MyApplication.context must
         * already be set by then.
         */
        var cekAdapter = CekAdapter(MyApplication.context, ArrayList())

        var tujuanSet: String? = null

        var tglSet: String? = null

        var host: String? = null

        var csServer: String? = null

        var csSplit: Array<String>? = null

        var instance: ActivityMain? = null
            @Synchronized get
            private set

        var autoTextView: AutoCompleteContactTextView? = null

        @JvmStatic
        val customAdapter: CustomAdapter
            get() = autoTextView!!.customAdapter()!!

        private fun parallel(context: Context) {
            val intent = Intent(context, RegisActivity::class.java)
            intent.putExtra("parallel", true)
            context.startActivity(intent)
        }

        @JvmStatic
        fun togelDrawer() {
            // mDrawerLayout must be set before this is called. Each call opens or closes the start
            // drawer, depending on its current state.
            if (mDrawerLayout!!.isDrawerOpen(Gravity.START)) {
                mDrawerLayout!!.closeDrawer(Gravity.START)
            } else {
                mDrawerLayout!!.openDrawer(Gravity.START)
            }
        }
    }
}
