/*
 * Lists the integer IDs of this library's layout resources, which code passes to setContentView or
 * LayoutInflater.inflate to build view hierarchies; the views inside are then looked up with the
 * IDs in R$id. Every value sits in the 0x7F0B range, and as compile-time constants they are
 * inlined into callers.
 */
package com.zendeza.android.common_lib;

public final class R$layout {
    /**
     * activity_cache_folder is 2131427368, which decodes to 0x7F0B0028: package 0x7F, type 0x0B,
     * entry 0x0028.
     */
    public static final int activity_cache_folder = 2131427368;
    public static final int activity_ip_config = 2131427393;
    public static final int activity_pdf_viewer = 2131427403;
    public static final int activity_photo_view = 2131427404;
    public static final int activity_speech = 2131427427;
    public static final int activity_take_camera = 2131427448;
    public static final int activity_web = 2131427451;
    public static final int choie_pic_layout = 2131427456;
    public static final int cm_activity_recycle = 2131427458;
    public static final int cm_dialog_check_pwd = 2131427459;
    public static final int cm_download_dialog = 2131427460;
    public static final int cm_item_center_k_v = 2131427461;
    public static final int cm_item_img_k_v = 2131427462;
    public static final int cm_item_left_text_k_v = 2131427463;
    public static final int cm_item_pic = 2131427464;
    public static final int cm_item_recycle = 2131427465;
    public static final int cm_item_rv_k_v = 2131427466;
    public static final int cm_pop_slider_layout = 2131427467;
    public static final int cm_pop_wheel3 = 2131427468;
    public static final int cm_refresh_recycle_layout = 2131427469;
    public static final int dialog_progress = 2131427492;
    public static final int fragment_web = 2131427520;
    public static final int item_cache_files = 2131427527;
    public static final int item_folder_top = 2131427550;
    public static final int item_home_img = 2131427552;
    public static final int item_textview = 2131427585;
    /**
     * layout_cm_dialog and layout_cm_normal_dialog differ by one (2131427593 and 2131427594), but
     * they are separate layouts and neither should be reached from the other by arithmetic.
     */
    public static final int layout_cm_dialog = 2131427593;
    public static final int layout_cm_normal_dialog = 2131427594;
    public static final int mz_banner_effect_layout = 2131427650;
    public static final int mz_banner_normal_layout = 2131427651;
    public static final int pop_agreement = 2131427670;
    public static final int pop_drop_down_menu = 2131427674;
    public static final int pop_round2_list = 2131427678;
    public static final int pop_slider_layout = 2131427679;
    public static final int simple_txt_item = 2131427725;
    public static final int source_type_txt_item = 2131427726;
    public static final int sweet_alert_dialog = 2131427728;
    public static final int titlebar_layout = 2131427729;
    public static final int verify_slider_layout = 2131427730;

    /**
     * Private constructor; the class is a namespace only.
     */
    private R$layout() {
    }
}
