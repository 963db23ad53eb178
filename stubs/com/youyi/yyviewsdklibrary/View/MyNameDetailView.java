// Stand-in for the unserved com.youyi view library's detail row: a clickable row showing the label
// that the layout gives it.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class MyNameDetailView extends TextView {

    public interface onItemClickListener {
        void onItemClick(View view);

        void onChecked(boolean isChecked);
    }

    public MyNameDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(final onItemClickListener listener) {
        setOnClickListener(view -> listener.onItemClick(view));
    }
}
