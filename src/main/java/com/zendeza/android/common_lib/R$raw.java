/*
 * Holds IDs of raw resources, read through Resources.openRawResource.
 */
package com.zendeza.android.common_lib;

public final class R$raw {
    public static final int cabks = 2131820544;
    public static final int capk = 2131820545;
    public static final int srca = 2131820547;

    private R$raw() {
    }
}
