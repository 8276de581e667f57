/*
 * Adapts an Android SQLiteProgram to the SqlBinder interface. Each bind call and close is
 * forwarded unchanged to the wrapped program, which this object owns once it is constructed.
 */
package app.sqlite;

import android.database.sqlite.SQLiteProgram;

import db.SqlBinder;

class SqliteProgramBinder implements SqlBinder {
    private final SQLiteProgram program;

    SqliteProgramBinder(SQLiteProgram program) {
        this.program = program;
    }

    @Override
    public void bindLong(int index, long value) {
        program.bindLong(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        program.bindBlob(index, value);
    }

    @Override
    public void close() {
        // Closing releases the wrapped program. For the statement subclass, this is the same
        // SQLiteStatement object.
        program.close();
    }

    @Override
    public void bindString(int index, String value) {
        program.bindString(index, value);
    }

    @Override
    public void bindNull(int index) {
        program.bindNull(index);
    }

    @Override
    public void bindDouble(int index, double value) {
        program.bindDouble(index, value);
    }
}
