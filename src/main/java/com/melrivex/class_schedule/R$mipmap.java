/*
 * Holds the IDs of the two launcher icon resources, ic_launcher and ic_launcher_round.
 */
package com.melrivex.class_schedule;

public final class R$mipmap {
    private R$mipmap() {
    }

    public static final int ic_launcher = 2131623936;
    public static final int ic_launcher_round = 2131623938;
}
