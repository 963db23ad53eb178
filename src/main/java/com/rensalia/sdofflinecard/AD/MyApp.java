/*
 * Keeps the running Application in a static field set in onCreate, so getInstance and getContext
 * return null before that and this object afterwards, and prepares ToastUtil with it. It also
 * holds the list of open activities that BaseActivity adds to and removes from, and exit finishes
 * each one.
 */
package com.rensalia.sdofflinecard.AD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyApp extends Application {

    private static MyApp sInstance;
    private final List<Activity> mActivityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        ToastUtil.init(this);
    }

    public static MyApp getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }

    public void addActivity(Activity activity) {
        mActivityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivityList.remove(activity);
    }

    public void exit() {
        // Loops over a copy so that removeActivity calls made while finishing cannot change the
        // list being iterated.
        for (Activity activity : new ArrayList<>(mActivityList)) {
            activity.finish();
        }
    }
}
