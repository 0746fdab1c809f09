/*
 * Holds five packed color values for a context menu and gives them value semantics. Two instances
 * are equal only when all five longs match. The hash folds the fields in a fixed order with the
 * multiplier 31, and the string form passes each color through q_2.h. All fields are final, so an
 * instance never changes after construction.
 */
package app.compose.wrappers;

import kotlin.ULong;

import q0.q_2;

import v2.a_2;

public final class ContextMenuColors {
    /**
     * Each color is a raw long that equals compares through ULong.equals_impl0; the constructor
     * stores the values as given.
     */
    public final long backgroundColor;
    public final long textColor;
    public final long iconColor;
    public final long disabledTextColor;
    public final long disabledIconColor;

    public ContextMenuColors(long backgroundColor, long textColor, long iconColor, long disabledTextColor, long disabledIconColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.iconColor = iconColor;
        this.disabledTextColor = disabledTextColor;
        this.disabledIconColor = disabledIconColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && (obj instanceof ContextMenuColors)) {
            ContextMenuColors contextMenuColors = (ContextMenuColors) obj;
            int j = q_2.j;
            // Fields are compared in declaration order, and the chain stops at the first pair that
            // differs.
            if (ULong.equals_impl0(this.backgroundColor, contextMenuColors.backgroundColor) && ULong.equals_impl0(this.textColor, contextMenuColors.textColor) && ULong.equals_impl0(this.iconColor, contextMenuColors.iconColor) && ULong.equals_impl0(this.disabledTextColor, contextMenuColors.disabledTextColor) && ULong.equals_impl0(this.disabledIconColor, contextMenuColors.disabledIconColor)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int j = q_2.j;
        // Starts from backgroundColor's hash times 31, then passes textColor, iconColor and
        // disabledTextColor in turn to a_2.d with 31, and adds disabledIconColor's hash last with
        // no multiplier.
        return ULong.hashCode_impl(this.disabledIconColor) + a_2.d(a_2.d(a_2.d(ULong.hashCode_impl(this.backgroundColor) * 31, this.textColor, 31), this.iconColor, 31), this.disabledTextColor, 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ContextMenuColors(backgroundColor=");
        builder.append(q_2.h(this.backgroundColor));
        builder.append(", textColor=");
        builder.append(q_2.h(this.textColor));
        builder.append(", iconColor=");
        builder.append(q_2.h(this.iconColor));
        builder.append(", disabledTextColor=");
        builder.append(q_2.h(this.disabledTextColor));
        builder.append(", disabledIconColor=");
        builder.append(q_2.h(this.disabledIconColor));
        builder.append(')');
        return builder.toString();
    }
}
