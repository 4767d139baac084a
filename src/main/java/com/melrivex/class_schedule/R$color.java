/*
 * Maps color resource names to integer IDs that lookups such as ContextCompat.getColor resolve
 * into actual colors.
 */
package com.melrivex.class_schedule;

public final class R$color {
    private R$color() {
    }

    public static final int black = 2131034170;
    public static final int cls_schedule_color = 2131034196;
    public static final int purple_200 = 2131034846;
    public static final int purple_500 = 2131034847;
    public static final int purple_700 = 2131034848;
    public static final int teal_200 = 2131034867;
    public static final int teal_700 = 2131034868;
    public static final int txt_gray_green_color = 2131034875;
    public static final int txt_white_gray_color = 2131034877;
    public static final int white = 2131034879;
}
