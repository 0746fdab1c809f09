/*
 * Holds one static, non-final integer id named for a view-tree lifecycle owner.
 */
package app.ids;

public abstract class ViewTags {
    public static int view_tree_lifecycle_owner = 2131296741;
}
