package com.sysazo.components.positioning2.location;

import java.util.HashMap;

/**
 * A plain string-keyed HashMap; no entries or behaviour are added.
 */
@SuppressWarnings("serial")
public final class PositioningParamMap extends HashMap<String, Object> {
}
