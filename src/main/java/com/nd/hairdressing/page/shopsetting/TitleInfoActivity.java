/*
 * Screen listing the titles of one position passed in the "VALUE" extra and letting the user add,
 * rename and delete them, subject to permissions. onCreate reads the position, binds its title
 * list to titleAdapter and wires the item click menu; dialogs start the add, update and delete
 * tasks, which change position's list and rebind titleAdapter. When getNoviceStatus2() returns 2 a
 * two-step guide runs: first on the right button, opening the add dialog, then after a successful
 * add on the back button, which ends the guide and closes the screen.
 */
package com.nd.hairdressing.page.shopsetting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.dao.net.model.JsPosition;
import com.nd.hairdressing.dao.net.model.JsTitle;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.noviceguide.TargetViewConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 职级信息列表
 */
public class TitleInfoActivity extends BaseFragmentActivity {

    /**
     * The holder is returned from getViewInjectTarget, and its titleLv must be populated by the time
     * initViews runs.
     */
    TitleInfoActivity$ActivityHolder holder = new TitleInfoActivity$ActivityHolder(this);
    //接收岗位
    JsPosition position;
    /**
     * Cleared the first time the back-button guide shows, so it appears at most once per activity
     * instance.
     */
    private boolean guideShown = true;

    /**
     * Shared with the tasks, which call setItems on it after each change.
     */
    TitleInfoActivity$TitleSelectAdapter titleAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_info_list);
        // Must run before initViews, which dereferences position.
        readIntentParams();
        initViews();
        scheduleGuide();
    }

    private void readIntentParams() {
        if (getIntent() != null) {
            //接受岗位
            this.position = (JsPosition) getIntent().getSerializableExtra("VALUE");
            // A missing position extra stops startup with a RuntimeException.
            if (position == null) {
                throw new RuntimeException(" TitleInfoActivity need a params  JsPosition");
            }
        }
    }

    private void initViews() {
        setTitleText("岗位 " + position.getPositionName());
        setRightButtonImage(R.drawable.novice_guide_sub_arrow);
        titleAdapter = new TitleInfoActivity$TitleSelectAdapter(this, this);
        //原职级
        if (position.getTitles() == null) {
            position.setTitles(new ArrayList<JsTitle>());
        }
        titleAdapter.setItems(position.getTitles());
        holder.titleLv.setAdapter(titleAdapter);
        holder.titleLv.setOnItemClickListener(new TitleInfoActivity$1(this));
        //没有添加职级的权限时隐藏添加按钮
        if (!ApiManager.getInstance(this).hasPermission(60001)) {
            findViewById(R.id.saveTv).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public UnMixable getViewInjectTarget() {
        return holder;
    }

    /**
     * 新手引导
     */
    private void scheduleGuide() {
        if (ApiManager.getInstance().getNoviceStatus2() == 2) {
            // Sets the base-class flag interceptBack while the guide is active.
            interceptBack = true;
            // Posting to rightButton defers the guide to a later pass of the UI thread, after
            // onCreate returns.
            rightButton.post(new TitleInfoActivity$3(this));
        }
    }

    final void showNoviceGuide() {
        // Called from the add task after success; both the status check and guideShown must pass.
        if (ApiManager.getInstance().getNoviceStatus2() == 2 && guideShown) {
            guideShown = false;

            List<NoviceGuideUtils.NoviceBitmapConfig> configs = new ArrayList<NoviceGuideUtils.NoviceBitmapConfig>();
            configs.add(new NoviceGuideUtils.NoviceBitmapConfig(this, backButton, R.drawable
                    .novice_guide_arrow_back, 0));
            int[] positionInWindow = new int[2];
            // Fills the array with the button's top-left x and y in window pixels.
            backButton.getLocationInWindow(positionInWindow);
            Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable
                    .position_title_guide_label);
            // Places the label three quarters across and halfway down the back button; for a 96 by
            // 96 button at (0, 50), left is 0 + 72 = 72 and top is 50 + 48 = 98.
            int left = positionInWindow[0] + backButton.getWidth() * 3 / 4;
            int top = positionInWindow[1] + backButton.getHeight() / 2;
            configs.add(new NoviceGuideUtils.NoviceBitmapConfig(bitmap2, left, top));

            // Tapping the highlighted back button runs TitleInfoActivity$4, which posts the
            // guide-over event and finishes.
            NoviceGuideUtils.showTipsForView(this, new TargetViewConfig(backButton, 0,
                    new TitleInfoActivity$4(this)), configs);
        }
    }

    @Override
    public void onOtherClick(int viewId) {
        switch (viewId) {

            // Only the add button is handled; other ids fall through with no action.
            case R.id.saveTv:
                //添加职级
                new TitleInfoActivity$2(this, this, "请输入职级名称").createDialog().show();
                break;
        }
    }
}
