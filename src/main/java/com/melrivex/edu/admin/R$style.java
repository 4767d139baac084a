/*
 * Holds style resource IDs as compile-time int constants inside a class that its private
 * constructor keeps from being instantiated.
 */
package com.melrivex.edu.admin;

public final class R$style {
    private R$style() {
    }

    public static final int AppTheme_AppBarOverlay = 2131951626;
    public static final int AppTheme_NoActionBar = 2131951627;
    public static final int AppTheme_PopupOverlay = 2131951628;
    public static final int Card = 2131951909;
    public static final int MainCheckBox = 2131951915;
    public static final int Theme_EducationalAdmin = 2131952222;
}
