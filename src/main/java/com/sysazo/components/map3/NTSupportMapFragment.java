/*
 * Deprecated subclass that adds nothing and behaves exactly like NTMapFragment.
 */
package com.sysazo.components.map3;

@Deprecated
public class NTSupportMapFragment extends NTMapFragment {
}
