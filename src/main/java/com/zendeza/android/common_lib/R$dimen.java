/*
 * Holds the integer IDs of this library's dimension resources, which code resolves to pixel values
 * with calls such as Resources.getDimensionPixelSize; the numbers themselves are not sizes.
 */
package com.zendeza.android.common_lib;

public final class R$dimen {
    /**
     * activity_horizontal_margin is 2131099730, or 0x7F060052 in the Android package, type and
     * entry layout; the later progress_circle_radius jumps to 0x7F0602D3, so IDs here are not
     * contiguous.
     */
    public static final int activity_horizontal_margin = 2131099730;
    public static final int activity_padding = 2131099731;
    public static final int activity_vertical_margin = 2131099732;
    public static final int alert_width = 2131099733;
    public static final int baseTitleBarHeight = 2131099736;
    public static final int common_circle_width = 2131099742;
    public static final int fab_margin = 2131099801;
    public static final int itemHeight35 = 2131099812;
    public static final int itemHeight40 = 2131099813;
    public static final int itemHeight50 = 2131099814;
    public static final int progress_circle_radius = 2131100371;
    public static final int space10 = 2131100372;
    public static final int space15 = 2131100373;
    public static final int space20 = 2131100374;
    public static final int space25 = 2131100375;
    public static final int space45 = 2131100376;
    public static final int space5 = 2131100377;
    public static final int statusBarHeight = 2131100378;
    public static final int statusTitleBarHeight = 2131100379;
    public static final int titlebar_height = 2131100385;
    public static final int titlebar_img_with = 2131100386;
    public static final int titlebar_left_right_txt_size = 2131100387;
    public static final int titlebar_title_txt_size = 2131100388;
    /**
     * Like every field here, txt10 through txt18 are compile-time constants inlined into callers,
     * so a changed value takes effect only after those callers are recompiled.
     */
    public static final int txt10 = 2131100397;
    public static final int txt12 = 2131100398;
    public static final int txt14 = 2131100399;
    public static final int txt16 = 2131100400;
    public static final int txt18 = 2131100401;

    private R$dimen() {
    }
}
