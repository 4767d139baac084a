/*
 * Holds IDs of XML resources, readable through Resources.getXml.
 */
package com.zendeza.android.common_lib;

public final class R$xml {
    public static final int network_security_config = 2132082690;
    public static final int provider_paths = 2132082691;

    private R$xml() {
    }
}
