/*
 * Single-method interface returning an untyped ArrayList for a given Context.
 */
package app.jaltator;

import android.content.Context;

import java.util.ArrayList;

public interface HeaderSource {

    ArrayList getHeaders(Context ctx);
}
