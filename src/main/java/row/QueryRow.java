package row;

/**
 * The current row of a query: its cursor, and a map from column name to column index.
 */
public final class QueryRow {
    public final Object cursor;
    public final Object params;

    public QueryRow(Object cursor, Object params) {
        this.cursor = cursor;
        this.params = params;
    }
}
