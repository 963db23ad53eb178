/*
 * Has no screen of its own. On create it reserves a timestamp-named PNG path in app storage, asks
 * a camera app to write a photo there through the package's FileProvider authority, and waits for
 * the result. RESULT_OK adds a row whose picture and source path are both that file and posts
 * ChangDrawBean. Every result then finishes the activity.
 */
package com.rensalia.sdofflinecard.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.rensalia.sdofflinecard.Bean.ChangDrawBean;
import com.rensalia.sdofflinecard.Bean.SQL.DrawBean;
import com.rensalia.sdofflinecard.Bean.SQL.DrawBeanSqlUtil;
import com.rensalia.sdofflinecard.Util.ImgUtil;
import com.rensalia.sdofflinecard.Util.TimeUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class IDCardCameraActivity extends BaseActivity {

    private File mFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFile = ImgUtil.getAppFile(TimeUtils.createID());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mFile));
        // The write grant lets the camera app write to the content URI of a file that lives in
        // app-private storage.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String path = mFile.getAbsolutePath();
            DrawBeanSqlUtil.getInstance().add(new DrawBean(null, TimeUtils.createID(), path, path));
            EventBus.getDefault().post(new ChangDrawBean());
        }
        finish();
    }
}
