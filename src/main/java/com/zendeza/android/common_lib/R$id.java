/*
 * Defines the integer view and item IDs of this library, which code passes to findViewById or
 * compares with View.getId to locate and tell apart the views declared in its layouts. All values
 * fall in the 0x7F08 range, from 0x7F080000 for ALERT_TYPE to 0x7F080423 for x. The fields are
 * compile-time constants, so they are inlined into every class that uses them and can serve as
 * case labels in a switch. The class holds no state and is never instantiated.
 */
package com.zendeza.android.common_lib;

public final class R$id {
    /**
     * ALERT_TYPE is 2131230720, exactly 0x7F080000, so its entry part is zero, while NORMAL_TYPE
     * is 0x7F080007; upper-case names sort ahead of lower-case ones and take the lowest values.
     */
    public static final int ALERT_TYPE = 2131230720;
    public static final int NORMAL_TYPE = 2131230727;
    public static final int acAlertContainer = 2131230738;
    public static final int acAlertContent = 2131230739;
    public static final int acAlertTitle = 2131230740;
    public static final int acBtnCancel = 2131230742;
    public static final int acBtnOK = 2131230743;
    public static final int auto = 2131230826;
    public static final int back = 2131230830;
    public static final int back_btn = 2131230831;
    public static final int banner_indicator_container = 2131230832;
    /**
     * An ID only identifies a view within the hierarchy searched: findViewById returns the first
     * matching descendant, so if two inflated layouts both use btnCancel, each lookup must start
     * from the right parent view.
     */
    public static final int btnCancel = 2131230848;
    public static final int btnChoice = 2131230852;
    public static final int btnConfirm = 2131230853;
    public static final int btnReading = 2131230862;
    public static final int btnSubmit = 2131230868;
    public static final int camera_capture_button = 2131230875;
    public static final int camera_switch_button = 2131230876;
    /**
     * cancel, cancel_button, btnCancel, tvCancel and tv_cancel are five distinct IDs with
     * different values, so code must use the exact one the layout declares or findViewById returns
     * null.
     */
    public static final int cancel = 2131230877;
    public static final int cancel_button = 2131230879;
    public static final int center = 2131230882;
    public static final int ckCheck = 2131230896;
    public static final int ckItem = 2131230898;
    public static final int confirm_button = 2131230911;
    public static final int content_text = 2131230917;
    public static final int customSlider = 2131230927;
    public static final int custom_image = 2131230928;
    public static final int cvSlider = 2131230959;
    public static final int cvTitle = 2131230961;
    public static final int edtContent = 2131231004;
    public static final int edtLength = 2131231007;
    public static final int edtPage = 2131231010;
    public static final int edtPath = 2131231013;
    public static final int edtPhone = 2131231014;
    public static final int edtToken = 2131231021;
    public static final int error_frame = 2131231031;
    public static final int error_x = 2131231032;
    public static final int ivBg = 2131231104;
    public static final int ivClose = 2131231107;
    public static final int ivDelete = 2131231109;
    public static final int ivIcon = 2131231113;
    public static final int ivImg = 2131231116;
    public static final int ivModel = 2131231118;
    public static final int ivPic = 2131231119;
    public static final int ivPicture = 2131231123;
    public static final int ivRefresh = 2131231127;
    public static final int ivValue = 2131231130;
    /**
     * Decoding left: 2131231140 minus 2130706432 is 524708, or 0x801A4, giving type 0x08 and entry
     * 0x01A4.
     */
    public static final int left = 2131231140;
    public static final int llBottom = 2131231155;
    public static final int llContent = 2131231162;
    public static final int llDesc = 2131231166;
    public static final int loading = 2131231201;
    public static final int loadingImageView = 2131231202;
    public static final int mask_left = 2131231209;
    public static final int mask_right = 2131231210;
    public static final int mz_banner_item_tag = 2131231275;
    public static final int mzbanner_vp = 2131231276;
    public static final int photo_view = 2131231325;
    public static final int photo_view_button = 2131231326;
    public static final int progressWheel = 2131231334;
    public static final int progress_dialog = 2131231336;
    public static final int progressbar = 2131231338;
    public static final int refresh = 2131231367;
    public static final int right = 2131231373;
    public static final int rlContent = 2131231378;
    public static final int rlItem = 2131231379;
    public static final int rlPic = 2131231381;
    public static final int rl_title = 2131231385;
    public static final int rvItem = 2131231406;
    public static final int rvList = 2131231408;
    public static final int rvRight = 2131231415;
    public static final int rvTop = 2131231420;
    public static final int spIP = 2131231483;
    public static final int success_frame = 2131231512;
    public static final int success_tick = 2131231513;
    /**
     * swpLayout, like every ID here, is a plain int; the View that findViewById returns gets its
     * concrete type from the layout, not from this constant, so a cast must match the declared
     * view class.
     */
    public static final int swpLayout = 2131231517;
    public static final int title_text = 2131231558;
    public static final int titlebar_img_left = 2131231559;
    public static final int titlebar_img_right = 2131231560;
    public static final int titlebar_txt_left = 2131231561;
    public static final int titlebar_txt_right = 2131231562;
    public static final int titlebar_txt_title = 2131231563;
    public static final int tlPhone = 2131231572;
    public static final int tvCancel = 2131231605;
    public static final int tvConfirm = 2131231613;
    public static final int tvDesc = 2131231622;
    public static final int tvKey = 2131231638;
    public static final int tvName = 2131231650;
    public static final int tvNoData = 2131231653;
    public static final int tvProgress = 2131231667;
    public static final int tvTitle = 2131231704;
    public static final int tvValue = 2131231718;
    public static final int tv_camera = 2131231727;
    public static final int tv_cancel = 2131231728;
    public static final int tv_delete = 2131231733;
    public static final int tv_gallery = 2131231736;
    public static final int tv_loadingmsg = 2131231737;
    public static final int tv_sdcard = 2131231739;
    public static final int tv_text = 2131231741;
    public static final int view_finder = 2131231754;
    public static final int warning_frame = 2131231766;
    public static final int wbWebView = 2131231767;
    public static final int wvAgreement = 2131231775;
    /**
     * wvDate1 to wvDate3 take 2131231776 to 2131231778 in order, while x, y and z skip values
     * between them (2131231779, 2131231782, 2131231784), so no ID should be computed from another.
     */
    public static final int wvDate1 = 2131231776;
    public static final int wvDate2 = 2131231777;
    public static final int wvDate3 = 2131231778;
    public static final int x = 2131231779;
    public static final int y = 2131231782;
    public static final int z = 2131231784;

    /**
     * Private constructor keeps the class from being instantiated.
     */
    private R$id() {
    }
}
