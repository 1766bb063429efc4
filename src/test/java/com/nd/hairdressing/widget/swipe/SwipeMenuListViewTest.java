package com.nd.hairdressing.widget.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwipeMenuListViewTest {

    private final List<String> clicks = new ArrayList<String>();
    private SwipeMenu clickedMenu;

    @Test
    public void swipingOpensTheRowMenuAndItsItemClickReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeMenuListView listView = new SwipeMenuListView(activity);
        listView.setAdapter(new ArrayAdapter<String>(activity,
                android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"}));
        listView.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                for (String title : new String[]{"业绩调整", "改价"}) {
                    SwipeMenuItem item = new SwipeMenuItem(null);
                    item.setWidth(100);
                    item.setTitle(title);
                    menu.addMenuItem(item);
                }
            }
        });
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                clicks.add(position + ":" + index);
                clickedMenu = menu;
                return false;
            }
        });
        activity.setContentView(listView);
        shadowOf(Looper.getMainLooper()).idle();

        SwipeMenuLayout row = (SwipeMenuLayout) listView.getChildAt(1);
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 250, y, 0));
        listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, y, 0));
        listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, y, 0));
        assertEquals(200, row.getScrollX());

        row.getMenuView().getChildAt(1).performClick();
        assertEquals("[1:1]", clicks.toString());
        assertSame(row.getMenu(), clickedMenu);
        assertEquals(2, clickedMenu.getMenuItems().size());
        // 监听器返回 false，菜单收起
        assertEquals(0, row.getScrollX());
    }
}
