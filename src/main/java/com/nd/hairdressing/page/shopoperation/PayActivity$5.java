/*
 * Styles the activity's two shared swipe-menu items and adds them, left one first, to each menu
 * passed in. The same two item objects are reused, so every call restyles them and each created
 * menu holds those same instances.
 */
package com.nd.hairdressing.page.shopoperation;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.nd.hairdressing.widget.swipe.SwipeMenu;
import com.nd.hairdressing.widget.swipe.SwipeMenuCreator;

class PayActivity$5 implements SwipeMenuCreator {
    final PayActivity activity;

    PayActivity$5(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) { this.activity.leftMenuItem.setBackground(new ColorDrawable(Color.rgb(173, 222, 255)));
        this.activity.leftMenuItem.setWidth(180);
        this.activity.leftMenuItem.setTitle("业绩调整");
        this.activity.leftMenuItem.setTitleSize(14);
        // -1 as an ARGB int is opaque white.
        this.activity.leftMenuItem.setTitleColor(-1);

        this.activity.rightMenuItem.setBackground(new ColorDrawable(Color.rgb(104, 192, 255)));
        this.activity.rightMenuItem.setWidth(130);
        this.activity.rightMenuItem.setTitle("改价");
        this.activity.rightMenuItem.setTitleSize(14);
        this.activity.rightMenuItem.setTitleColor(-1);

        // Adding the left item first matters: PayActivity$6 treats menu index 0 as performance
        // adjustment and any other index as a price change.
        menu.addMenuItem(this.activity.leftMenuItem);
        menu.addMenuItem(this.activity.rightMenuItem);
    }
}
