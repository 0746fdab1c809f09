package app.keys;

import app.schema.ColumnDef;

/**
 * Builds the SQL of the GPS-log database from table and column descriptions.
 */
public final class SqlBuilder {
    private SqlBuilder() {
    }

    /**
     * "CREATE TABLE IF NOT EXISTS table (col TYPE [DEFAULT v], ..., PRIMARY KEY(pk, ...))"; the
     * PRIMARY KEY clause is left out when no column is a key.
     */
    public static String buildCreateTableSql(String table, ColumnDef[] columns) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
        StringBuilder keys = new StringBuilder();
        for (int i = 0; i < columns.length; i++) {
            ColumnDef column = columns[i];
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(column.name).append(' ').append(column.sqlType());
            if (column.defaultValue != null) {
                sql.append(" DEFAULT ").append(column.defaultValue);
            }
            if (column.primaryKey) {
                if (keys.length() > 0) {
                    keys.append(", ");
                }
                keys.append(column.name);
            }
        }
        if (keys.length() > 0) {
            sql.append(", PRIMARY KEY(").append(keys).append(')');
        }
        return sql.append(')').toString();
    }

    /**
     * "SELECT COUNT(*) FROM table", counting distinct values of distinctColumn when given, with
     * " WHERE where" when given.
     */
    public static String buildCountQuery(String table, String distinctColumn, String where) {
        StringBuilder sql = new StringBuilder("SELECT COUNT(");
        sql.append(distinctColumn != null ? "DISTINCT " + distinctColumn : "*").append(") FROM ").append(table);
        if (where != null && !where.isEmpty()) {
            sql.append(" WHERE ").append(where);
        }
        return sql.toString();
    }
}
