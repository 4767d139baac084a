/*
 * Lists drawable resource IDs, which calls such as ContextCompat.getDrawable,
 * ImageView.setImageResource or View.setBackgroundResource turn into Drawable objects.
 */
package com.melrivex.class_schedule;

public final class R$drawable {
    /**
     * Private so that no instance exists; every member is a static constant read through the
     * class.
     */
    private R$drawable() {
    }

    public static final int approved_point = 2131165329;
    public static final int cls_item_box_bg = 2131165341;
    public static final int cls_item_top_box_bg = 2131165342;
    public static final int cls_link_bg = 2131165343;
    public static final int cls_pop_item_bg = 2131165344;
    public static final int cls_round10_r_w_bg = 2131165345;
    public static final int dra_rd_bg = 2131165426;
    public static final int dra_weeks_bg = 2131165434;
    public static final int ic_launcher_background = 2131165468;
    public static final int ic_launcher_foreground = 2131165469;
    public static final int ic_no_pass = 2131165488;
    public static final int ic_pass = 2131165490;
    public static final int ic_revoke = 2131165491;
    public static final int ic_wait_approve = 2131165498;
    public static final int table_ic_float = 2131165665;
}
