/*
 * Holds two XML resource IDs as compile-time int constants.
 */
package com.melrivex.edu.admin;

public final class R$xml {
    private R$xml() {
    }

    public static final int backup_rules = 2132082688;
    public static final int data_extraction_rules = 2132082689;
}
