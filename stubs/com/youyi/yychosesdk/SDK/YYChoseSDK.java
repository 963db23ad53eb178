// Stand-in for the unserved com.youyi picture chooser: a list dialog of the image files in the
// device's public Pictures and DCIM folders; a tap returns that one file.
package com.youyi.yychosesdk.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class YYChoseSDK {

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> list, boolean isOrigin);

        void onCancel();
    }

    private final Context mContext;

    private YYChoseSDK(Context context) {
        mContext = context;
    }

    public static YYChoseSDK getInstance(Context context) {
        return new YYChoseSDK(context);
    }

    public void chosePic(boolean isOrigin, int max, final OnSelectListener listener) {
        final List<File> files = new ArrayList<>();
        find(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        find(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
        String[] names = new String[files.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = files.get(i).getName();
        }
        new AlertDialog.Builder(mContext)
                .setTitle("选择图片")
                .setItems(names, (dialog, which) -> {
                    ArrayList<Photo> list = new ArrayList<>();
                    list.add(new Photo(files.get(which).getAbsolutePath()));
                    listener.onResult(list, false);
                })
                .setOnCancelListener(dialog -> listener.onCancel())
                .show();
    }

    private static void find(File dir, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                find(child, files);
            } else if (child.getName().toLowerCase().matches(".*\\.(jpe?g|png|webp|bmp)")) {
                files.add(child);
            }
        }
    }
}
