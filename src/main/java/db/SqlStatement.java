package db;

/**
 * A bindable SQL statement that can be executed.
 */
public interface SqlStatement extends SqlBinder {
    long executeInsert();

    int executeUpdateDelete();
}
