/*
 * Lists the shop's staff and lets the user open each member's profile, add new staff, and invite
 * by SMS members who have not installed the app. onCreate builds the list with a footer that opens
 * the dismissed-staff list, sets up the sliding menu, and loads the list through
 * LoadStaffListAction. It may also start a two-step first-use guide. Every child screen is started
 * with request code 6006, and any OK reply reloads the list. InviteAction asks the server to
 * invite one worker, then offers an SMS composer holding the string the server returned.
 */
package com.nd.hairdressing.page.shopsetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.utils.ImageLoaderUtils;
import com.nd.hairdressing.dao.net.model.JsWorker;
import com.nd.hairdressing.dao.net.model.JsWorkerList;
import com.nd.hairdressing.envsetting.MobclickAgent;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.PingHeadFragmentActivity;
import com.nd.hairdressing.page.common.adapter.AbstractAdapter;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.LogUtil;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.util.noviceguide.NoviceEvent;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils.NoviceBitmapConfig;
import com.nd.hairdressing.util.noviceguide.TargetViewConfig;
import com.nd.hairdressing.util.statistics.CountStatistics;
import com.nd.hairdressing.view.CustomAlertDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class StaffListActivity extends PingHeadFragmentActivity {
    StaffAdapter adapter;
    ViewHolder viewHolder = new ViewHolder(this);

    /**
     * The add button image is set only outside guide mode. When the current user lacks the
     * permission checked at the end, the button is made INVISIBLE, which keeps its space in the
     * title bar.
     */
    private void initViews() {
        setTitleText("员工列表");
        setBackIcon(2130837813);
        if (!isGuideMode()) {
            setRightButtonImage(2130837764);
        }
        adapter = new StaffAdapter(this, this);
        // One listener serves every row; it finds its worker through the tag that bindStaff sets
        // on each invite view.
        adapter.setInviteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountStatistics.getInstance(StaffListActivity.this).recordEvent(StaffListActivity.this, "dmsz_yg", "dmsz_yg_fx", "0", null, false);
                MobclickAgent.onEvent(StaffListActivity.this, "inviteInstall");

                JsWorker worker = (JsWorker) v.getTag();
                runAction(new InviteAction(StaffListActivity.this, worker));
            }
        });
        // The footer opens the dismissed-staff list; an OK return from there reloads this list
        // too.
        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_dimission_staff, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountStatistics.getInstance(StaffListActivity.this).recordEvent(StaffListActivity.this, "dmsz_yg", "dmsz_yg_lzyg", "0", null, false);
                Intent it = new Intent(StaffListActivity.this, StaffListDimissionActivity.class);
                startActivityForResult(it, 6006);
            }
        });
        viewHolder.staffsLv.addFooterView(footerView);
        viewHolder.staffsLv.setAdapter(adapter);
        // The adapter itself handles row clicks, opening StaffInfoActivity for the tapped worker.
        viewHolder.staffsLv.setOnItemClickListener(adapter);

        if (!ApiManager.getInstance(this).hasPermission(60006)) {
            findViewById(R.id.btn_title_bar_right).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * First guide step, run only when the second novice status equals 2. It blocks back presses,
     * shows the guide mask, toggles the sliding menu and shows its guide layout. It then places
     * tips around the staff-manager menu entry.
     */
    private void showInviteGuide() {

        if (ApiManager.getInstance().getNoviceStatus2() == 2) {
            interceptBack = true;
            final View view = slidingMenu.getSlidingMenu().findViewById(R.id.slid_staff_manager);
            slidingMenu.getSlidingMenu().findViewById(R.id.guide_mask).setVisibility(View.VISIBLE);
            slidingMenu.getSlidingMenu().toggle();
            slidingMenu.getSlidingMenu().findViewById(R.id.guide_layout).setVisibility(View.VISIBLE);


            // The tips are built after 500 ms, so the entry's window position and size are read
            // after the toggle rather than at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    List<NoviceBitmapConfig> bitmaps = new ArrayList<>();
                    bitmaps.add(new NoviceBitmapConfig(StaffListActivity.this, view, R.drawable.guide_popup, 0));

                    int[] location = new int[2];
                    view.getLocationInWindow(location);
                    Bitmap finger = BitmapFactory.decodeResource(getResources(), R.drawable.finger);
                    // The finger sits a tenth of the way across and just below the entry. For an
                    // entry at (0, 300) sized 400 x 100, it lands at (40, 400).
                    int left = location[0] + view.getWidth() / 10;
                    int top = location[1] + view.getHeight();
                    bitmaps.add(new NoviceBitmapConfig(finger, left, top));


                    Bitmap nextGuide = BitmapFactory.decodeResource(getResources(), R.drawable.next_guide);
                    // The next-step image goes nine tenths across and four fifths down, so the
                    // same entry gives (360, 380).
                    left = location[0] + view.getWidth() * 9 / 10;
                    top = location[1] + view.getHeight() * 4 / 5;
                    bitmaps.add(new NoviceBitmapConfig(nextGuide, left, top));


                    NoviceGuideUtils.showTipsForView(StaffListActivity.this, new TargetViewConfig(view, 1, new TargetViewConfig.ITargetClickLisenter() {
                        @Override
                        public void onTargetClick() {
                            slidingMenu.getSlidingMenu().toggle();
                            showAddGuide();
                            slidingMenu.getSlidingMenu().findViewById(R.id.guide_layout).setVisibility(View.GONE);
                        }
                    }), bitmaps);
                }
            }, 500);
        }
    }

    /**
     * Second guide step, under the same status check. It points a finger at the title bar's add
     * button, and a tap on that button opens StaffEditActivity with GUIDE set.
     */
    final void showAddGuide() {

        if (ApiManager.getInstance().getNoviceStatus2() == 2) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    List<NoviceBitmapConfig> bitmaps = new ArrayList<>();
                    bitmaps.add(new NoviceBitmapConfig(StaffListActivity.this, rightButton, R.drawable.add_tips_out, 0));

                    int[] location = new int[2];
                    rightButton.getLocationInWindow(location);
                    Bitmap finger = BitmapFactory.decodeResource(getResources(), R.drawable.finger_up_left);
                    // The finger's right edge sits a quarter of the way into the button. A button
                    // at x 600 and 80 wide, with a 60-wide finger, gives 600 + 20 - 60 = 560.
                    int left = location[0] + rightButton.getWidth() / 4 - finger.getWidth();
                    int top = location[1] + rightButton.getHeight();
                    bitmaps.add(new NoviceBitmapConfig(finger, left, top));

                    NoviceGuideUtils.showTipsForView(StaffListActivity.this, new TargetViewConfig(rightButton, 0, new TargetViewConfig.ITargetClickLisenter() {
                        @Override
                        public void onTargetClick() {
                            Intent it = new Intent(StaffListActivity.this, StaffEditActivity.class);
                            it.putExtra("GUIDE", true);
                            startActivityForResult(it, 6006);
                        }
                    }), bitmaps);
                }
            }, 500);
        }
    }

    @Override
    public void onOtherClick(int id) {
        switch (id) {
            case R.id.btn_title_bar_right:

                CountStatistics.getInstance(this).recordEvent(this, "dmsz_yg", "dmsz_yg_add", "0", null, true);

                startActivityForResult(new Intent(this, StaffEditActivity.class), 6006);
                break;

        }
    }

    @Override
    protected UnMixable getViewInjectTarget() {
        return viewHolder;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_staff_list;
    }

    @Override
    public boolean isAlternateLayout() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every child started here uses 6006, so OK replies from adding, editing, the dismissed
        // list or the guide all reload the list.
        if (resultCode == RESULT_OK) {
            if (requestCode == 6006) {

                runAction(new LoadStaffListAction(this));
                // WORKER_IS_USER comes from StaffInfoActivity when the edited worker is the
                // logged-in user; the sliding menu then reloads that user's info.
                if (data != null && data.getBooleanExtra("WORKER_IS_USER", false))

                {
                    if (slidingMenu != null)
                        slidingMenu.loadWorkerInfo();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers before super.onCreate and unregisters in onDestroy, so this subscriber stays
        // registered for the activity's whole lifetime.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        initViews();
        // initSlidingMenu must come before showInviteGuide, which reaches into slidingMenu.
        initSlidingMenu();
        runAction(new LoadStaffListAction(this));
        //初始化新手引导
        showInviteGuide();

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives AddEmployeeOver posts on the main thread while registered; the body takes no
     * action.
     */
    public void onEventMainThread(NoviceEvent.AddEmployeeOver addEmployeeOver) {

    }


    // ------------------------- inner class
    static class StaffAdapter extends AbstractAdapter implements AdapterView.OnItemClickListener {
        /**
         * Owning activity, used for analytics, for starting the profile screen's result flow and
         * for each row holder.
         */
        final StaffListActivity activity;
        private View.OnClickListener inviteClickListener;

        public StaffAdapter(StaffListActivity activity, Context ctx) {
            super(ctx);
            this.activity = activity;
        }

        public void setInviteClickListener(View.OnClickListener inviteClickListener) {
            this.inviteClickListener = inviteClickListener;
        }

        @Override
        public void bindViewHolder(UnMixable holder, Object item, int idx) {
            bindStaff((StaffViewHolder) holder, (JsWorker) item, idx);
        }

        /**
         * Shows the worker's display name and avatar. The invite view is GONE for workers whose
         * app is installed. Otherwise it is visible and carries the worker as its tag for the
         * shared invite listener.
         */
        public void bindStaff(StaffViewHolder holder, JsWorker worker, int idx) {
            holder.nickNameTv.setText(worker.obtainName());
            ImageLoaderUtils.displayImage(holder.photoIv, Utils.getThumbnailUrl(worker.getAvatar()), ThemeFactory.getInstance().getDefaultAvatar(worker.getSex()));
            holder.inviteView.setVisibility(worker.isHasInstalledApp() ? View.GONE : View.VISIBLE);
            holder.inviteView.setTag(worker);
            holder.inviteView.setOnClickListener(inviteClickListener);

        }

        @Override
        protected UnMixable createHolder() {
            return createViewHolder();
        }

        @Override
        protected int getLayoutId() {
            return R.layout.ph_staff_li;
        }

        protected StaffViewHolder createViewHolder() {
            return new StaffViewHolder(activity);
        }


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Opens the tapped worker's profile with request code 6006 through the adapter's
            // context, which is the activity passed to the constructor. Any exception is printed
            // and the click is ignored.
            try {
                CountStatistics.getInstance(activity).recordEvent(activity, "dmsz", "dmsz_yg_ygzl", "0", null, false);
                JsWorker worker = (JsWorker)getItem(position);
                Intent intent = new Intent(context, StaffInfoActivity.class);
                intent.putExtra("VALUE", worker);
                ((Activity) context).startActivityForResult(intent, 6006);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Row views injected by id from ph_staff_li; createViewHolder makes one of these per row
     * holder.
     */
    static class StaffViewHolder implements UnMixable {
        final StaffListActivity owner;
        @ViewComponent(id = R.id.photo_iv)
        SimpleDraweeView photoIv;
        @ViewComponent(id = R.id.nickname_tv)
        TextView nickNameTv;
        @ViewComponent(id = R.id.invite_tv)
        View inviteView;

        StaffViewHolder(StaffListActivity owner) {
            this.owner = owner;
        }
    }

    static class ViewHolder implements UnMixable {
        final StaffListActivity owner;

        @ViewComponent(id = R.id.staffs_lv)
        ListView staffsLv;

        ViewHolder(StaffListActivity owner) {
            this.owner = owner;
        }
    }

    /**
     * Fetches the worker list and hands it to the adapter. onSuccess casts the Object result back
     * to the JsWorkerList that fetchStaffList returns.
     */
    static class LoadStaffListAction extends ProgressAction {
        final StaffListActivity activity;

        LoadStaffListAction(StaffListActivity activity) {
            this.activity = activity;
        }

        @Override
        public Object compute() throws NdException {
            return fetchStaffList();
        }

        public void onStaffListLoaded(JsWorkerList workers) {
            super.onSuccess(workers);
            LogUtil.logInfo(workers.toString());
            activity.adapter.setItems(workers);
        }

        public JsWorkerList fetchStaffList() throws NdException {
            return ManagerFactory.getShopManager().getWorkerList();
        }

        @Override
        public void onSuccess(Object result) {
            this.onStaffListLoaded((JsWorkerList) result);
        }

    }

    /**
     * Invites a single worker, then asks whether to notify them by SMS.
     */
    static class InviteAction extends ProgressAction {
        final StaffListActivity activity;

        JsWorker worker;

        public InviteAction(StaffListActivity activity, JsWorker worker) {
            this.activity = activity;
            this.worker = worker;
        }

        @Override
        public Object compute() throws NdException {
            return inviteWorker();
        }

        /**
         * Nothing is sent unless the dialog is confirmed. Confirming opens the SMS composer for
         * the worker's mobile, with msg placed in the body as the download address. If starting
         * the composer throws, a toast reports that SMS is not supported.
         */
        public void confirmDailog(String msg) {
            super.onSuccess(msg);
            CustomAlertDialog alert = new CustomAlertDialog(activity, "是否发送短信通知对方？") {
                @Override
                protected void onConfirm() {
                    Uri smsToUri = null;
                    try {
                        smsToUri = Uri.parse("smsto:" + worker.getMobile());
                        Intent mIntent = new Intent(
                                android.content.Intent.ACTION_SENDTO,
                                smsToUri);
                        mIntent.putExtra("sms_body", "欢迎使用" + activity.getResources().getString(R.string.app_name) + ",请访问 " + msg + " 下载安装包.");
                        context.startActivity(mIntent);
                    } catch (Exception e) {
                        Toast.makeText(activity,
                                "系统不支持短信发送",
                                Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                protected void onCancel() {
                }
            };
            alert.createDialog().show();
        }

        public String inviteWorker() throws NdException {
            // The server call takes an array of ids; this wraps the one worker's id with a fixed
            // welcome text and returns the string later put in the SMS.
            return ManagerFactory.getShopManager().inviteWorkers(new String[]{worker.getId()}, "欢迎您安装");
        }

        @Override
        public void onSuccess(Object result) {
            confirmDailog((String) result);
        }

    }
}
