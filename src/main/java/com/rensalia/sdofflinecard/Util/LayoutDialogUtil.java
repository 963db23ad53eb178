package com.rensalia.sdofflinecard.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class LayoutDialogUtil {

    public interface OnResultClickListener {
        void result(boolean rightOrLeft);
    }

    /**
     * A two-button dialog: the right button calls result(true), the left one result(false).
     */
    public static void showSureDialog(Context context, String title, String msg, boolean cancelable, boolean showLeft, String leftText, String rightText, final OnResultClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(rightText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(true);
                    }
                });
        if (showLeft) {
            builder.setNegativeButton(leftText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.result(false);
                }
            });
        }
        builder.show();
    }
}
