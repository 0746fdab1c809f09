package app.schema;

/**
 * One column of a CREATE TABLE statement. Integer types map to INTEGER, byte[] to BLOB,
 * floating types to REAL and anything else to TEXT.
 */
public final class ColumnDef {
    public final String name;
    public final Class<?> type;
    public final String defaultValue;
    public final boolean primaryKey;

    public ColumnDef(Class<?> type, String name) {
        this(name, type, null, false);
    }

    public ColumnDef(String name, Class<?> type, String defaultValue, boolean primaryKey) {
        this.name = name;
        this.type = type;
        this.defaultValue = defaultValue;
        this.primaryKey = primaryKey;
    }

    public String sqlType() {
        if (type == int.class || type == long.class || type == short.class || type == byte.class
                || type == Integer.class || type == Long.class || type == Short.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "REAL";
        }
        return "TEXT";
    }
}
