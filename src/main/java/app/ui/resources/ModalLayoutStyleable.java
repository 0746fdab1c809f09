/*
 * Attribute set for a modal layout: an array of two attribute ids and the index of each attribute
 * within it.
 */
package app.ui.resources;

public abstract class ModalLayoutStyleable {

    public static int[] ModalLayout;
    /**
     * It is never assigned in the static block, so it stays 0 and indexes the array's first entry.
     */
    public static int ModalLayout_maxHeightPct;
    public static int ModalLayout_maxWidthPct;

    static {
        // Index 1 selects the array's second entry.
        ModalLayoutStyleable.ModalLayout_maxWidthPct = 1;
        ModalLayoutStyleable.ModalLayout = new int[]{0x7f03027b, 0x7f030280};
    }
}
