/*
 * Fragment that shows one stored image in a zoomable PhotoView and forwards taps to its host
 * activity. The image path to show comes in through the two-argument constructor's arguments
 * and is read in onCreateView. The host must be an IDCardPreActivity, because taps are cast to
 * that class to call showBottom.
 */
package com.rensalia.sdofflinecard.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rensalia.sdofflinecard.AD.MyApp;
import com.rensalia.sdofflinecard.Bean.SQL.DrawBean;
import com.rensalia.sdofflinecard.R;
import com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView;

import java.io.File;

public class PreImgFragment extends Fragment {

    private static final String TAG = "PreImgFragment";
    PhotoView mIdYyPhotoview;
    private Context mContext;
    private Activity mActivity;
    private Intent mIntent;

    public PreImgFragment(Context mContext) {
        this.mContext = mContext;
    }

    public PreImgFragment(Context mContext, DrawBean drawBean) {
        this.mContext = mContext;
        Bundle bundle = new Bundle();
        bundle.putString("imgPath", drawBean.getImgPath());
        setArguments(bundle);
    }

    public PreImgFragment() {

    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the attaching activity so that getMyActivity can return it. The field stays null
        // until attach has happened.
        mActivity = activity;
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflating with a null parent means the layout root's params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_pre_img, null);
        mIdYyPhotoview = view.findViewById(R.id.id_yy_photoview);

        String imgPath = getArguments().getString("imgPath");
        Uri mUritempFile;
        // From API 24 on, a file URI is exposed through the FileProvider registered under the
        // package name plus ".fileprovider". Older versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mUritempFile = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(imgPath));
        } else {
            mUritempFile = Uri.fromFile(new File(imgPath));
        }
        mIdYyPhotoview.setImageURI(mUritempFile);
        // A tap calls showBottom on the host. Any host other than IDCardPreActivity would throw
        // ClassCastException here.
        mIdYyPhotoview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((IDCardPreActivity) getActivity()).showBottom();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


    }

}
