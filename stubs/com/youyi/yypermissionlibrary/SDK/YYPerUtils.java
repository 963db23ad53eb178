// Stand-in for the unserved com.youyi permission library: checks a permission and, when it is not
// held, asks the platform for it through a headless fragment that receives the answer.
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class YYPerUtils {

    public static void sdMIThree(Activity activity, String reason, OnPerListener listener) {
        ask(activity, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE, listener);
    }

    public static void cameraThree(Activity activity, String reason, OnPerListener listener) {
        ask(activity, Manifest.permission.CAMERA, listener);
    }

    private static void ask(Activity activity, String permission, OnPerListener listener) {
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            listener.result(true, permission);
            return;
        }
        PerFragment fragment = new PerFragment();
        fragment.mListener = listener;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, permission).commitNow();
        fragment.requestPermissions(new String[]{permission}, 1);
    }

    public static class PerFragment extends Fragment {
        OnPerListener mListener;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            mListener.result(granted, permissions.length > 0 ? permissions[0] : "");
        }
    }
}
