/*
 * Maps layout names to resource ID constants for this package.
 */
package com.melrivex.teaching_evaluation;

public final class R$layout {
    public static final int activity_evaluation_details = 2131427376;
    public static final int activity_evaluation_list = 2131427377;
    public static final int activity_evaluation_main = 2131427378;
    public static final int evaluation_teach_layout = 2131427496;
    public static final int item_evaluation_list = 2131427539;
    public static final int item_evaluation_option = 2131427540;
    public static final int item_evaluation_parent = 2131427541;
    public static final int item_evaluation_ques = 2131427542;
    public static final int item_evaluation_score = 2131427543;
    public static final int item_my_evaluation = 2131427557;
    /**
     * Same value as refresh_recycle_layout in com.melrivex.score.R$layout, so both names give one
     * ID.
     */
    public static final int refresh_recycle_layout = 2131427720;

    /**
     * The constructor is private so nothing can create an instance, and the class exists only for
     * its static fields.
     */
    private R$layout() {
    }
}
