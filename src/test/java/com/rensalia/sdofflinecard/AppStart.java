/*
 * Starts MainActivity under Robolectric with create, start and resume, then walks its decor view
 * tree depth first, printing each TextView's text in tree order.
 */
package com.rensalia.sdofflinecard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensalia.sdofflinecard.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The README's start: MyApp and the launcher MainActivity; prints the home screen's texts.
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        print(Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is not visible, so texts inside hidden
        // groups are skipped even though the walk still visits them.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
