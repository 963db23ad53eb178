/*
 * Full-screen pager over every stored picture, newest first, opened at the position given in the
 * intent. Each page is a PreImgFragment bound to one row, and showBottom toggles the bottom bar
 * that holds the delete button. Delete asks for confirmation, removes the row of the page being
 * shown, posts ChangDrawBean and finishes.
 */
package com.rensalia.sdofflinecard.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.rensalia.sdofflinecard.Bean.ChangDrawBean;
import com.rensalia.sdofflinecard.Bean.SQL.DrawBean;
import com.rensalia.sdofflinecard.Bean.SQL.DrawBeanSqlUtil;
import com.rensalia.sdofflinecard.R;
import com.rensalia.sdofflinecard.Util.LayoutDialogUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.List;

public class IDCardPreActivity extends BaseActivity {

    private ViewPager mIdViewpager;
    private View mIdBottom;
    private List<DrawBean> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard_pre);
        mIdViewpager = findViewById(R.id.id_viewpager);
        mIdBottom = findViewById(R.id.id_bottom);
        mList = DrawBeanSqlUtil.getInstance().searchAllRange();
        // searchAllRange returns rows in ascending id order, so reversing puts the most recently
        // added row first. The position extra indexes this reversed order.
        Collections.reverse(mList);
        mIdViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return new PreImgFragment(IDCardPreActivity.this, mList.get(i));
            }

            @Override
            public int getCount() {
                return mList.size();
            }
        });
        // Without a position extra the pager opens on index 0, the newest picture.
        mIdViewpager.setCurrentItem(getIntent().getIntExtra("position", 0));
        findViewById(R.id.id_delete).setOnClickListener(view -> {
            LayoutDialogUtil.showSureDialog(IDCardPreActivity.this, "温馨提示", "删除后将无法恢复，您确定要删除么？", true, true, "取消", "确定删除", rightOrLeft -> {
                if (rightOrLeft) {
                    // The current page index maps straight into mList because the adapter reads
                    // the same list. mList is not reloaded after the delete, because the activity
                    // finishes instead.
                    DrawBeanSqlUtil.getInstance().delByID(mList.get(mIdViewpager.getCurrentItem()).getId());
                    EventBus.getDefault().post(new ChangDrawBean());
                    finish();
                }
            });
        });
    }

    public void showBottom() {
        // Flips between VISIBLE and GONE. An INVISIBLE bar becomes VISIBLE on the first call.
        mIdBottom.setVisibility(mIdBottom.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
