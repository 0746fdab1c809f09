/*
 * Fixed list of class tokens, built once when the class loads; filterNotNull copies the array into
 * a List. The primitive entries are TYPE tokens such as int.class, which are distinct from boxed
 * classes like Integer.class. ArrayList appears rather than List.
 */
package parcel;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Size;
import android.util.SizeF;
import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;

public abstract class SupportedTypes {

    // Primitive, array and framework value classes that are accepted.
    public static final List<Class<?>> TYPES = ArraysKt.filterNotNull(new Class<?>[]{
            Boolean.TYPE, boolean[].class, Double.TYPE, double[].class, Integer.TYPE, int[].class,
            Long.TYPE, long[].class, String.class, String[].class, Binder.class, Bundle.class, Byte.TYPE,
            byte[].class, Character.TYPE, char[].class, CharSequence.class, CharSequence[].class, ArrayList.class,
            Float.TYPE, float[].class, Parcelable.class, Parcelable[].class, Serializable.class,
            Short.TYPE, short[].class, SparseArray.class, Size.class, SizeF.class});

}
