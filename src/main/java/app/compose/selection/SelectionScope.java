/*
 * A marker type for selection scopes that declares no members.
 */
package app.compose.selection;

public interface SelectionScope {
}
