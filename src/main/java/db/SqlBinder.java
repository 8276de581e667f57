package db;

/**
 * Binds values to the 1-based parameters of a compiled SQL program.
 */
public interface SqlBinder {
    void bindLong(int index, long value);

    void bindBlob(int index, byte[] value);

    void close();

    void bindString(int index, String value);

    void bindNull(int index);

    void bindDouble(int index, double value);
}
