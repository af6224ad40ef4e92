package com.meyerlaurent.cactv

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.provider.ContactsContract
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.core.content.ContextCompat

/**
 * A text field that suggests the phone's contacts. The contacts are read once, when the view is
 * built, and only if READ_CONTACTS is granted; the adapter is then shared through customAdapter().
 */
class AutoCompleteContactTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatAutoCompleteTextView(context, attrs) {

    private var contactAdapter: CustomAdapter? = null

    init {
        threshold = 2
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
            == PackageManager.PERMISSION_GRANTED
        ) {
            contactAdapter = CustomAdapter(context, readContacts(context))
            setAdapter(contactAdapter)
        }
    }

    fun customAdapter(): CustomAdapter? = contactAdapter

    private fun readContacts(context: Context): List<People> {
        val people = ArrayList<People>()
        val seen = HashSet<String>()
        val cursor = context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
            ),
            null, null,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC"
        ) ?: return people
        cursor.use {
            while (it.moveToNext()) {
                val nama = it.getString(0) ?: ""
                // Spaces and dashes are dropped, leaving a plain destination number.
                val nomor = (it.getString(1) ?: "").replace("[\\s-]".toRegex(), "")
                if (nomor.isNotEmpty() && seen.add(nama + nomor)) people.add(People(nama.ifEmpty { nomor }, nomor))
            }
        }
        return people
    }
}
