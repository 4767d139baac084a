/*
 * Holds one navigation resource ID; R$id declares a separate mobile_navigation constant with
 * another value.
 */
package com.melrivex.edu.admin;

public final class R$navigation {
    private R$navigation() {
    }

    public static final int mobile_navigation = 2131689472;
}
