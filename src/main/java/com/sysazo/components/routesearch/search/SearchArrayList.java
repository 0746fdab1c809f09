/*
 * A raw ArrayList subtype that adds no members and behaves exactly as ArrayList.
 */
package com.sysazo.components.routesearch.search;

import java.util.ArrayList;

public final class SearchArrayList extends ArrayList {
}
