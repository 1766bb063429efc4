/*
 * Shows one staff member's profile and opens the editor for it. onCreate reads a JsWorker and a
 * dismissal flag from the launching Intent and binds that copy to the views at once. It then runs
 * LoadWorkerDetailAction, whose result is bound over the first copy. Edits come back through
 * onActivityResult with request code 6006. A deletion closes the screen; otherwise the returned
 * worker is rebound and reloaded, and if it is the logged-in user's selected job the caller is
 * told through WORKER_IS_USER.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.utils.ImageLoaderUtils;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JsWorker;
import com.nd.hairdressing.envsetting.MobclickAgent;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.PingHeadFragmentActivity;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.LogUtil;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.util.statistics.CountStatistics;

public class StaffInfoActivity extends PingHeadFragmentActivity
{
    /**
     * Set from the isdimission extra and passed on to the editor only when true.
     */
    private boolean isDimission = false;
    /**
     * Worker currently shown; replaced by each bind and by the editor's reply, and read by the
     * edit button and the detail load.
     */
    private JsWorker worker;
    ViewHolder viewHolder = new ViewHolder(this);

    /**
     * Fills every profile view from mWorker and makes it the current worker. A null argument
     * leaves both the views and the field unchanged, so onCreate can call this even when
     * readIntentData found no worker.
     */
    private void bindWorker(JsWorker mWorker)
    {
        if (mWorker != null)
        {
            LogUtil.logDebug("mWorker:" + mWorker);
            this.worker = mWorker;
            viewHolder.mobileTv.setText(mWorker.getMobile());
            viewHolder.nameTv.setText(mWorker.getRealname());
            viewHolder.birthDayTv.setText(mWorker.getBirthDay());
            // A sex code of 1 picks the first label; every other value, including 0, picks the
            // second.
            viewHolder.sexTv.setText(mWorker.getSex() == 1 ? "男" : "女");
            // An empty nickname clears the view, so no text from an earlier bind stays shown.
            if (!TextUtils.isEmpty(mWorker.getNickName()))
            {
                viewHolder.nickNameTv.setText(getString(R.string.sign_nick, mWorker.getNickName()));
            } else
            {
                viewHolder.nickNameTv.setText("");
            }
            viewHolder.positionsTv.setText(worker.getPositonStr());
            viewHolder.numberTv.setText(worker.getSerialNum());
            viewHolder.powersTv.setText(worker.getPermissionDesc());
            // The avatar loads from a thumbnail of the avatar URL, and the theme's default avatar
            // for the same sex code is passed as the fallback image.
            ImageLoaderUtils.displayImage(viewHolder.avatorIv, Utils.getThumbnailUrl(mWorker.getAvatar()), ThemeFactory.getInstance().getDefaultAvatar(mWorker.getSex()));


        }
    }

    /**
     * With no worker in the VALUE extra, a toast is shown and finish is called. finish does not
     * stop onCreate, so the later steps rely on their own null checks.
     */
    private void readIntentData()
    {
        if (getIntent() != null)
        {
            worker = (JsWorker) getIntent().getSerializableExtra("VALUE");
            isDimission = getIntent().getBooleanExtra("isdimission", false);
        }
        if (worker == null)
        {
            Toast.makeText(this, " 数据获取失败 ", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Besides setting up the title bar, this rebinds the current worker, which is why
     * onActivityResult calls it after an edit.
     */
    private void setupTitleBar()
    {
        setTitleText("员工资料");
        setRightButtonImage(R.drawable.select_edit_selector);
        rightButton.setContentDescription("编辑");
        setBackIcon(R.drawable.select_back_selector);
        bindWorker(worker);
    }

    private void loadDetail()
    {
        // Skipped when no worker arrived, since the detail request needs its id.
        if (worker != null)
            runAction(new LoadWorkerDetailAction(this, worker.getId()));
    }

    @Override
    public void onOtherClick(int id)
    {
        switch (id)
        {
            // The title bar's right button is the edit button; the analytics event name depends on
            // whether a worker is loaded.
            case R.id.btn_title_bar_right:
                // edit the worker
                if (worker == null)
                {
                    MobclickAgent.onEvent(this, "newEmp");
                } else
                {
                    MobclickAgent.onEvent(this, "modifyEmp");
                }
                CountStatistics.getInstance(this).recordEvent(this, "dmsz_yg_ygzl", "dmsz_yg_ygzl_bj", "0", null, false);
                Intent editIntent = new Intent(StaffInfoActivity.this, StaffEditActivity.class);
                editIntent.putExtra("VALUE", worker);
                if (isDimission)
                {
                    editIntent.putExtra("isdimission", isDimission);
                }
                // 6006 is the request code that onActivityResult checks for the editor's reply.
                startActivityForResult(editIntent, 6006);

                break;
        }
    }

    @Override
    protected UnMixable getViewInjectTarget()
    {
        return viewHolder;
    }

    @Override
    public int getContentLayoutId()
    {
        return R.layout.activity_staff_info;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK reply is passed on as OK to this screen's caller, so the staff list reloads even
        // when the edit ends in a deletion.
        if (resultCode == RESULT_OK)
        {
            setResult(RESULT_OK);
            if (requestCode == 6006)
            {
                // isdel means the worker was removed, so there is nothing left to show.
                if (data.getBooleanExtra("isdel", false))
                {
                    finish();
                } else
                {
                    // The editor's returned worker is bound at once, and the detail reload then
                    // overwrites it with server data.
                    worker = (JsWorker) data.getSerializableExtra("VALUE");
                    setupTitleBar();
                    runAction(new LoadWorkerDetailAction(this, worker.getId()));

                    // Compares the edited worker's id with the job id selected for the logged-in
                    // user. On a match the cached worker is updated and the reply carries
                    // WORKER_IS_USER, which StaffListActivity uses to refresh its sliding menu.
                    if (StringUtil.isEqual(this.worker.getId(), ApiManager.getInstance(this).getCurrentUser().getJobSelected().getJobID()))
                    {
                        ApiManager.getInstance(this.getApplication()).setWorker(this.worker);
                        Intent it = new Intent();
                        it.putExtra("WORKER_IS_USER", true);
                        setResult(RESULT_OK, it);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // readIntentData must run first, because setupTitleBar binds and loadDetail requests the
        // worker it sets.
        readIntentData();
        setupTitleBar();
        loadDetail();

    }


    /**
     * Loads one worker's full record by id and binds it to the owning screen. onSuccess casts the
     * Object result back to the JsWorker that fetchWorker returns. onWorkerLoaded runs
     * ProgressAction's own success handling before binding.
     */
    static class LoadWorkerDetailAction extends ProgressAction
    {
        final StaffInfoActivity activity;
        private String workerId;

        public LoadWorkerDetailAction(StaffInfoActivity activity, String id)
        {
            this.activity = activity;
            workerId = id;
        }

        @Override
        public Object compute() throws NdException
        {
            return fetchWorker();
        }

        public void onWorkerLoaded(JsWorker worker)
        {
            super.onSuccess(worker);
            activity.bindWorker(worker);
        }

        public JsWorker fetchWorker() throws NdException
        {
            return ManagerFactory.getShopManager().getWorkerDetail(workerId);
        }

        @Override
        public void onSuccess(Object result)
        {
            onWorkerLoaded((JsWorker) result);
        }

    }

    static class ViewHolder implements UnMixable
    {
        final StaffInfoActivity owner;
        @ViewComponent(id = R.id.avator_iv)
        SimpleDraweeView avatorIv;
        @ViewComponent(id = R.id.name_tv)
        TextView nameTv;
        @ViewComponent(id = R.id.sex_tv)
        TextView sexTv;
        @ViewComponent(id = R.id.mobile_tv)
        TextView mobileTv;
        @ViewComponent(id = R.id.nickname_tv)
        TextView nickNameTv;
        @ViewComponent(id = R.id.birthday_tv)
        TextView birthDayTv;

        @ViewComponent(id = R.id.positions_tv)
        TextView positionsTv;

        @ViewComponent(id = R.id.number_tv)
        TextView numberTv;

        @ViewComponent(id = R.id.powers_tv)
        TextView powersTv;

        ViewHolder(StaffInfoActivity owner)
        {
            this.owner = owner;
        }
    }

}
