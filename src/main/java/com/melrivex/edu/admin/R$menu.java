/*
 * Holds two menu resource IDs as compile-time int constants.
 */
package com.melrivex.edu.admin;

public final class R$menu {
    private R$menu() {
    }

    public static final int activity_main_drawer = 2131558400;
    public static final int home = 2131558401;
}
