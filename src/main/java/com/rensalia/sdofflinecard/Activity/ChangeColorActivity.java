/*
 * Background swap editor. Each colour button's own background colour repaints every pixel that is
 * close to the source picture's top-left pixel, and the result is shown for BaseEditActivity to
 * save.
 */
package com.rensalia.sdofflinecard.Activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.rensalia.sdofflinecard.R;

public class ChangeColorActivity extends BaseEditActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEdit(R.layout.activity_change_color, "换背景");
        findViewById(R.id.id_red).setOnClickListener(this);
        findViewById(R.id.id_blue).setOnClickListener(this);
        findViewById(R.id.id_white).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Reads the colour from the button's ColorDrawable background, so each of the three
        // buttons needs a plain colour background in the layout.
        showBitmap(replaceBackground(mBitmap, ((ColorDrawable) v.getBackground()).getColor()));
    }

    private static Bitmap replaceBackground(Bitmap src, int color) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        int background = pixels[0];
        for (int i = 0; i < pixels.length; i++) {
            int distance = Math.abs(Color.red(pixels[i]) - Color.red(background))
                    + Math.abs(Color.green(pixels[i]) - Color.green(background))
                    + Math.abs(Color.blue(pixels[i]) - Color.blue(background));
            // The distance is the sum of the per-channel differences, from 0 to 765, and alpha is
            // ignored. Against a white corner, RGB(240,240,240) gives 15+15+15=45 and is replaced,
            // while RGB(230,230,230) gives 75 and is kept.
            if (distance < 60) {
                pixels[i] = color;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
