package com.nd.hairdressing.common.tools;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hairdressing.common.base.UnMixable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewInjectTest {

    static class RowHolder implements UnMixable {
        @ViewComponent(id = android.R.id.text1)
        TextView title;
    }

    /** a holder that extends another, with the other spelling of the id */
    static class CardHolder extends RowHolder {
        @ViewComponent(id = android.R.id.icon)
        ImageView icon;
        @ViewComponent(android.R.id.text2)
        TextView absent;
    }

    @Test
    public void fillsTheAnnotatedFieldsOfAHolderFromTheActivityLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout row = new LinearLayout(activity);
        TextView title = new TextView(activity);
        title.setId(android.R.id.text1);
        FrameLayout frame = new FrameLayout(activity);
        ImageView icon = new ImageView(activity);
        icon.setId(android.R.id.icon);
        frame.addView(icon);
        row.addView(title);
        row.addView(frame);
        activity.setContentView(row);

        CardHolder holder = new CardHolder();
        ViewInject.inject(holder, activity);

        assertSame(title, holder.title);
        assertSame(icon, holder.icon);
        assertNull(holder.absent);
    }
}
