/*
 * Holds layout resource IDs as static final int constants; as compile-time constants they are
 * inlined into any referencing class, and the private constructor prevents instances.
 */
package com.melrivex.edu.admin;

public final class R$layout {
    private R$layout() {
    }

    /**
     * Values increase down the list with gaps between them, so none may be computed from a
     * neighbour.
     */
    public static final int activity_home = 2131427392;
    public static final int activity_school_notice_details = 2131427421;
    public static final int activity_school_notice_list = 2131427422;
    public static final int activity_splash = 2131427428;
    public static final int activity_user_base_data = 2131427449;
    public static final int activity_welcome = 2131427452;
    public static final int content_home = 2131427470;
    public static final int fragment_home = 2131427507;
    public static final int fragment_msg = 2131427509;
    public static final int fragment_personal_center = 2131427511;
    public static final int item_msg_type = 2131427556;
    public static final int item_school_notice = 2131427572;
    public static final int main_item_apps = 2131427602;
    public static final int main_item_choice_instructor = 2131427603;
    public static final int nav_header_home = 2131427652;
    public static final int refresh_recycle_layout = 2131427720;
    public static final int version_dialog_layout = 2131427731;
}
