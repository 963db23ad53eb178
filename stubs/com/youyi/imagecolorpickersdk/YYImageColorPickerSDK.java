// Stand-in for the unserved com.youyi colour picker: a dialog showing the picture; a touch reads the
// pixel under it and shows its colour; confirming hands back its "RRGGBB" hex.
package com.youyi.imagecolorpickersdk;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class YYImageColorPickerSDK {

    public interface OnColorListener {
        void result(boolean isselect, String hex);
    }

    private static final YYImageColorPickerSDK sInstance = new YYImageColorPickerSDK();

    public static YYImageColorPickerSDK getInstance() {
        return sInstance;
    }

    public void start(Context context, String path, final OnColorListener listener) {
        final Bitmap bitmap = BitmapFactory.decodeFile(path);
        final ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(bitmap);
        final TextView colorView = new TextView(context);
        colorView.setPadding(24, 24, 24, 24);
        final String[] hex = new String[1];
        imageView.setOnTouchListener((view, event) -> {
            Matrix inverse = new Matrix();
            imageView.getImageMatrix().invert(inverse);
            float[] point = {event.getX(), event.getY()};
            inverse.mapPoints(point);
            int x = Math.max(0, Math.min(bitmap.getWidth() - 1, (int) point[0]));
            int y = Math.max(0, Math.min(bitmap.getHeight() - 1, (int) point[1]));
            int pixel = bitmap.getPixel(x, y);
            hex[0] = String.format("%06X", pixel & 0xFFFFFF);
            colorView.setText("#" + hex[0]);
            colorView.setBackgroundColor(pixel);
            return true;
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(imageView, new LinearLayout.LayoutParams(-1, 0, 1));
        layout.addView(colorView);
        new AlertDialog.Builder(context)
                .setTitle("点击图片取色")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (hex[0] != null) {
                        listener.result(true, hex[0]);
                    }
                })
                .show();
    }
}
