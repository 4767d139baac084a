/*
 * Holds IDs of style resources, for APIs that take a theme or style ID, such as setTheme.
 */
package com.melrivex.class_schedule;

public final class R$style {
    private R$style() {
    }

    public static final int DraggableDialog = 2131951913;
    public static final int ExFloatBtn = 2131951914;
    public static final int Theme_EducationalAdmin = 2131952222;
}
