/*
 * Holds seven drawable resource ids as compile-time int constants; javac copies them into the code
 * that reads them, so a changed value needs those callers recompiled.
 */
package com.norroza.study_mode;

public final class R$drawable {
    public static final int dra_selected = 2131165429;
    public static final int err_stroke_bg = 2131165435;
    public static final int gray_stroke_bg = 2131165436;
    public static final int ic_nodata = 2131165489;
    public static final int ic_shop_car = 2131165494;
    public static final int round10_blue_bg = 2131165641;
    public static final int round10_err_bg = 2131165642;

    private R$drawable() {
    }
}
