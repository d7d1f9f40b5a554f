/*
 * Stand-in for the DLNA wrapper's Utils (com.nesp.android.cling.util); a device stack, not rebuilt
 * here.
 */
package com.nesp.android.cling.util;

public class Utils {

    public static boolean isNull(Object object) {
        return object == null;
    }
}
