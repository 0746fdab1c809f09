/*
 * Cover distances in centimeters from 200 down to 0, plus a static list of every constant in
 * ascending order.
 */
package app.traffic;

public enum CoverDistance {
    COVER_200CM(200),

    COVER_100CM(100),

    COVER_50CM(50),

    COVER_20CM(20),

    COVER_5CM(5),

    COVER_3CM(3),

    COVER_1CM(1),

    COVER_NONE(0),
    ;

    public final int centimeters;

    CoverDistance(int centimeters) {
        this.centimeters = centimeters;
    }

    public final static CoverList coverList;

    static {
        // 定義順を逆にした（小さい順の）リスト
        CoverList list = new CoverList();
        for (CoverDistance d : CoverDistance.values()) {
            // values() yields 200 first, and each addFirst pushes the value to the front, so
            // COVER_NONE ends at the head and COVER_200CM at the tail.
            list.addFirst(d);
        }
        coverList = list;
    }
}
