/*
 * Rotation editor. Each tap rotates the picture currently shown by a further 90 degrees, so turns
 * stack and a 40 by 20 picture becomes 20 by 40. Save stores the latest result.
 */
package com.rensalia.sdofflinecard.Activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;

import com.rensalia.sdofflinecard.R;

public class EditIDCardActivity extends BaseEditActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEdit(R.layout.activity_edit_idcard, "证件编辑");
        findViewById(R.id.id_rotate).setOnClickListener(view -> {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            showBitmap(Bitmap.createBitmap(mEditBitmap, 0, 0, mEditBitmap.getWidth(), mEditBitmap.getHeight(), matrix, true));
        });
    }
}
