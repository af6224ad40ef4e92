/*
 * Stores chat messages and a table of contact JIDs in one SQLite database, reachable only through
 * the synchronized `getInstance` because the constructor is private. Messages are appended with
 * `insertChat(name, msg, date)`, listed newest first by `allChat`, and cleared by `deleteAllChat`.
 * Contacts are added by `insertChat(jid)` and looked up one at a time with `readOne`. On upgrade
 * only the chat table is dropped. The contact table's create statement uses IF NOT EXISTS, so its
 * rows survive, and it is created if it is missing.
 */
package com.zalsato.database

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DBChat private constructor(context: Context) : SQLiteOpenHelper(context,DATABASE_NAME
    , null, DATABASE_VERSION) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(CREATE_CHAT_TABLE)
        db.execSQL(CREATE_KONTAK_TABLE)
    }

    /**
     * Contacts are kept here. Only `chattable` is rebuilt, and `onCreate` then skips `kontaktable`
     * if it already exists.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $CHAT_TABLE")
        onCreate(db)
    }

    fun insertChat(name: String, msg: String, date: String) {
        val sql = "INSERT INTO $CHAT_TABLE ($CHAT_NAME,$CHAT_MSG,$CHAT_DATE) VALUES (?, ?, ?)"
        writableDatabase.execSQL(sql, arrayOf(name, msg, date))
    }

    /** Remembers a contact JID that sent a message, with its number (the part before "@"). */
    fun insertChat(jid: String) {
        // The JID is the primary key, so a repeated JID keeps its first row. For example,
        // `"12345@host"` stores the number `"12345"`. A JID with no `"@"` stores the whole string
        // as the number.
        writableDatabase.execSQL("INSERT OR IGNORE INTO $KONTAK_TABLE ($KONTAK_JID,$KONTAK_NOMER) VALUES (?, ?)",
            arrayOf(jid, jid.substringBefore("@")))
    }

    /** The stored row of that JID, with its "nomer" column; the caller closes the cursor. */
    fun readOne(jid: String, lisensi: String?): Cursor =
        readableDatabase.rawQuery("SELECT * FROM $KONTAK_TABLE WHERE $KONTAK_JID=?", arrayOf(jid))

    /**
     * Clears messages only; the contact table is untouched.
     */
    fun deleteAllChat() {
        writableDatabase.execSQL("DELETE FROM $CHAT_TABLE")
    }

    val allChat: List<DataChat>
        get() {
            val dataChatList: MutableList<DataChat> = ArrayList()
            val cursor =
                readableDatabase.rawQuery("SELECT * FROM $CHAT_TABLE ORDER BY $CHAT_ID DESC ", null)
            if (cursor.moveToFirst()) {
                do {
                    // The id is read as text and parsed, so a non-numeric value would throw
                    // `NumberFormatException`.
                    val chatId = Integer.parseInt(cursor.getString(cursor.getColumnIndex(CHAT_ID)))
                    val chatName = cursor.getString(cursor.getColumnIndex(CHAT_NAME))
                    val chatMsg = cursor.getString(cursor.getColumnIndex(CHAT_MSG))
                    val chatDate = cursor.getString(cursor.getColumnIndex(CHAT_DATE))
                    val dataChat = DataChat(chatId, chatName, chatMsg, chatDate)
                    dataChatList.add(dataChat)
                } while (cursor.moveToNext())
            }
            cursor.close()
            return dataChatList
        }

    companion object {
        private lateinit var mInstance: DBChat
        private const val DATABASE_VERSION = 4
        private const val DATABASE_NAME = "db_chatip"

        private const val CHAT_TABLE = "chattable"
        private const val CHAT_ID = "chatId"
        private const val CHAT_NAME = "chatName"
        private const val CHAT_MSG = "chatMsg"
        private const val CHAT_DATE = "chatDate"

        private const val KONTAK_TABLE = "kontaktable"
        private const val KONTAK_JID = "jid"
        private const val KONTAK_NOMER = "nomer"
        private const val CREATE_KONTAK_TABLE = "CREATE TABLE IF NOT EXISTS $KONTAK_TABLE ($KONTAK_JID TEXT PRIMARY KEY, $KONTAK_NOMER TEXT)"

        /**
         * Only `chatName` is NOT NULL, so a message with a null name cannot be inserted.
         */
        private const val CREATE_CHAT_TABLE = "CREATE TABLE " + CHAT_TABLE + "(" + CHAT_ID +
                " INTEGER PRIMARY KEY AUTOINCREMENT," + CHAT_NAME + " TEXT NOT NULL," + CHAT_MSG +
                " TEXT," + CHAT_DATE + " TEXT" + ")"

        @Synchronized
        fun getInstance(context: Context): DBChat {
            if (!this::mInstance.isInitialized) {
                mInstance = DBChat(context.applicationContext)
            }
            return mInstance
        }
    }
}
