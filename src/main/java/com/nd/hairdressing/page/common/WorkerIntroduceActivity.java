/*
 * Shows the current worker's profile and lets the user edit it. setContentView triggers
 * onContentChanged, which injects the view holder and binds. The worker is still null then, so
 * that first bind does nothing. GetWorkerDetailAction then loads the worker, stores it here and
 * binds again. The edit button sends the worker as JSON to WorkerInfoActivity. An edited result
 * replaces the worker here, in ApiManager and in the session, rebinds and refreshes the sliding
 * menu. Back then finishes with RESULT_OK if anything was edited. A one-time guide tip may point
 * at the edit button.
 */
package com.nd.hairdressing.page.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.ImageLoaderUtils;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JsWorker;
import com.nd.hairdressing.dao.net.parser.WorkerParser;
import com.nd.hairdressing.envsetting.MobclickAgent;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopoperation.WorkEventType;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.ConfigHelper;
import com.nd.hairdressing.util.LogUtil;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.noviceguide.SubGuideData;
import com.nd.hairdressing.util.statistics.CountStatistics;
import com.nd.hairdressing.view.showtipview.ShowTipsView;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkerIntroduceActivity extends BaseFragmentActivity
{
    /**
     * isFromSet true skips creating the sliding menu in onCreate.
     */
    public static void start(Context context, boolean isFromSet)
    {
        Intent intent = new Intent(context, WorkerIntroduceActivity.class);
        intent.putExtra("isFromSet", isFromSet);
        context.startActivity(intent);
    }

    /**
     * Set once an edit result arrives; finishWithResult reports RESULT_OK only when it is true.
     */
    private boolean workerUpdated = false;

    private boolean fromSet = false;

    private WorkerIntroduceActivity$ViewHolder viewHolder = new WorkerIntroduceActivity$ViewHolder(this);

    private void readExtras()
    {
        fromSet = getIntent().getBooleanExtra("isFromSet", false);
    }

    @Override
    public void onContentChanged()
    {
        super.onContentChanged();

        // Runs during setContentView, before readExtras and before the worker is loaded; injection
        // must come before bindWorker touches the holder's fields.
        ViewInject.inject(viewHolder, WorkerIntroduceActivity.this);

        bindWorker();
    }

    final void bindWorker()
    {
        if (worker != null)
        {
            viewHolder.nameTv.setText(worker.getRealname());
            viewHolder.serialNumTv.setText(worker.getSerialNum());
            viewHolder.birthDayTv.setText(worker.getBirthDay());
            viewHolder.mobileTv.setText(worker.getMobile());
            viewHolder.positionTv.setText(worker.getPositonStr());
            viewHolder.permissionDescTv.setText(worker.getPermissionDesc());
            // A non-empty nickname is shown through the worker_nickname format string, and an
            // empty one clears the view; a null nickname leaves the view's current text.
            if (!TextUtils.isEmpty(worker.getNickName()))
            {
                viewHolder.nickNameTv.setText(getString(R.string.worker_nickname, worker.getNickName()));
            }
            else if ("".equals(worker.getNickName()))
            {
                viewHolder.nickNameTv.setText(worker.getNickName());
            }

            ImageLoaderUtils.displayImage(viewHolder.avatarIv, Utils.getThumbnailUrl(worker.getAvatar()), ThemeFactory.getInstance()
                .getDefaultAvatar(worker.getSex()));
            // Sex value 1 picks the boy icon; any other value, including 0, picks the girl icon.
            int resource = worker.getSex() == 1 ? R.drawable.img_gender_boy : R.drawable.img_gender_girl;
            viewHolder.sexIv.setImageResource(resource);
        }
    }

    private void finishWithResult()
    {
        if (workerUpdated)
        {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    ShowTipsView tipsView;

    @Override
    protected void onOtherClick(int resId)
    {
        switch (resId)
        {
            case R.id.ll_edit:
            case R.id.btn_title_bar_right:
                MobclickAgent.onEvent(this, "editUserInfo");

                final Intent intent = new Intent(this, WorkerInfoActivity.class);
                try
                {
                    // If serialization throws, the exception is printed and the editor still
                    // starts, but without the WORKER extra.
                    intent.putExtra("WORKER", new WorkerParser().toJson(worker).toString());
                }
                catch (final Exception e)
                {
                    e.printStackTrace();
                }
                // Request code 1009 is the one onActivityResult checks to apply the edited worker.
                startActivityForResult(intent, 1009);
                CountStatistics.getInstance(this).saveTask(this, "wdzl", "wdzl_bj",
                    currentWorkerId(), null, true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case 1009:
                // Result code 0 is Activity.RESULT_CANCELED; returning here also keeps a cancelled
                // result from reading data.
                if (resultCode == 0)
                {
                    return;
                }

                final String json = data.getStringExtra("WORKER");
                if (TextUtils.isEmpty(json))
                {
                    return;
                }

                // The flag is set before parsing, so a result whose JSON fails to parse still
                // makes back report RESULT_OK.
                workerUpdated = true;
                try
                {
                    worker = new WorkerParser().fromJson(new JSONObject(json));
                    // The parsed worker is stored in both ApiManager and its session, so later
                    // reads through either get the edited data.
                    ApiManager.getInstance(getApplication()).setWorker(worker);
                    ApiManager.getInstance(getApplication()).getSession().setWorker(worker);
                    bindWorker();
                    // slidingMenu exists only when the screen was not opened with isFromSet.
                    if (slidingMenu != null)
                    {
                        slidingMenu.loadWorkerInfo();
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                break;
            default:
        }
    }

    JsWorker worker = null;

    /**
     * Returns the session worker's id, or "" if any step of the chain throws, e.g. when no session
     * or worker is set.
     */
    private String currentWorkerId()
    {
        String id = "";
        try
        {
            id = ApiManager.getInstance().getSession().getWorker().getId();
        }
        catch (Exception e)
        {
        }
        return id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_worker_introduce);
        setTitleRes(R.string.worker_introduce);
        setRightButtonImage(R.drawable.icon_sys_edit);

        readExtras();
        if (!fromSet)
        {
            initSlidingMenu();
        }

        // Loads the worker in the background; the action's onSuccess stores and binds it.
        runAction(new GetWorkerDetailAction(this, this));
        showGuide();
    }

    /** 显示新手引导相关 */
    private void showGuide()
    {
        // The tip is shown only while the novice guide is active and this screen's flag is not yet
        // set. Both flag stores are set right away, so the tip appears once.
        if (NoviceGuideUtils.shown && !SubGuideData.getFlag("sguide_worker_introduce"))
        {
            tipsView = new ShowTipsView(this);
            tipsView.setDelay(200);
            tipsView.setTarget(rightButton);
            tipsView.setIsCircle(true);
            tipsView.show(this);

            ConfigHelper.getInstance().putBoolean("sguide_worker_introduce", true);
            SubGuideData.setFlag("sguide_worker_introduce", true);
            tipsView.setCreateInterface(new WorkerIntroduceActivity$1(this));

            tipsView.setOnClickListener(new WorkerIntroduceActivity$2(this));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        LogUtil.logInfo("onKeyDown" + event.getRepeatCount());
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back first closes a visible tip; only a later back leaves the screen through
            // finishWithResult.
            if (tipsView != null && tipsView.isShown())
            {
                tipsView.dismiss();
                return false;
            }
            finishWithResult();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loads the worker detail and hands it to the activity for binding. Other screens (the home
     * page after the profile was edited) run it only for the menu change event it posts.
     */
    public static class GetWorkerDetailAction extends ProgressAction
    {
        /**
         * May be any Activity; only a WorkerIntroduceActivity gets the worker stored and bound.
         */
        final Activity activity;

        @Override
        public Object compute()
            throws NdException
        {
            return fetchWorker();
        }

        public void onWorkerLoaded(JsWorker worker)
        {
            super.onSuccess(worker);
            if (this.activity instanceof WorkerIntroduceActivity)
            {
                ((WorkerIntroduceActivity) this.activity).worker = worker;
                ((WorkerIntroduceActivity) this.activity).bindWorker();
            }
            // The menu event is posted only when the loaded worker has the session worker's id.
            // The session worker must be set, or this line throws.
            if (StringUtil.isEqual(worker.getId(), ApiManager.getInstance().getSession().getWorker().getId()))
            {
                // The event carries the worker's name in oldValue and avatar URL in newValue.
                final WorkEventType.OnUserSliddingChange slidding = new WorkEventType.OnUserSliddingChange();
                slidding.oldValue = worker.obtainName();
                slidding.newValue = worker.getAvatar();
                EventBus.getDefault().post(slidding);
            }
        }

        @Override
        public void onSuccess(Object result)
        {
            onWorkerLoaded((JsWorker)result);
        }

        public GetWorkerDetailAction(final Activity activity, Context context)
        {
            super();
            this.activity = activity;
            this.context = context;
        }

        public JsWorker fetchWorker()
            throws NdException
        {
            // Runs in compute; its result reaches onSuccess and then onWorkerLoaded.
            return ManagerFactory.getShopManager().getCurrentWorker();
        }
    }
}
