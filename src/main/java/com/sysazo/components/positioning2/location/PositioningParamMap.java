package com.sysazo.components.positioning2.location;

import java.util.HashMap;

/**
 * A plain HashMap; no entries or behaviour are added. Keys are strings (sound effects) or enum
 * constants (load results).
 */
@SuppressWarnings("serial")
public final class PositioningParamMap extends HashMap<Object, Object> {
}
