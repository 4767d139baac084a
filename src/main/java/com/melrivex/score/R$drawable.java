/*
 * Groups drawable resource IDs as int constants, and the private constructor keeps the class from
 * being instantiated.
 */
package com.melrivex.score;

public final class R$drawable {
    public static final int sc_transparent_bg = 2131165652;
    public static final int selector_round5_g_y_red = 2131165654;
    public static final int u_ic_attention = 2131165669;

    private R$drawable() {
    }
}
