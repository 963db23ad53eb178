/*
 * Shows a two-choice AlertDialog and reports the choice through OnResultClickListener: the right
 * button passes true and the optional left button passes false. Cancelling the dialog, which is
 * possible only when cancelable is true, calls the listener with nothing.
 */
package com.rensalia.sdofflinecard.Util;

import android.app.AlertDialog;
import android.content.Context;

public class LayoutDialogUtil {

    public interface OnResultClickListener {
        void result(boolean rightOrLeft);
    }

    public static void showSureDialog(Context context, String title, String msg, boolean cancelable, boolean showLeft, String leftText, String rightText, final OnResultClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(rightText, (dialog, which) -> listener.result(true));
        if (showLeft) {
            builder.setNegativeButton(leftText, (dialog, which) -> listener.result(false));
        }
        builder.show();
    }
}
