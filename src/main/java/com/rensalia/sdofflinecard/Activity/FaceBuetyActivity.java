/*
 * Brightness editor. Moving the seek bar redraws the source picture through a colour matrix that
 * adds the same amount to red, green and blue, and the result is shown for BaseEditActivity to
 * save. Each change starts again from mBitmap, so only the latest position counts.
 */
package com.rensalia.sdofflinecard.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.SeekBar;

import com.rensalia.sdofflinecard.R;

public class FaceBuetyActivity extends BaseEditActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEdit(R.layout.activity_face_buety, "美颜");
        SeekBar seekBar = findViewById(R.id.id_seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showBitmap(brighten(mBitmap, progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private static Bitmap brighten(Bitmap src, int progress) {
        // Progress is scaled by 1.28, so progress 50 adds 64 to each channel. The filter clamps at
        // 255, so grey 136 becomes 200 and white stays white.
        float add = progress * 1.28f;
        ColorMatrix matrix = new ColorMatrix(new float[]{
                1, 0, 0, 0, add,
                0, 1, 0, 0, add,
                0, 0, 1, 0, add,
                0, 0, 0, 1, 0});
        // Draws into a new bitmap of the same size instead of editing src, so mBitmap stays
        // unchanged for the next change.
        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(bitmap).drawBitmap(src, 0, 0, paint);
        return bitmap;
    }
}
