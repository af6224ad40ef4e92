package com.zalsato.database

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

/**
 * Backup closes DbHistory before it copies or replaces the database file, and the database opens
 * again on its next use; but Room's DAOs keep each write statement compiled on the connection that
 * was open the first time. The statements given out here keep their SQL and arguments and compile
 * on the connection open when they run, so the screens that wrote before a backup write after it.
 */
class ReopenFactory : SupportSQLiteOpenHelper.Factory {
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper =
        Helper(FrameworkSQLiteOpenHelperFactory().create(configuration))

    private class Helper(val helper: SupportSQLiteOpenHelper) : SupportSQLiteOpenHelper by helper {
        override val writableDatabase: SupportSQLiteDatabase get() = Database(helper.writableDatabase, helper)
        override val readableDatabase: SupportSQLiteDatabase get() = Database(helper.readableDatabase, helper)
    }

    private class Database(db: SupportSQLiteDatabase, val helper: SupportSQLiteOpenHelper) : SupportSQLiteDatabase by db {
        override fun compileStatement(sql: String): SupportSQLiteStatement = Statement(sql, helper)
    }

    private class Statement(val sql: String, val helper: SupportSQLiteOpenHelper) : SupportSQLiteStatement {
        private val args = HashMap<Int, Any?>()

        override fun bindNull(index: Int) { args[index] = null }
        override fun bindLong(index: Int, value: Long) { args[index] = value }
        override fun bindDouble(index: Int, value: Double) { args[index] = value }
        override fun bindString(index: Int, value: String) { args[index] = value }
        override fun bindBlob(index: Int, value: ByteArray) { args[index] = value }
        override fun clearBindings() = args.clear()
        override fun close() {}

        private fun <T> run(block: (SupportSQLiteStatement) -> T): T = helper.writableDatabase.compileStatement(sql).use { s ->
            args.forEach { (i, v) ->
                when (v) {
                    null -> s.bindNull(i)
                    is Long -> s.bindLong(i, v)
                    is Double -> s.bindDouble(i, v)
                    is String -> s.bindString(i, v)
                    else -> s.bindBlob(i, v as ByteArray)
                }
            }
            block(s)
        }

        override fun execute() = run { it.execute() }
        override fun executeUpdateDelete() = run { it.executeUpdateDelete() }
        override fun executeInsert() = run { it.executeInsert() }
        override fun simpleQueryForLong() = run { it.simpleQueryForLong() }
        override fun simpleQueryForString() = run { it.simpleQueryForString() }
    }
}
