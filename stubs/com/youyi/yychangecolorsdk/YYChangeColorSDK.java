// Stand-in for the unserved com.youyi recolour tool: a dialog of a few colours; the chosen one
// tints the decoded picture, which is handed back; cancel hands back nothing.
package com.youyi.yychangecolorsdk;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;

public class YYChangeColorSDK {

    public interface OnColorChangedListener {
        void onColorChanged(boolean isSuccess, Bitmap bitmap);
    }

    private static final YYChangeColorSDK sInstance = new YYChangeColorSDK();
    private static final String[] NAMES = {"红色", "绿色", "蓝色", "黄色"};
    private static final int[] COLORS = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFF00};

    public static YYChangeColorSDK getInstance() {
        return sInstance;
    }

    public void start(Context context, final String path, final OnColorChangedListener listener) {
        new AlertDialog.Builder(context)
                .setTitle("选择颜色")
                .setCancelable(false)
                .setItems(NAMES, (dialog, which) -> {
                    Bitmap bitmap = BitmapFactory.decodeFile(path).copy(Bitmap.Config.ARGB_8888, true);
                    // Half of the chosen colour over every pixel of the picture.
                    new Canvas(bitmap).drawColor((COLORS[which] & 0xFFFFFF) | 0x80000000, PorterDuff.Mode.SRC_ATOP);
                    listener.onColorChanged(true, bitmap);
                })
                .setNegativeButton("取消", (dialog, which) -> listener.onColorChanged(false, null))
                .show();
    }
}
