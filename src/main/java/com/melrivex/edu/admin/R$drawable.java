/*
 * Holds drawable resource IDs as static final int constants in a class that cannot be
 * instantiated. Because each is a compile-time constant, referencing classes embed the number
 * itself and must be rebuilt whenever it changes.
 */
package com.melrivex.edu.admin;

public final class R$drawable {
    /**
     * Private and empty, so the class serves only as a namespace for the constants below.
     */
    private R$drawable() {
    }

    /**
     * Values rise with each line but skip numbers, so no ID may be derived from another by adding
     * an offset.
     */
    public static final int dra_home_handbook = 2131165425;
    public static final int ic_cls_manage = 2131165441;
    public static final int ic_home_adjust_table = 2131165449;
    public static final int ic_home_exam_manage = 2131165450;
    public static final int ic_home_exempt = 2131165451;
    public static final int ic_home_main = 2131165452;
    public static final int ic_home_msg = 2131165453;
    public static final int ic_home_my = 2131165454;
    public static final int ic_home_my_exam = 2131165455;
    public static final int ic_home_practice_link = 2131165456;
    public static final int ic_home_repair_lesson = 2131165457;
    public static final int ic_home_rework = 2131165458;
    public static final int ic_home_selection = 2131165459;
    public static final int ic_home_stop_lesson = 2131165460;
    public static final int ic_home_t_selection = 2131165461;
    public static final int ic_home_table = 2131165462;
    public static final int ic_identity_auth = 2131165463;
    public static final int ic_launcher_background = 2131165468;
    public static final int ic_login_logo = 2131165471;
    public static final int ic_menu_camera = 2131165475;
    public static final int ic_menu_gallery = 2131165476;
    public static final int ic_menu_slideshow = 2131165477;
    public static final int ic_msg_course = 2131165478;
    public static final int ic_msg_new = 2131165479;
    public static final int ic_my_score = 2131165486;
    public static final int ic_teaching_evaluation = 2131165497;
    public static final int main_ic_change_role = 2131165515;
    public static final int main_ic_menu = 2131165517;
    /**
     * These two neighbouring names have values one apart, but that spacing is not a rule and code
     * should reference each by name.
     */
    public static final int round5_outline_gray_bg = 2131165649;
    public static final int round5_outline_green_bg = 2131165650;
    public static final int side_nav_bar = 2131165655;
}
