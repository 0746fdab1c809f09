/*
 * Pairs a SunShade setting with a flag; the constructor stores enable in setting and disable in
 * enabled.
 */
package com.sysazo.components.routesearch.search;

import java.io.Serializable;

public final class SectionOption implements Serializable {
	public final SunShade setting;
	public final boolean enabled;

	public SectionOption(SunShade enable, boolean disable) {
		this.setting = enable;
		this.enabled = disable;
	}
}
