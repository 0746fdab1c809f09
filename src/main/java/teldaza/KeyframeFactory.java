/*
 * Builds one of several keyframe animations from a stored list. The type code given to the
 * constructor chooses the animation class and its mode argument.
 */
package teldaza;

import A1.r_2;

import java.util.List;

import frames.h_2;
import frames.l_2;

public final class KeyframeFactory extends r_2 {

    public final int type;

    public KeyframeFactory(int type, List keyframes) {
        // The list goes to r_2 with mode 1 and is read back from the inherited field o as a List.
        super(keyframes, 1);
        this.type = type;
    }

    @Override
    public com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation createAnimator() {
        // Codes 0 and 2 and any unlisted code use x3.d_2 with modes 0, 1 and 2; codes 1, 3 and 4
        // use h_2 with modes 0 to 2; code 5 uses l_2. For example, type 7 falls to the default and
        // yields x3.d_2 with mode 2.
        switch (this.type) {
            case 0:
                return new x3.d_2(0, (List) this.o);
            case 1:
                return new h_2(0, (List) this.o);
            case 2:
                return new x3.d_2(1, (List) this.o);
            case 3:
                return new h_2(1, (List) this.o);
            case 4:
                return new h_2(2, (List) this.o);
            case 5:
                return new l_2((List) this.o);
            default:
                return new x3.d_2(2, (List) this.o);
        }
    }
}
