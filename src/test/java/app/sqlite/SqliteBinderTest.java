/*
 * Checks that SqliteStatementBinder passes each typed bind through to a compiled SQLite statement.
 * An in-memory database gets one row from a five-column insert, then an update keyed on the bound
 * long. A raw query reads the row back to confirm that every column kept its type, including the
 * bound null.
 */
package app.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import db.SqlStatement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SqliteBinderTest {

    @Test
    public void bindsEachTypeThenInsertsAndUpdates() {
        // A null path gives an in-memory database, so each run starts with an empty table.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE t (n INTEGER, s TEXT, d REAL, b BLOB, z TEXT)");
        SqlStatement insert = new SqliteStatementBinder(db.compileStatement("INSERT INTO t VALUES (?, ?, ?, ?, ?)"));
        insert.bindLong(1, 42L);
        insert.bindString(2, "text");
        insert.bindDouble(3, 1.5);
        insert.bindBlob(4, new byte[] {7, 8});
        insert.bindNull(5);
        // The first row inserted into an empty table gets row id 1, and executeInsert returns that
        // id.
        assertEquals(1L, insert.executeInsert());
        insert.close();

        SqlStatement update = new SqliteStatementBinder(db.compileStatement("UPDATE t SET s = ? WHERE n = ?"));
        update.bindString(1, "new");
        update.bindLong(2, 42L);
        // Only the row whose n was bound to 42 matches, so exactly one row changes.
        assertEquals(1, update.executeUpdateDelete());

        Cursor row = db.rawQuery("SELECT n, s, d, b, z FROM t", null);
        assertTrue(row.moveToFirst());
        assertEquals(42L, row.getLong(0));
        assertEquals("new", row.getString(1));
        assertEquals(1.5, row.getDouble(2), 0);
        assertArrayEquals(new byte[] {7, 8}, row.getBlob(3));
        assertTrue(row.isNull(4));
    }
}
