/*
 * Collects the integer IDs of this library's drawable resources, which code hands to calls such as
 * ContextCompat.getDrawable or ImageView.setImageResource to obtain the image. Every value lies in
 * the 0x7F07 range of package and drawable type, from 0x7F070092 for arrow_drop_down_24 to
 * 0x7F0701E0 for sweet_warning_sigh. Fields are public static final, so other classes inline the
 * numbers at compile time and the class needs no instance or setup.
 */
package com.zendeza.android.common_lib;

public final class R$drawable {
    /**
     * Decoding 2131165330: subtracting 0x7F000000 (2130706432) leaves 458898, which is 0x70092, so
     * the type byte is 0x07 and the entry is 0x0092.
     */
    public static final int arrow_drop_down_24 = 2131165330;
    /**
     * From here the cm_ fields run one apart, 2131165346 up to cm_white_top1_bg at 2131165411, yet
     * that is only how the values fall; callers must still use each named constant rather than add
     * offsets to a neighbour.
     */
    public static final int cm_blue_btn_bg = 2131165346;
    public static final int cm_camera_switch = 2131165347;
    public static final int cm_checkbox = 2131165348;
    public static final int cm_checkbox_blank = 2131165349;
    public static final int cm_checkbox_full = 2131165350;
    public static final int cm_dra_nodata = 2131165351;
    public static final int cm_error_btn_bg = 2131165352;
    public static final int cm_green_bg = 2131165353;
    public static final int cm_green_btn_bg = 2131165354;
    public static final int cm_green_white_bg = 2131165355;
    public static final int cm_ic_account = 2131165356;
    public static final int cm_ic_add_pic = 2131165357;
    public static final int cm_ic_back = 2131165358;
    public static final int cm_ic_camera_back = 2131165359;
    public static final int cm_ic_camera_font = 2131165360;
    public static final int cm_ic_check_end = 2131165361;
    public static final int cm_ic_close = 2131165362;
    public static final int cm_ic_drop_down = 2131165363;
    public static final int cm_ic_drop_up = 2131165364;
    public static final int cm_ic_files = 2131165365;
    public static final int cm_ic_folder = 2131165366;
    public static final int cm_ic_music = 2131165367;
    public static final int cm_ic_password = 2131165368;
    public static final int cm_ic_photos = 2131165369;
    public static final int cm_ic_pictures = 2131165370;
    public static final int cm_ic_refresh = 2131165371;
    public static final int cm_ic_right = 2131165372;
    public static final int cm_ic_search = 2131165373;
    public static final int cm_ic_take_camera = 2131165374;
    public static final int cm_ic_take_pictures = 2131165375;
    public static final int cm_ic_video = 2131165376;
    public static final int cm_icon_input_del = 2131165377;
    public static final int cm_indicator_normal = 2131165378;
    public static final int cm_indicator_selected = 2131165379;
    public static final int cm_normal_click_bg = 2131165380;
    public static final int cm_one_line_bottom_bg = 2131165381;
    public static final int cm_one_line_top_bg = 2131165382;
    public static final int cm_pickerview_selected_item = 2131165383;
    public static final int cm_round10_bottom2_bg = 2131165384;
    public static final int cm_round10_error_bg = 2131165385;
    public static final int cm_round10_outline_green_bg = 2131165386;
    public static final int cm_round10_right2_bg = 2131165387;
    public static final int cm_round10_top2_bg = 2131165388;
    public static final int cm_round10_warn_bg = 2131165389;
    public static final int cm_round10_white_bg = 2131165390;
    public static final int cm_round20_top2_bg = 2131165391;
    public static final int cm_round25_error_bg = 2131165392;
    public static final int cm_round25_gray_bg = 2131165393;
    public static final int cm_round40_outline_gray_bg = 2131165394;
    public static final int cm_round40_outline_green_bg = 2131165395;
    public static final int cm_round5_btn_bg = 2131165396;
    public static final int cm_round5_gray_bg = 2131165397;
    public static final int cm_round5_outline_gray_bg = 2131165398;
    public static final int cm_round5_trans_bg = 2131165399;
    public static final int cm_round5_white_bg = 2131165400;
    public static final int cm_selector_bottom2_green = 2131165401;
    public static final int cm_stroke5_error_btn_bg = 2131165402;
    public static final int cm_stroke5_green_btn_bg = 2131165403;
    public static final int cm_stroke5_warn_btn_bg = 2131165404;
    public static final int cm_stroke_error_btn_bg = 2131165405;
    public static final int cm_stroke_green_btn_bg = 2131165406;
    public static final int cm_transparent_bg = 2131165407;
    public static final int cm_warn_btn_bg = 2131165408;
    public static final int cm_white_bg = 2131165409;
    public static final int cm_white_bottom1_bg = 2131165410;
    public static final int cm_white_top1_bg = 2131165411;
    /**
     * ic_cm_no_pic at 2131165442 starts a new run after a jump of 31 from cm_white_top1_bg, so
     * drawable IDs are not dense.
     */
    public static final int ic_cm_no_pic = 2131165442;
    public static final int ic_cm_success = 2131165443;
    public static final int ic_white_back = 2131165499;
    /**
     * icon_slider_1 to icon_slider_3 hold consecutive values 2131165500 to 2131165502, but only by
     * ordering; picking one by adding an index to icon_slider_1 depends on that ordering holding.
     */
    public static final int icon_slider_1 = 2131165500;
    public static final int icon_slider_2 = 2131165501;
    public static final int icon_slider_3 = 2131165502;
    /**
     * The sweet_ fields form one more consecutive block, 2131165656 through 2131165664, ending at
     * entry 0x01E0.
     */
    public static final int sweet_blue_button_background = 2131165656;
    public static final int sweet_error_center_x = 2131165657;
    public static final int sweet_error_circle = 2131165658;
    public static final int sweet_gray_button_background = 2131165659;
    public static final int sweet_red_button_background = 2131165660;
    public static final int sweet_success_bow = 2131165661;
    public static final int sweet_success_circle = 2131165662;
    public static final int sweet_warning_circle = 2131165663;
    public static final int sweet_warning_sigh = 2131165664;

    /**
     * Private constructor; the class is only a namespace for these constants.
     */
    private R$drawable() {
    }
}
