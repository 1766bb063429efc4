/*
 * Screen that lists dismissed staff. onCreate sets the title, creates the adapter and list
 * listeners, then runs the load action. Row taps open worker details with request code 6006, and a
 * successful return from a started screen reloads the list.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Intent;
import android.os.Bundle;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.page.PingHeadFragmentActivity;

/**
 * 离职员工列表，可邀请未安装应用的员工
 */
public class StaffListDimissionActivity extends PingHeadFragmentActivity {

    StaffListDimissionActivity$StaffAdapter adapter;
    /**
     * This holder is created together with the activity so that getViewInjectTarget can return it;
     * initViews then reads its list view.
     */
    StaffListDimissionActivity$ViewHolder viewHolder = new StaffListDimissionActivity$ViewHolder(this);

    private void initViews() {
        this.setTitleText("离职员工");
        this.setBackIcon(2130837811);
        adapter = new StaffListDimissionActivity$StaffAdapter(this, this);
        adapter.setInviteClickListener(new StaffListDimissionActivity$1(this));
        viewHolder.staffsLv.setAdapter(adapter);
        viewHolder.staffsLv.setOnItemClickListener(adapter);
    }

    @Override
    public void onOtherClick(int viewId) {

    }

    @Override
    protected UnMixable getViewInjectTarget() {
        return viewHolder;
    }

    @Override
    public int getContentLayoutId() {
        return 2130903350;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 6006 passes RESULT_OK on to this screen's caller. Any other OK result
        // still reloads the list.
        if (resultCode == RESULT_OK) {
            // 从员工详情返回时通知上一页，并重新加载列表
            if (requestCode == 6006) {
                setResult(RESULT_OK);
            }
            runAction(new StaffListDimissionActivity$LoadStaffListDimissionAction(this, this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs before the load action so that the adapter exists when the loaded list is
        // handed to it.
        initViews();
        runAction(new StaffListDimissionActivity$LoadStaffListDimissionAction(this, this));
    }

}
