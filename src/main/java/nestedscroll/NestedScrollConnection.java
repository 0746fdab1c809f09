/*
 * Defines nested scroll hooks whose defaults consume nothing. The scroll hooks return 0 and the
 * fling hooks return a q_2 wrapping 0 right away without suspending, so implementers override only
 * the phases they need.
 */
package nestedscroll;

import f1.q_2;

import kotlin.coroutines.Continuation;

public interface NestedScrollConnection {
    default Object onPostFling_RZ2iAVY(long consumed, long available, Continuation continuation) {
        return new q_2(0L);
    }

    default long onPostScroll_DzOQY0M(long consumed, long available, int source) {
        return 0L;
    }

    default Object onPreFling_QWom1Mo(long available, Continuation continuation) {
        return new q_2(0L);
    }

    default long onPreScroll_OzD1aCk(long available, int source) {
        return 0L;
    }
}
