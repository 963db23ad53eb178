/*
 * Keeps a first-launch flag under the key first in the private preferences file data. It reads
 * true until setFisrtData stores another value, and apply writes in the background.
 */
package com.rensalia.sdofflinecard.Util;

import android.content.Context;
import android.content.SharedPreferences;

public class DataUtil {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    public static boolean getFisrtData(Context context) {
        return getPreferences(context).getBoolean("first", true);
    }

    public static void setFisrtData(Context context, boolean first) {
        getPreferences(context).edit().putBoolean("first", first).apply();
    }
}
