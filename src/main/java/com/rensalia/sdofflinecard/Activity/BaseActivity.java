/*
 * Registers each activity with MyApp when it is created and drops it when destroyed, so MyApp.exit
 * can finish every activity of this kind that is still open.
 */
package com.rensalia.sdofflinecard.Activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.rensalia.sdofflinecard.AD.MyApp;

public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApp.getInstance().removeActivity(this);
    }
}
