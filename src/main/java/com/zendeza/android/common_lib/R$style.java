/*
 * Holds the integer IDs of this library's style and theme resources, which code passes to calls
 * such as Dialog constructors, setTheme or ContextThemeWrapper to apply a set of attribute values.
 * All share the 0x7F13 prefix and are compile-time constants inlined into every caller.
 */
package com.zendeza.android.common_lib;

public final class R$style {
    /**
     * AppTheme is 2131951625, which decodes to 0x7F130009: package 0x7F, type 0x13, entry 0x0009.
     */
    public static final int AppTheme = 2131951625;
    /**
     * CMBlueBtnStyle jumps to 0x7F13011E, and the lower-case styles from acEditTextStyle on start
     * at 0x7F13048C, so code must never compute one style ID from another.
     */
    public static final int CMBlueBtnStyle = 2131951902;
    public static final int CMErrBtnStyle = 2131951903;
    public static final int CMErrStrokeBtnStyle = 2131951904;
    public static final int CMGreenBtnStyle = 2131951905;
    public static final int CMGreenStroke5BtnStyle = 2131951906;
    public static final int CMGreenStrokeBtnStyle = 2131951907;
    public static final int CMRound5BtnStyle = 2131951908;
    public static final int MainTabLayout = 2131951916;
    public static final int MyDialogStyle = 2131951938;
    public static final int MyTabLayout = 2131951940;
    public static final int MyTransparent = 2131951941;
    public static final int NormalTabLayout = 2131951942;
    public static final int ProgressDialog = 2131951995;
    public static final int ProgressDialogStyle = 2131951996;
    public static final int SrcbDialog = 2131952067;
    public static final int acEditTextStyle = 2131952780;
    public static final int acTextLayoutStyle = 2131952781;
    public static final int alert_dialog = 2131952782;
    public static final int baseBtnStyle = 2131952783;
    public static final int baseEditStyle = 2131952784;
    public static final int baseItemStyle = 2131952785;
    public static final int baseTextLayoutStyle = 2131952786;
    public static final int baseTxtStyle = 2131952787;
    public static final int bran_online_supervise_animation = 2131952788;
    public static final int bran_online_supervise_dialog = 2131952789;
    public static final int circleImageStyle = 2131952790;
    public static final int dialog = 2131952792;
    public static final int dialog_blue_button = 2131952793;
    public static final int img_show_dialog = 2131952795;
    public static final int loding_dialog_sytle = 2131952796;
    public static final int pay_method_choice = 2131952797;
    public static final int permission_hint_dialog_sytle = 2131952798;
    public static final int roundBtnStyle = 2131952801;
    public static final int roundedCornerImageStyle = 2131952802;

    /**
     * Private so the class works only as a namespace.
     */
    private R$style() {
    }
}
