/*
 * Holds dimension resource IDs as static final int constants in a class whose private constructor
 * blocks instantiation.
 */
package com.melrivex.edu.admin;

public final class R$dimen {
    private R$dimen() {
    }

    public static final int activity_horizontal_margin = 2131099730;
    public static final int activity_vertical_margin = 2131099732;
    public static final int fab_margin = 2131099801;
    public static final int nav_header_height = 2131100344;
    public static final int nav_header_vertical_spacing = 2131100345;
}
