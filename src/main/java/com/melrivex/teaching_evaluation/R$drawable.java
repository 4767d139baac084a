/*
 * Groups nine drawable resource IDs as static final int constants, and the private constructor
 * leaves static access as the only way to read them.
 */
package com.melrivex.teaching_evaluation;

public final class R$drawable {
    public static final int ic_ev_drop_down = 2131165447;
    public static final int ic_ev_search = 2131165448;
    public static final int ic_is_evaluation = 2131165464;
    public static final int ic_my_evaluation = 2131165484;
    public static final int ic_no_evaluation = 2131165487;
    public static final int ic_stu_evaluation = 2131165495;
    public static final int ic_teach_evaluation = 2131165496;
    public static final int round25_left2_white_bg = 2131165644;
    public static final int round25_right2_white_bg = 2131165645;

    private R$drawable() {
    }
}
