package com.rensalia.sdofflinecard.Util;

public class TimeUtils {

    private static long sLastID;

    /**
     * The current time in milliseconds, moved on by one where an earlier call already took it,
     * so that every id is unique.
     */
    public static synchronized String createID() {
        sLastID = Math.max(System.currentTimeMillis(), sLastID + 1);
        return String.valueOf(sLastID);
    }
}
