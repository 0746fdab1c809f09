/*
 * Two closure modes, each paired with a lowercase string label.
 */
package app.traffic;

public enum ClosureMode {

    DEFAULT("default"),
    /**
     * 閉鎖をすべて追加
     */
    ADD_CLOSED_ALL("add_closed_all")
    ;

    public final String label;

    ClosureMode(String label) {
        this.label = label;
    }
}
