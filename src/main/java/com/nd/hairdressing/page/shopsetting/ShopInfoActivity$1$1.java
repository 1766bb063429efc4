/*
 * Handles the next action of the novice-guide popup by starting StaffListActivity from the
 * ShopInfoActivity reached through the enclosing runnable.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Intent;
import android.view.View;

import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;

class ShopInfoActivity$1$1
    implements NoviceGuideUtils.INextPopClick
{

    @Override
    public void onNextClick(View view)
    {
        // The enclosing runnable's activity serves as context and starts the staff list.
        Intent intent = new Intent(runnable.activity, StaffListActivity.class);
        runnable.activity.startActivity(intent);
    }

    final ShopInfoActivity$1 runnable;

    ShopInfoActivity$1$1(ShopInfoActivity$1 shopinfoactivity1)
    {
        super();
        runnable = shopinfoactivity1;
    }
}
