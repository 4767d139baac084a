/*
 * Holds a single mipmap resource ID as a compile-time int constant.
 */
package com.melrivex.edu.admin;

public final class R$mipmap {
    private R$mipmap() {
    }

    public static final int ic_launcher_logo = 2131623937;
}
