/*
 * Extends the bind adapter with SqlStatement execution for an SQLiteStatement. It keeps its own
 * typed reference because the superclass only holds the program as a private SQLiteProgram.
 */
package app.sqlite;

import android.database.sqlite.SQLiteStatement;

import db.SqlStatement;

class SqliteStatementBinder extends SqliteProgramBinder implements SqlStatement {
    private final SQLiteStatement statement;

    SqliteStatementBinder(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override
    public long executeInsert() {
        // Returns the new row's id, or -1 if no row was inserted.
        return statement.executeInsert();
    }

    @Override
    public int executeUpdateDelete() {
        // Returns the number of rows the statement changed.
        return statement.executeUpdateDelete();
    }
}
