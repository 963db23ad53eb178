/*
 * File helpers for pictures kept in the app's private files directory under a Pictures folder.
 * getAppFile builds a name.png path there and creates the folder, saveBitmpToAPPFile writes a
 * bitmap to that path as lossless PNG, and noticSystem asks the media scanner to index a path.
 */
package com.rensalia.sdofflinecard.Util;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.rensalia.sdofflinecard.AD.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImgUtil {

    public static File getAppFile(String name) {
        File dir = new File(MyApp.getContext().getFilesDir(), Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return new File(dir, name + ".png");
    }

    public static String saveBitmpToAPPFile(Bitmap bitmap, String name) {
        File file = getAppFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // Callers get null instead of a path when writing fails.
            return null;
        }
    }

    public static void noticSystem(String path) {
        MediaScannerConnection.scanFile(MyApp.getContext(), new String[]{path}, null, null);
    }
}
