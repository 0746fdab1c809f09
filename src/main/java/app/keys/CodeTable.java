package app.keys;

import app.util.ZipUtils;

import v2.LogStringUtil;

// Key values built from Android key code numbers.
public abstract class CodeTable {

    /**
     * Plain int zero, unlike the long key values; it is never passed through toKeyCode.
     */
    public static final int zeroCode;
    /**
     * Each static final long here is assigned exactly once in the static block, as Java requires,
     * so a new field needs its assignment there too.
     */
    public static final long back;
    public static final long navigatePrevious;
    public static final long navigateNext;
    public static final long directionUp;
    public static final long directionDown;
    public static final long directionLeft;
    public static final long directionRight;
    public static final long directionCenter;
    public static final long tab;
    public static final long spacebar;
    public static final long enter;
    public static final long escape;
    public static final long moveHome;
    public static final long moveEnd;
    public static final long pageUp;
    public static final long pageDown;
    public static final long numPadEnter;

    static {
        zeroCode = 0;
        ZipUtils.toKeyCode(0);
        ZipUtils.toKeyCode(1);
        ZipUtils.toKeyCode(2);
        ZipUtils.toKeyCode(3);
        // Numbers are Android KeyEvent key codes; 4 is KEYCODE_BACK and 19 to 23 are the D-pad up,
        // down, left, right and center keys.
        back = ZipUtils.toKeyCode(4);
        ZipUtils.toKeyCode(259);
        // 260 and 261 are KEYCODE_NAVIGATE_PREVIOUS and KEYCODE_NAVIGATE_NEXT.
        navigatePrevious = ZipUtils.toKeyCode(260);
        navigateNext = ZipUtils.toKeyCode(261);
        // Calls whose results are not stored still run once during class initialization, in the
        // order written.
        LogStringUtil.computeCodes(262, 263, 280, 281, 282);
        ZipUtils.toKeyCode(283);
        ZipUtils.toKeyCode(5);
        ZipUtils.toKeyCode(6);
        directionUp = ZipUtils.toKeyCode(19);
        directionDown = ZipUtils.toKeyCode(20);
        directionLeft = ZipUtils.toKeyCode(21);
        directionRight = ZipUtils.toKeyCode(22);
        directionCenter = ZipUtils.toKeyCode(23);
        LogStringUtil.computeCodes(268, 269, 270, 271, 24);
        LogStringUtil.computeCodes(25, 26, 27, 28, 7);
        LogStringUtil.computeCodes(8, 9, 10, 11, 12);
        LogStringUtil.computeCodes(13, 14, 15, 16, 81);
        LogStringUtil.computeCodes(69, 17, 70, 18, 29);
        LogStringUtil.computeCodes(30, 31, 32, 33, 34);
        LogStringUtil.computeCodes(35, 36, 37, 38, 39);
        LogStringUtil.computeCodes(40, 41, 42, 43, 44);
        LogStringUtil.computeCodes(45, 46, 47, 48, 49);
        LogStringUtil.computeCodes(50, 51, 52, 53, 54);
        LogStringUtil.computeCodes(55, 56, 57, 58, 59);
        ZipUtils.toKeyCode(60);
        // 61 and 62 are KEYCODE_TAB and KEYCODE_SPACE.
        tab = ZipUtils.toKeyCode(61);
        spacebar = ZipUtils.toKeyCode(62);
        ZipUtils.toKeyCode(63);
        ZipUtils.toKeyCode(64);
        ZipUtils.toKeyCode(65);
        // 66 is KEYCODE_ENTER.
        enter = ZipUtils.toKeyCode(66);
        ZipUtils.toKeyCode(67);
        ZipUtils.toKeyCode(112);
        // 111 is KEYCODE_ESCAPE; it is looked up after 112.
        escape = ZipUtils.toKeyCode(111);
        LogStringUtil.computeCodes(113, 114, 115, 116, 117);
        ZipUtils.toKeyCode(118);
        ZipUtils.toKeyCode(119);
        ZipUtils.toKeyCode(120);
        ZipUtils.toKeyCode(121);
        // 122 and 123 are KEYCODE_MOVE_HOME and KEYCODE_MOVE_END.
        moveHome = ZipUtils.toKeyCode(122);
        moveEnd = ZipUtils.toKeyCode(123);
        LogStringUtil.computeCodes(124, 277, 278, 279, 68);
        LogStringUtil.computeCodes(71, 72, 76, 73, 74);
        LogStringUtil.computeCodes(75, 77, 78, 79, 80);
        ZipUtils.toKeyCode(82);
        ZipUtils.toKeyCode(83);
        ZipUtils.toKeyCode(84);
        // 92 and 93 are KEYCODE_PAGE_UP and KEYCODE_PAGE_DOWN.
        pageUp = ZipUtils.toKeyCode(92);
        pageDown = ZipUtils.toKeyCode(93);
        LogStringUtil.computeCodes(94, 95, 96, 97, 98);
        LogStringUtil.computeCodes(99, 100, 101, 102, 103);
        LogStringUtil.computeCodes(104, 105, 106, 107, 108);
        LogStringUtil.computeCodes(109, 110, 188, 189, 190);
        LogStringUtil.computeCodes(191, 192, 193, 194, 195);
        LogStringUtil.computeCodes(196, 197, 198, 199, 200);
        LogStringUtil.computeCodes(201, 202, 203, 125, 131);
        LogStringUtil.computeCodes(132, 133, 134, 135, 136);
        LogStringUtil.computeCodes(137, 138, 139, 140, 141);
        LogStringUtil.computeCodes(142, 143, 144, 145, 146);
        LogStringUtil.computeCodes(147, 148, 149, 150, 151);
        LogStringUtil.computeCodes(152, 153, 154, 155, 156);
        ZipUtils.toKeyCode(157);
        ZipUtils.toKeyCode(158);
        ZipUtils.toKeyCode(159);
        // 160 is KEYCODE_NUMPAD_ENTER, a separate code from enter (66).
        numPadEnter = ZipUtils.toKeyCode(160);
        LogStringUtil.computeCodes(161, 162, 163, 126, 127);
        LogStringUtil.computeCodes(85, 86, 130, 87, 88);
        LogStringUtil.computeCodes(89, 90, 128, 222, 129);
        LogStringUtil.computeCodes(226, 272, 273, 274, 275);
        LogStringUtil.computeCodes(91, 164, 165, 166, 167);
        LogStringUtil.computeCodes(168, 169, 170, 171, 172);
        LogStringUtil.computeCodes(173, 174, 175, 176, 177);
        LogStringUtil.computeCodes(178, 179, 180, 181, 182);
        LogStringUtil.computeCodes(183, 184, 185, 186, 187);
        LogStringUtil.computeCodes(204, 205, 206, 207, 208);
        LogStringUtil.computeCodes(209, 210, 211, 212, 213);
        LogStringUtil.computeCodes(214, 215, 216, 217, 218);
        LogStringUtil.computeCodes(219, 220, 221, 223, 224);
        LogStringUtil.computeCodes(276, 225, 229, 230, 231);
        LogStringUtil.computeCodes(232, 233, 234, 235, 236);
        LogStringUtil.computeCodes(237, 238, 239, 240, 241);
        LogStringUtil.computeCodes(242, 243, 244, 245, 246);
        LogStringUtil.computeCodes(247, 248, 249, 250, 251);
        LogStringUtil.computeCodes(252, 253, 254, 255, 256);
        LogStringUtil.computeCodes(257, 258, 264, 265, 266);
        LogStringUtil.computeCodes(267, 284, 285, 286, 287);
        ZipUtils.toKeyCode(288);
    }

    /**
     * Plain equality of the two longs with no masking, so values match only when identical.
     */
    public static final boolean isSameCode(long code1, long code2) {
        return code1 == code2;
    }
}
