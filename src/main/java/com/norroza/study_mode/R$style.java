/*
 * Holds one style resource id, floatTheme, as a compile-time int constant; the private constructor
 * blocks instances.
 */
package com.norroza.study_mode;

public final class R$style {
    public static final int floatTheme = 2131952794;

    private R$style() {
    }
}
