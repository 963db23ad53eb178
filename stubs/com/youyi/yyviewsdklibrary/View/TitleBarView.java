// Stand-in for the unserved com.youyi view library's title bar: a back button and the title.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarView extends LinearLayout {

    public interface onItemClickListener {
        void onTitleClick(View view);

        void onMenuClick(View view);

        void onBackClick(View view);
    }

    private final TextView mBack;
    private final TextView mTitle;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFF1E88E5);
        mBack = new TextView(context);
        mBack.setText("返回");
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        for (TextView view : new TextView[]{mBack, mTitle}) {
            view.setTextColor(0xFFFFFFFF);
            view.setPadding(32, 32, 32, 32);
        }
        addView(mBack);
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setOnItemClickListener(final onItemClickListener listener) {
        mBack.setOnClickListener(view -> listener.onBackClick(view));
    }
}
