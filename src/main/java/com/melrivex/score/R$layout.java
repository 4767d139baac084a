/*
 * Maps layout names to resource ID constants; refresh_recycle_layout has the same value as in
 * com.melrivex.teaching_evaluation.R$layout.
 */
package com.melrivex.score;

public final class R$layout {
    public static final int activity_my_score = 2131427402;
    public static final int activity_stu_score = 2131427443;
    public static final int layout_sc_dialog = 2131427595;
    public static final int pop_special_desc = 2131427680;
    public static final int refresh_recycle_layout = 2131427720;
    public static final int sc_item_my_score = 2131427721;

    private R$layout() {
    }
}
