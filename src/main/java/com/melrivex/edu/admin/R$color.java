/*
 * Holds color resource IDs as compile-time int constants; classes using them get the numbers
 * copied in, so they must be recompiled when a value changes.
 */
package com.melrivex.edu.admin;

public final class R$color {
    private R$color() {
    }

    public static final int black = 2131034170;
    public static final int purple_200 = 2131034846;
    public static final int purple_500 = 2131034847;
    public static final int purple_700 = 2131034848;
    public static final int teal_200 = 2131034867;
    public static final int teal_700 = 2131034868;
    public static final int white = 2131034879;
}
