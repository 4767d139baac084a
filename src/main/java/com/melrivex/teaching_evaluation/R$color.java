/*
 * Holds a single color resource ID as a static final int constant.
 */
package com.melrivex.teaching_evaluation;

public final class R$color {
    public static final int txt_green_red_color = 2131034876;

    private R$color() {
    }
}
