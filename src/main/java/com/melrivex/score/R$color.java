/*
 * Holds one color resource ID as a compile-time int constant.
 */
package com.melrivex.score;

public final class R$color {
    public static final int score_state_color = 2131034853;

    private R$color() {
    }
}
