/*
 * Shared base for the picture editors. initEdit loads the file named by the imgPath extra into a
 * mutable copy, shows it, and wires the back and save buttons. Subclasses pass each edited result
 * to showBitmap, which records it as mEditBitmap. Save writes mEditBitmap to a new PNG, adds a row
 * linking it to the source path, posts ChangDrawBean so that lists reload, and finishes.
 */
package com.rensalia.sdofflinecard.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.rensalia.sdofflinecard.Bean.ChangDrawBean;
import com.rensalia.sdofflinecard.Bean.SQL.DrawBean;
import com.rensalia.sdofflinecard.Bean.SQL.DrawBeanSqlUtil;
import com.rensalia.sdofflinecard.R;
import com.rensalia.sdofflinecard.Util.ImgUtil;
import com.rensalia.sdofflinecard.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseEditActivity extends BaseActivity {

    /**
     * The decoded source picture. ChangeColorActivity and FaceBuetyActivity build each result from
     * it, so their edits replace one another rather than stack.
     */
    protected Bitmap mBitmap;
    protected Bitmap mEditBitmap;
    private ImageView mIdImg;
    private String mImgPath;

    protected void initEdit(int layout, String title) {
        setContentView(layout);
        mImgPath = getIntent().getStringExtra("imgPath");
        mIdImg = findViewById(R.id.id_img);
        // initEdit needs imgPath to name a decodable image. The copy with mutable set to true
        // gives a separate ARGB_8888 bitmap that can be drawn on.
        mBitmap = BitmapFactory.decodeFile(mImgPath).copy(Bitmap.Config.ARGB_8888, true);
        showBitmap(mBitmap);
        TitleBarView titleBar = findViewById(R.id.id_title_bar);
        titleBar.setTitle(title);
        titleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onMenuClick(View view) {
            }

            @Override
            public void onBackClick(View view) {
                finish();
            }
        });
        findViewById(R.id.id_save).setOnClickListener(view -> {
            // One fresh createID names the file and a second, later one becomes the row's drawID,
            // because createID never returns the same value twice.
            String path = ImgUtil.saveBitmpToAPPFile(mEditBitmap, TimeUtils.createID());
            ImgUtil.noticSystem(path);
            DrawBeanSqlUtil.getInstance().add(new DrawBean(null, TimeUtils.createID(), path, mImgPath));
            EventBus.getDefault().post(new ChangDrawBean());
            ToastUtil.success("保存成功");
            finish();
        });
    }

    protected void showBitmap(Bitmap bitmap) {
        mEditBitmap = bitmap;
        mIdImg.setImageBitmap(bitmap);
    }
}
