/*
 * Maps a layout result and an int offset to a long through computeOffset.
 */
package app.compose.selection;

public interface OffsetResolver {
    long computeOffset(MapMatchResultLists layoutResult, int offset);
}
