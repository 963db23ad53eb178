/*
 * Returns the current milliseconds as text, moved past the last ID when needed, so IDs strictly
 * increase within the process.
 */
package com.rensalia.sdofflinecard.Util;

public class TimeUtils {

    private static long sLastID;

    public static synchronized String createID() {
        sLastID = Math.max(System.currentTimeMillis(), sLastID + 1);
        return String.valueOf(sLastID);
    }
}
