/*
 * Formats a position as comma-separated text with no rounding: each float goes through Java's
 * float-to-string, so 64f gives 64.0.
 */
package com.selbezo.pesdk.mcfloat.util;

public class McFloatUtil {

    /** "x,y,z", e.g. "12.35,64.0,-3.5" */
    public static String getLocationString(float x, float y, float z) {
        return x + "," + y + "," + z;
    }
}
