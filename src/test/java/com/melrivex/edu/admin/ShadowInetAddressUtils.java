package com.melrivex.edu.admin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The host's part of telling an IP address from a host name. On a device libcore reads only a literal
 * IPv4 or IPv6 address here; Robolectric's own shadow looks any name up, so that "localhost" counts as
 * an IP address (and the OSS SDK then sends an upload as `PUT //<key>`). This shadow reads literals
 * alone, as the device does. Registered for all runs in robolectric.properties.
 */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false)
public class ShadowInetAddressUtils {

    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        // A text without ':' and with anything but digits and dots is a name, so it gives null
        // with no lookup; "localhost" no longer counts as an address.
        if (!address.contains(":") && !address.matches("[0-9.]+")) return null;
        try {
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            // A malformed literal gives null rather than an exception, as the method's name
            // promises.
            return null;
        }
    }
}
