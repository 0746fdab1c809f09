/*
 * A LinkedList of CoverDistance values with no added behavior.
 */
package app.traffic;

import java.util.LinkedList;

public final class CoverList extends LinkedList<CoverDistance> {
}
