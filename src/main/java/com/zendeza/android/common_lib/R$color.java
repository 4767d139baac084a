/*
 * Lists the integer IDs of this library's color resources, which code turns into actual colors
 * through Resources or ContextCompat lookups at run time rather than using the numbers as colors
 * themselves. All values share the 0x7F05 prefix of the package and color type, and only the low
 * entry part varies. The class is a pure holder of compile-time constants with a private
 * constructor, so nothing here carries state or needs a call order.
 */
package com.zendeza.android.common_lib;

public final class R$color {
    /**
     * Field order does not follow numeric order: ac_tab_color_selector is 2131034144 (0x7F050020)
     * while the next field, acLineColorLight, is the lower 2131034139 (0x7F05001B), so code must
     * not assume sorted IDs.
     */
    public static final int ac_tab_color_selector = 2131034144;
    public static final int acLineColorLight = 2131034139;
    public static final int baseBtnBlueColor = 2131034153;
    public static final int baseBtnBluePress = 2131034154;
    public static final int baseBtnColor = 2131034155;
    public static final int baseBtnDisableColor = 2131034156;
    public static final int baseBtnEnableColor = 2131034157;
    public static final int baseBtnPressColor = 2131034158;
    public static final int baseContentColor = 2131034159;
    public static final int baseDescriptionColor = 2131034160;
    public static final int baseErrorColor = 2131034161;
    public static final int baseErrorColor2 = 2131034162;
    public static final int baseHintColor = 2131034163;
    public static final int baseSuccessColor = 2131034164;
    public static final int baseTitleColor = 2131034165;
    public static final int baseWarmColor = 2131034166;
    public static final int baseWarmColor2 = 2131034167;
    public static final int baseWindowColor = 2131034168;
    /**
     * An ID is only a handle, not an ARGB value; passing base_btn_color straight to a setter such
     * as setTextColor would paint with the number 2131034169 itself instead of the resource's
     * color.
     */
    public static final int base_btn_color = 2131034169;
    public static final int black = 2131034170;
    public static final int black10 = 2131034171;
    public static final int black20 = 2131034172;
    public static final int black30 = 2131034173;
    public static final int black40 = 2131034174;
    public static final int black5 = 2131034175;
    public static final int black50 = 2131034176;
    public static final int black60 = 2131034177;
    public static final int black70 = 2131034178;
    public static final int black80 = 2131034179;
    public static final int black90 = 2131034180;
    public static final int blue_btn_bg_color = 2131034181;
    public static final int blue_btn_bg_pressed_color = 2131034182;
    public static final int button_text_color = 2131034191;
    public static final int colorAccent = 2131034197;
    public static final int colorPrimary = 2131034198;
    public static final int colorPrimaryDark = 2131034199;
    public static final int error_stroke_color = 2131034245;
    public static final int float_transparent = 2131034246;
    public static final int gray50 = 2131034249;
    public static final int gray_btn_bg_color = 2131034250;
    public static final int gray_btn_bg_pressed_color = 2131034251;
    public static final int lineColor = 2131034256;
    public static final int material_blue_grey_80 = 2131034592;
    public static final int material_blue_grey_90 = 2131034594;
    public static final int material_blue_grey_95 = 2131034596;
    public static final int material_deep_teal_20 = 2131034599;
    public static final int material_deep_teal_50 = 2131034601;
    public static final int red_btn_bg_color = 2131034849;
    public static final int red_btn_bg_pressed_color = 2131034850;
    public static final int success_stroke_color = 2131034858;
    public static final int sweet_dialog_bg_color = 2131034859;
    public static final int tab_gray_white_color = 2131034866;
    public static final int text_color = 2131034869;
    public static final int titleBar = 2131034870;
    public static final int trans_success_stroke_color = 2131034873;
    public static final int transparent = 2131034874;
    public static final int warning_stroke_color = 2131034878;
    /**
     * white ends at 0x7F0502FF (2131034879); white0 through white90 continue from 0x7F050300, but
     * their suffixes are sorted as text, so white5 lies between white40 and white50 in value.
     */
    public static final int white = 2131034879;
    public static final int white0 = 2131034880;
    public static final int white10 = 2131034881;
    public static final int white20 = 2131034882;
    public static final int white30 = 2131034883;
    public static final int white40 = 2131034884;
    public static final int white5 = 2131034885;
    public static final int white50 = 2131034886;
    public static final int white60 = 2131034887;
    public static final int white70 = 2131034888;
    public static final int white80 = 2131034889;
    public static final int white90 = 2131034890;

    /**
     * Private so the constants are reached only statically.
     */
    private R$color() {
    }
}
