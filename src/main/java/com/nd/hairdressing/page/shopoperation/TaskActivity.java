/*
 * Shows one bill (the current task that ApiManager holds) and lets the user edit it: the customer
 * header, a swipe list of service combos, a swipe list of product combos, a hairstyle photo, and
 * pay and delete actions. onCreate registers with EventBus and binds the cached task at once,
 * while GetTask fetches a fresh copy; that copy replaces the entry in the task list and is bound
 * again. Each edit runs an NdTask subclass that calls ApiManager off the UI thread and then calls
 * refreshTask, which re-runs GetTask. Results from the worker-select and add screens arrive as
 * EventBus events. In run mode 4 a chain of guide overlays, tracked partly by step, walks the user
 * through the screen.
 */
package com.nd.hairdressing.page.shopoperation;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnCreateContextMenuListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hairdressing.EventType;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.ImageLoaderUtils;
import com.nd.hairdressing.dao.net.model.JsProductcombo;
import com.nd.hairdressing.dao.net.model.JsServiceWorker;
import com.nd.hairdressing.dao.net.model.JsServiceWorkerList;
import com.nd.hairdressing.dao.net.model.JsServicecombo;
import com.nd.hairdressing.dao.net.model.JsSubject;
import com.nd.hairdressing.dao.net.model.JsTask;
import com.nd.hairdressing.dao.net.parser.TaskParser;
import com.nd.hairdressing.envsetting.MobclickAgent;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopoperation.adapter.TaskProductcomboAdapter;
import com.nd.hairdressing.page.shopoperation.adapter.TaskServiceSubjectAdapter;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.NdTask;
import com.nd.hairdressing.util.NewNdTask;
import com.nd.hairdressing.util.StartForResults;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.util.noviceguide.NoviceEvent;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils.NoviceBitmapConfig;
import com.nd.hairdressing.util.noviceguide.TargetViewConfig;
import com.nd.hairdressing.util.statistics.CountStatistics;
import com.nd.hairdressing.view.StaticSwipeListView;
import com.nd.hairdressing.view.alertdialog.NDAlertDialog;
import com.nd.hairdressing.widget.swipe.SwipeMenu;
import com.nd.hairdressing.widget.swipe.SwipeMenuCreator;
import com.nd.hairdressing.widget.swipe.SwipeMenuItem;
import com.nd.hairdressing.widget.swipe.SwipeMenuListView.ISwipeItemClickListener;
import com.nd.hairdressing.widget.swipe.SwipeMenuListView.OnMenuItemClickListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class TaskActivity extends BaseFragmentActivity implements OnClickListener, OnCreateContextMenuListener {
    private final int mode = 1;
    TaskServiceSubjectAdapter serviceAdapter = null;
    TaskProductcomboAdapter productAdapter = null;
    PopupWindow popupWindow;
    private StartForResults.PickData pickData;
    /**
     * Filled by ViewInject.inject in onCreate; every field is null until then, so the setup
     * methods that read it must run after the injection.
     */
    TaskDetailViewHolder viewHolder = new TaskDetailViewHolder();
    /**
     * Set whenever another screen is started for a result. onResume clears it and reloads the task
     * from the server once.
     */
    boolean needsRefresh = false; // 是否需要更新操作

    @Override
    protected void onDestroy() {
        // This pairs with the register call in onCreate. That call runs even when onCreate
        // redirects and finishes early, so unregistering here is always balanced.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_detail_activity);
        // Registration happens before the edit check, so an activity that redirects to PayActivity
        // and finishes is still registered until onDestroy.
        EventBus.getDefault().register(this);
        // When canEdit fails, the user goes straight to the pay screen and none of the view setup
        // below runs.
        if (!canEdit()) {
            startActivity(new Intent(this, PayActivity.class));
            finish();
            return;
        }
        // Starts the server fetch. bindTask(true) further down shows the cached copy meanwhile,
        // and GetTask binds again when the fresh copy arrives.
        loadTask();
        // Must precede applyTheme, setupListViews and bindListeners, which all dereference
        // viewHolder fields.
        ViewInject.inject(viewHolder, this);
        applyTheme();
        setupListViews();
        bindListeners();
        bindTask(true);

        if(ApiManager.getDefault().getRunMode()==4){  //新手引导处理
            showFullGuide();
        }
    }

    // 用流水号设置标题
    private void searchBySerialNum(JsTask task) {
        // The title is the last two dash-separated parts joined together. For example, "A-20-0815"
        // splits into three parts and gives "200815". A number with no dash is shown whole.
        // task.getBasic() must be non-null here.
        if(null != task && null != task.getBasic().getSerialNum()){
            String number = task.getBasic().getSerialNum();
            String[] arr = number.split("-");

            final int len = arr.length;
            if(len >= 2){
                setTitleText(arr[len-2]+arr[len-1]);
            }else{
                setTitleText(number);
            }
        }

    }

    private void applyTheme() {
        viewHolder.addIv.setImageResource(ThemeFactory.getTheme().getAddButtonImage());
        viewHolder.taskHeader.setBackgroundResource(ThemeFactory.getTheme().getHeaderBackground());
    }

    /**
     * In novice mode a transparent full-screen button is stacked on top of the content frame. It
     * swallows touches, so the guide overlays are the only thing the user can interact with.
     */
    private void setupListViews() {
        if(ApiManager.getDefault().getRunMode()== 4){  //新手模式
            FrameLayout content=(FrameLayout)findViewById(android.R.id.content);
            Button btn=new Button(this);    //新手模式屏蔽屏幕触摸层
            btn.setBackgroundResource(com.nd.hairdressing.R.drawable.tr_color);
            FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
            btn.setLayoutParams(params);
            content.addView(btn);
        }


        // All list wiring depends on a current task. Without one the adapters are only created
        // later, in bindListeners.
        JsTask task = ApiManager.getInstance(getApplication()).getCurrentTask();
        if (null != task) {
            // 用流水号设置标题
            searchBySerialNum(task);

            setRightButtonImage(R.drawable.ic_popup_do);
            // The right-hand menu button needs permission 20006 and a task that is not type 2.
            // INVISIBLE rather than GONE keeps its space in the title bar.
            boolean showMenu = ApiManager.getInstance(getApplication()).hasPermission(20006) && !isTypeTwoTask();
            rightButton.setVisibility(showMenu ? View.VISIBLE : View.INVISIBLE);

            // The adapters take the edit permission once, at construction, so it is not re-read if
            // permissions change while the screen is open.
            serviceAdapter = new TaskServiceSubjectAdapter(this, canEdit());
            viewHolder.projectsLv.setAdapter(serviceAdapter);
            viewHolder.projectsLv.setMenuCreator(new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                    deleteItem.setBackground(new ColorDrawable(Color.RED));
                    deleteItem.setWidth(200);
                    deleteItem.setTitle("删除");
                    deleteItem.setTitleSize(18);
                    deleteItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(deleteItem);
                }
            });
            viewHolder.projectsLv.setOnMenuItemClickListener(new OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                    // Swiping a service row and tapping its delete item removes that combo on the
                    // server. DeleteServicecombo then calls refreshTask, which reloads and rebinds
                    // the list.
                    if (position >= 0) {
                        JsServicecombo _servicecombo = (JsServicecombo) serviceAdapter.getItems().get(position);
                        new DeleteServicecombo(TaskActivity.this, TaskActivity.this, R.string.alert_msg_executing).startTask(_servicecombo);
                    }
                    return true;
                }
            });
            viewHolder.projectsLv.setSwipeItemListener(new ISwipeItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Opens the worker picker for this combo. Only the first entry of the service
                    // subject list supplies the name and price shown. The OnServiceWorkerSelect
                    // handler below finds the combo again by this same item ID.
                    if (position >= 0 && serviceAdapter.getItems().size() != 0) {
                        JsServicecombo servicecombo = (JsServicecombo) serviceAdapter.getItems().get(position);
                        JsServiceWorkerList servicelist = servicecombo.getServiceWorkerList();
                        JsSubject subject = servicecombo.getServiceSubjectList().get(0).getSubject();
                        ServiceWorkerSelectActivity.start(TaskActivity.this,servicecombo.getItemID(),subject.getName(), subject.getPrice(), servicelist);
                        CountStatistics.getInstance(TaskActivity.this).logEvent(TaskActivity.this, "dwcz_lsd_djxx", "dwcz_lsd_djxx_tjfwry", "0", null, false);
                    }
                }
            });

            productAdapter = new TaskProductcomboAdapter(this, canEdit());
            viewHolder.productsLv.setAdapter(productAdapter);
            viewHolder.productsLv.setMenuCreator(new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                    deleteItem.setBackground(new ColorDrawable(Color.RED));
                    deleteItem.setWidth(200);
                    deleteItem.setTitle("删除");
                    deleteItem.setTitleSize(18);
                    deleteItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(deleteItem);
                }
            });
            viewHolder.productsLv.setOnMenuItemClickListener(new OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                    // Mirrors the service list: the product combo is deleted on the server and the
                    // bill is reloaded afterwards.
                    if (position >= 0 && productAdapter.getItems().size() != 0) {
                        JsProductcombo _productcombo = (JsProductcombo) productAdapter.getItems().get(position);
                        new DeleteProductcombo(TaskActivity.this, TaskActivity.this, R.string.alert_msg_executing).startTask(_productcombo);
                    }
                    return true;
                }
            });

            viewHolder.productsLv.setSwipeItemListener(new ISwipeItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (position >= 0) {
                        JsProductcombo productcombo = (JsProductcombo) productAdapter.getItems().get(position);
                        // The class's simple name is passed as a tag. OnSaleWorkerSelect below
                        // ignores any event whose workerId does not equal it.
                        SaleWorkerSelectActivity.start(TaskActivity.this, productcombo, TaskActivity.class.getSimpleName());

                    }
                }

            });

            // Type-2 bills label both pay buttons "下一步" (next) instead of "结账" (checkout). Both
            // pay buttons still route to goToPay.
            viewHolder.payBtn.setText(isTypeTwoTask() ? "下一步" : "结账");
            viewHolder.pay2Btn.setText(isTypeTwoTask() ? "下一步" : "结账");
            if (canEdit()) {
                viewHolder.addIv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.addIv.setVisibility(View.GONE);
            }
        }
    }

    // 当前流水单类型是否为2
    private boolean isTypeTwoTask(){
        // The task is looked up twice; a null current task gives false.
        return (null != ApiManager.getInstance(getApplication()).getCurrentTask() && ApiManager.getInstance(getApplication()).getCurrentTask().getBasic().getType() == 2);
    }

    private void bindListeners() {
        // Lets the photo view show the photo-source menu built in onCreateContextMenu.
        // onOtherClick also opens that menu directly with openContextMenu.
        registerForContextMenu(viewHolder.photoIv);

        viewHolder.payBtn.setOnClickListener(this);
        viewHolder.pay2Btn.setOnClickListener(this);
        viewHolder.addIv.setOnClickListener(this);

        // Fallback for when setupListViews found no current task. It ensures bindTask has adapters
        // to fill once a task exists.
        if (null == productAdapter)
            productAdapter = new TaskProductcomboAdapter(this, canEdit());
        if (null == serviceAdapter)
            serviceAdapter = new TaskServiceSubjectAdapter(this, canEdit());

        // Avatar clicks, which open customer details, are only wired for bills that are not type
        // 2.
        if (!isTypeTwoTask()) {
            viewHolder.avatarIv.setOnClickListener(this);
        }
    }

    private void loadTask() {
        JsTask task = ApiManager.getInstance(getApplication()).getCurrentTask();
        if (null != task) {
            new GetTask(this, this, R.string.alert_msg_loadding).startTask(task);
        }
    }

    /**
     * Reloads the current task from the server. On success the fresh object replaces the old one
     * in the task list, and the current task is re-pointed at the list entry with the same id.
     * This keeps the current task and the list on the same object before the views are rebound.
     */
    class GetTask extends NdTask {
        final TaskActivity activity;

        public GetTask(TaskActivity activity, Context context, int message) {
            super(context, message);
            this.activity = activity;
        }

        @Override
        protected Object runTask(Object... args) {
            Object result = null;
            try {
                // args[0] is the task to fetch; callers pass the current task.
                JsTask task  = ApiManager.getInstance(context).fetchTask((JsTask)args[0]);
                result = task;
            } catch (NdException e) {
                // Failures are returned as the result object rather than thrown out of runTask.
                result = e;
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void showError(NdException ne) {
            Toast.makeText(context, ne.getErrorMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onResult(Object result) {
            JsTask task = (JsTask) result;
            ApiManager.getInstance(activity.getApplication()).getTaskList().replaceItem(task);
            if(null != ApiManager.getInstance(activity).getCurrentTask()){
                // The current task is reset to the list entry that has its own id. This runs only
                // when a current task is set.
                ApiManager.getInstance(activity.getApplication()).setCurrentTask(ApiManager.getInstance(activity.getApplication()).getTaskList().getItemByID(ApiManager.getInstance(activity.getApplication()).getCurrentTask().getBasic().getId()));
            }

            bindTask(true);
        }
    }

    /**
     * Reached only from the delete button inside the popup, so popupWindow is already built when
     * it is dismissed here. Confirming runs DelTask with the current task.
     */
    private void confirmDelete() {
        MobclickAgent.onEvent(this, "clickDeleteBill");
        popupWindow.dismiss();
        NDAlertDialog.Builder builder = new NDAlertDialog.Builder(this);
        builder.setMessage("确定删除该流水单吗?");
        builder.setTitle("提示");
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                new DelTask(TaskActivity.this, TaskActivity.this, R.string.alert_msg_executing).execute(ApiManager.getInstance(
                        getApplication()).getCurrentTask());
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Deletes the whole bill. runTask returns null on success, and onResult then drops the task
     * from the local list and closes the screen.
     */
    class DelTask extends NdTask {
        final TaskActivity activity;

        public DelTask(TaskActivity activity, Context context, int message) {
            super(context, message);
            this.activity = activity;
        }

        @Override
        protected Object runTask(Object... args) {
            Object result = null;
            try {
                // 删除流水
                ApiManager.getInstance(context).deleteTask((JsTask) args[0]);
            } catch (NdException e) {
                result = e;
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void showError(NdException ne) {
            Toast.makeText(context, ne.getErrorMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onResult(Object result) {
            ApiManager.getInstance(activity.getApplication()).getTaskList().remove(ApiManager.getInstance(activity.getApplication()).getCurrentTask());
            // Result code 1 tells the caller that the bill was deleted, as opposed to RESULT_OK
            // (-1), which the edit tasks set.
            setResult(1);
            finish();
        }
    }

    /**
     * Deletes one service combo from the current bill on the server, keyed by the bill's id. It
     * then reloads the bill.
     */
    class DeleteServicecombo extends NdTask {
        final TaskActivity activity;
        private JsServicecombo selectedServicecombo = null;

        public DeleteServicecombo(TaskActivity activity, Context context, int message) {
            super(context, message);
            this.activity = activity;
        }

        @Override
        protected Object runTask(Object... args) {
            Object result = null;
            try {
                selectedServicecombo = (JsServicecombo) args[0];
                ApiManager.getInstance(context).deleteServicecombo(ApiManager.getInstance(activity.getApplication()).getCurrentTask().getBasic().getId(), selectedServicecombo);
            } catch (NdException e) {
                result = e;
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void showError(NdException ne) {
            Toast.makeText(context, ne.getErrorMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onResult(Object result) {
            // Marks the bill as changed for the screen that started this one before reloading.
            setResult(Activity.RESULT_OK);
            refreshTask();
        }
    }

    /**
     * Saves a changed service combo, such as new workers. With no current task, an NdException is
     * returned as the result instead of calling the server.
     */
    class UpdateServicecombo extends NdTask {
        final TaskActivity activity;

        public UpdateServicecombo(TaskActivity activity, Context context, int message) {
            super(context, message);
            this.activity = activity;
        }

        @Override
        protected Object runTask(Object... args) {
            Object result = null;
            try {
                if (ApiManager.getInstance(activity).getCurrentTask() != null)
                    result = ApiManager.getInstance(context).updateServicecombo(ApiManager.getInstance(activity.getApplication()).getCurrentTask().getBasic().getId(), (JsServicecombo) args[0]);
                else
                    result = new NdException("JsTask is null!");
            } catch (NdException e) {
                result = e;
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void showError(NdException ne) {
            Toast.makeText(context, ne.getErrorMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onResult(Object result) {
            setResult(Activity.RESULT_OK);
            refreshTask();
        }
    }

    /**
     * Saves a changed product combo, for example a new quantity or sales workers, under the same
     * null-task rule as UpdateServicecombo.
     */
    class UpdateProductcomboList extends NdTask {
        final TaskActivity activity;

        public UpdateProductcomboList(TaskActivity activity, Context context, int message) {
            super(context, message);
            this.activity = activity;
        }

        @Override
        protected Object runTask(Object... args) {
            Object result = null;
            try {
                if (ApiManager.getInstance(activity).getCurrentTask() != null)
                    result = ApiManager.getInstance(context).updateProductcombo(ApiManager.getInstance(activity.getApplication()).getCurrentTask().getBasic().getId(), (JsProductcombo) args[0]);
                else
                    result = new NdException("JsTask is null!");
            } catch (NdException e) {
                result = e;
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void showError(NdException ne) {
            Toast.makeText(context, ne.getErrorMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onResult(Object result) {
            setResult(Activity.RESULT_OK);
            refreshTask();
        }
    }

    /**
     * Deletes one product combo from the current bill, then reloads it.
     */
    class DeleteProductcombo extends NdTask {
        final TaskActivity activity;
        private JsProductcombo selectedProductcombo = null;

        public DeleteProductcombo(TaskActivity activity, Context context, int message) {
            super(context, message);
            this.activity = activity;
        }

        @Override
        protected Object runTask(Object... args) {
            Object result = null;
            try {
                selectedProductcombo = (JsProductcombo) args[0];
                ApiManager.getInstance(context).deleteProductcombo(ApiManager.getInstance(activity.getApplication()).getCurrentTask().getBasic().getId(), selectedProductcombo);
            } catch (NdException e) {
                result = e;
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void showError(NdException ne) {
            Toast.makeText(context, ne.getErrorMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onResult(Object result) {
            setResult(Activity.RESULT_OK);
            refreshTask();
        }
    }

    /**
     * Checkout is allowed only if the bill has at least one combo and every combo in each non-null
     * list has a worker. For example, with two service combos where the second has an empty worker
     * list, a toast is shown and nothing opens.
     */
    final void goToPay() {
        MobclickAgent.onEvent(this, "clickPay");
        JsTask task = ApiManager.getInstance(getApplication()).getCurrentTask();

        if (task == null) {
            Toast.makeText(this, "数据异常！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // A bill with null or empty lists on both sides falls to the else branch and shows the
        // same "complete the bill first" toast.
        if ((task.getProductcomboList() != null && task.getProductcomboList().size() != 0) || (task.getServicecomboList() != null && task.getServicecomboList().size() != 0)) {
            // 服务订单的服务人员是否填写了
            if(null != task.getServicecomboList()){
                boolean hasWorker = true;
                for(JsServicecombo servicecombo : task.getServicecomboList()){
                    if(servicecombo.getServiceWorkerList() == null || servicecombo.getServiceWorkerList().size() == 0){
                        hasWorker = false;
                        break;
                    }
                }
                if(!hasWorker){
                    Toast.makeText(this, "请先完善订单再结账", Toast.LENGTH_SHORT).show();
                    return ;
                }
            }

            // 产品订单的服务人员是否填写了
            if(null != task.getProductcomboList()){
                boolean hasWorker = true;
                for(JsProductcombo productcombo  : task.getProductcomboList()){
                    if(productcombo.getServiceWorkerList() == null || productcombo.getServiceWorkerList().size() == 0){
                        hasWorker = false;
                        break;
                    }
                }
                if(!hasWorker){
                    Toast.makeText(this, "请先完善订单再结账", Toast.LENGTH_SHORT).show();
                    return ;
                }
            }
            Intent i = new Intent(this, PayActivity.class);
            try {
                // The task is passed to PayActivity as JSON under "ID". A JSONException is only
                // printed, and PayActivity still starts without the extra.
                i.putExtra("ID", new TaskParser().toJson(task).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Request 5005: onActivityResult passes PayActivity's result code up and finishes this
            // screen.
            startActivityForResult(i, 5005);
            needsRefresh = true;
        } else {
            Toast.makeText(this, "请先完善订单再结账", Toast.LENGTH_SHORT).show();
            return;
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result returns early for every request code, so a cancelled photo pick
        // uploads nothing.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        switch (requestCode) {
            case 111:
            case 222:
                // 拍照或相册选图返回
                pickData = StartForResults.handleResult(this, requestCode, resultCode, data);

                new UploadImageTask(this, this, R.string.alert_msg_executing).execute(pickData.localPath);
                break;

            // Back from the customer detail screen: its result code is forwarded, and the cached
            // task is rebound. The server reload follows in onResume via needsRefresh.
            case 1000:
                setResult(resultCode);

                bindTask(false);
                break;
            case 5005:
                setResult(resultCode);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Uploads the picked image and attaches the returned server path to the bill as its hairstyle
     * photo. The path is the result, which onResult stores on the cached photo and shows as a
     * thumbnail.
     */
    class UploadImageTask extends NdTask {
        final TaskActivity activity;

        public UploadImageTask(TaskActivity activity, Context context, int message) {
            super(context, message);
            this.activity = activity;
        }

        @Override
        protected Object runTask(Object... args) {
            Object result = null;
            try {
                // The task id is read before the upload, so the photo is attached to the bill that
                // was current when the task started.
                String taskID = ApiManager.getInstance(activity.getApplication()).getCurrentTask().getBasic().getId();
                String path = ManagerFactory.getCommonManager().uploadImage((String) args[0]);
                result = path;
                ApiManager.getInstance(context).updateHairstylePhoto(taskID, path);
            } catch (NdException e) {
                result = e;
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onResult(Object result) {
            if (ApiManager.getInstance(activity.getApplication()).getCurrentTask().getHairstylePhoto() != null)
                ApiManager.getInstance(activity.getApplication()).getCurrentTask().getHairstylePhoto().setPhotoId((String) result);
            // The image and the tip text only change when a non-empty path came back.
            if (!TextUtils.isEmpty((String) result)) {
                ImageLoaderUtils.displayImage(viewHolder.photoIv, Utils.getThumbnailUrl((String) result));
                viewHolder.photoTipsTv.setText("替换造型记录");
            }
        }
    }

    /**
     * Same fetch as loadTask. Every edit task calls this from onResult so the lists show the
     * server's state.
     */
    final void refreshTask() {
        JsTask task = ApiManager.getInstance(getApplication()).getCurrentTask();
        if (null != task) {
            new GetTask(this, this, R.string.alert_msg_loadding).startTask(task);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Item id 1 uses the item's order to choose an action: 0 opens PayActivity and 1 asks to
        // delete the bill. Ids 10 and 11 come from the photo menu built below. Id 12 ("cancel")
        // falls to default.
        switch (item.getItemId()) {
            case 1: {
                switch (item.getOrder()) {
                    case 0:
                        Intent i = new Intent(this, PayActivity.class);
                        try {
                            i.putExtra("ID", new TaskParser().toJson(ApiManager.getInstance(getApplication()).getCurrentTask()).toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivityForResult(i, 5005);
                        needsRefresh = true;
                        // Every branch of case 1 returns, so control never falls through into case
                        // 10.
                        return super.onContextItemSelected(item);

                    case 1:
                        NDAlertDialog.Builder builder = new NDAlertDialog.Builder(this);
                        builder.setMessage("确定删除该流水单吗?");
                        builder.setTitle("提示");
                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                new DelTask(TaskActivity.this, TaskActivity.this,
                                        R.string.alert_msg_executing).execute(ApiManager.getInstance(getApplication()).getCurrentTask());
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                        return super.onContextItemSelected(item);
                    default:
                        return super.onContextItemSelected(item);
                }
            }
            case 10:
                // The album and camera screens report back to onActivityResult under requests 111
                // and 222.
                StartForResults.pickFromAlbum(this);
                break;
            case 11:
                StartForResults.takePhoto(this);
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        switch (v.getId()) {
            case R.id.task_photo_iv:
                menu.setHeaderTitle("选择图片");
                // The ids 11, 10 and 12 here must match the cases in onContextItemSelected.
                menu.add(0, 11, Menu.NONE, "拍照");
                menu.add(0, 10, Menu.NONE, "本地相册");
                menu.add(0, 12, Menu.NONE, "取消");
                break;
            default:
                break;
        }
    }

    // 判断当前权限是否可以编辑
    final boolean canEdit() {
        // When the intent flag is absent or false, editing is always allowed. When it is set and a
        // task exists, permission 20015 is required, and type-2 bills also need 20017. For
        // example, flag true, type 2, holding 20015 but not 20017 gives false, and onCreate
        // redirects to PayActivity.
        if(getIntent().getBooleanExtra("param.edit.flag", false)){
            JsTask js = ApiManager.getInstance(getApplication()).getCurrentTask();
            return null == js ? true : (
                    (ApiManager.getInstance(this).hasPermission(20015)) && ((js.getBasic().getType() == 2) ? ApiManager.getInstance(this).hasPermission(20017) : true)
            );
        }
        return true;
    }

    public static class TaskDetailViewHolder implements UnMixable {
        @ViewComponent(id = R.id.task_layout)
        public LinearLayout contentLayout;
        @ViewComponent(id = R.id.task_header)
        public LinearLayout taskHeader;
        @ViewComponent(id = R.id.task_name)
        public TextView nameTv;
        @ViewComponent(id = R.id.task_sex)
        public ImageView sexIv;
        @ViewComponent(id = R.id.task_avatar_iv)
        public SimpleDraweeView avatarIv;
        @ViewComponent(id = R.id.task_mobile)
        public TextView mobileTv;
        @ViewComponent(id = R.id.task_total_money)
        public TextView totalMoneyTv;
        @ViewComponent(id = R.id.task_due)
        public TextView dueTv;
        @ViewComponent(id = R.id.task_add)
        public ImageView addIv;
        @ViewComponent(id = R.id.task_services_lv)
        public StaticSwipeListView projectsLv;
        @ViewComponent(id = R.id.task_products_lv)
        public StaticSwipeListView productsLv;
        @ViewComponent(id = R.id.task_pay_btn)
        public Button payBtn;
        @ViewComponent(id = R.id.task_pay2_btn)
        public Button pay2Btn;
        @ViewComponent(id = R.id.task_photo_iv)
        public SimpleDraweeView photoIv;
        @ViewComponent(id = R.id.task_photo_tips_tv)
        public TextView photoTipsTv;
        @ViewComponent(id = R.id.task_new_flag_iv)
        public TextView newFlagIv;
        @ViewComponent(id = R.id.task_scrollview)
        public ScrollView scrollView;
    }

    /**
     * Pushes the current task into the header, the photo area, both lists and the pay buttons. It
     * does nothing when there is no current task.
     */
    void bindTask(boolean rebind) {
        JsTask task = ApiManager.getInstance(getApplication()).getCurrentTask();


        if (null != task) {
            // Account debt takes precedence over tail debt. For example, dueAccount 0 and dueDebt
            // 50 shows "欠尾款" followed by the formatted 50, and if both are 0 the label is hidden.
            if (task.getCustomer().getDue().getDueAccount() > 0) {
                viewHolder.dueTv.setText("欠款" + Utils.formatMoney(task.getCustomer().getDue().getDueAccount()));
                viewHolder.dueTv.setVisibility(View.VISIBLE);
            } else if (task.getCustomer().getDue().getDueDebt() > 0) {
                viewHolder.dueTv.setText("欠尾款" + Utils.formatMoney(task.getCustomer().getDue().getDueDebt()));
                viewHolder.dueTv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.dueTv.setVisibility(View.GONE);
            }
            viewHolder.nameTv.setText(task.getCustomer().getName() + Utils.salutation(task.getCustomer().getSex()));
            // Sex 0 hides the icon, 2 shows the female icon, and any other value shows the male
            // icon.
            if (task.getCustomer().getSex() == 0) {
                viewHolder.sexIv.setVisibility(View.GONE);
            } else {
                viewHolder.sexIv.setVisibility(View.VISIBLE);
                viewHolder.sexIv.setImageResource(task.getCustomer().getSex() == 2 ? R.drawable.tr_female : R.drawable.tr_male);
            }
            viewHolder.avatarIv.setBackgroundResource(ThemeFactory.getTheme().getDefaultAvatar(task.getCustomer().getSex()));
            viewHolder.mobileTv.setText("电话：" + task.getCustomer().getMobile());
            viewHolder.totalMoneyTv.setText("卡金：￥" + Utils.formatMoney(task.getCustomer().getDue().getTotalBalance()));
            // Without a hairstyle photo object, the tip text and the new flag keep whatever they
            // showed before.
            if (task.getHairstylePhoto() != null) {
                if (!TextUtils.isEmpty(task.getHairstylePhoto().getPhotoId())) {
                    ImageLoaderUtils.displayImage(viewHolder.photoIv, Utils.getThumbnailUrl(ApiManager.getInstance(getApplication()).getCurrentTask().getHairstylePhoto().getPhotoId()));
                    viewHolder.photoTipsTv.setText("替换造型记录");
                } else {
                    viewHolder.photoTipsTv.setText("添加造型记录");
                }
                viewHolder.newFlagIv.setVisibility(task.getHairstylePhoto().isNew() ? View.VISIBLE : View.GONE);
            }
            viewHolder.photoTipsTv.setOnClickListener(this);
            viewHolder.photoIv.setOnClickListener(this);

            boolean isMale = ApiManager.getInstance(getApplication()).getCurrentTask().getCustomer().getSex() == 1;
            viewHolder.avatarIv.setSelected(isMale);

            if (!ApiManager.getInstance(getApplication()).getCurrentTask().getCustomer().getAvatar().equals(""))
                ImageLoaderUtils.displayImage(viewHolder.avatarIv, Utils.getThumbnailUrl(ApiManager.getInstance(getApplication()).getCurrentTask().getCustomer().getAvatar()));

            List<JsServicecombo> mServiceRows = ApiManager.getInstance(getApplication()).getCurrentTask().getServicecomboList();
            // The adapters take the task's lists directly. invalidateViews redraws the rows
            // already on screen.
            serviceAdapter.setItems(mServiceRows);
            viewHolder.projectsLv.invalidateViews();
            List<JsProductcombo> mProductRows = ApiManager.getInstance(getApplication()).getCurrentTask().getProductcomboList();
            productAdapter.setItems(mProductRows);
            viewHolder.productsLv.invalidateViews();

            // payBtn shows when the bill has any combos and pay2Btn when it has none. Without
            // permission 20004 both are hidden.
            if (task.getProductcomboList().size() != 0 || task.getServicecomboList().size() != 0) {
                viewHolder.pay2Btn.setVisibility(View.GONE);
                viewHolder.payBtn.setVisibility(View.VISIBLE);
            } else {
                viewHolder.pay2Btn.setVisibility(View.VISIBLE);
                viewHolder.payBtn.setVisibility(View.GONE);
            }

            if (!ApiManager.getInstance(this).hasPermission(20004)) {
                viewHolder.payBtn.setVisibility(View.GONE);
                viewHolder.pay2Btn.setVisibility(View.GONE);
            }

            boolean isEbank = ApiManager.getDefault().isEbankBrand(task.getCustomer().getBrand().getId());


            if (isEbank) {
                Drawable drawable= getResources().getDrawable(R.drawable.tr_actionbar_title_guide);
                // setCompoundDrawables draws using the drawable's bounds, so they are set to its
                // minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                titleView.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    @Override
    public void onOtherClick(int id) {
        switch (id) {
            case R.id.btn_title_bar_right:
            case R.id.task_more_btn: {
                showPopupMenu();
            }
            break;
            case R.id.task_pay_btn:
            case R.id.task_pay2_btn: {
                goToPay();
                CountStatistics.getInstance(TaskActivity.this).logEvent(TaskActivity.this, "dwcz_lsd_djxx", "dwcz_lsd_djxx_jz", "0", null, true);
            }
            break;
            case R.id.del_popu_btn: {

                // While step is 1 (the guide popup), the delete button does nothing.
                if (step != 1) {
                    confirmDelete();
                    CountStatistics.getInstance(this).logEvent(this, "dwcz_lsd_djxx", "dwcz_lsd_djxx_sc", "0", null, true);
                }
            }
            break;
            case R.id.know_popu_btn: {
                // In novice mode, the second tap of the "know" button scrolls to the bottom and
                // starts the pay guide.
                step++;
                if(step==2&& ApiManager.getDefault().getRunMode()==4){   //新手模式，点击提示框
                    viewHolder.scrollView.fullScroll(View.FOCUS_DOWN);
                    showPayGuide();
                }

                popupWindow.dismiss();
            }

            break;

            // The empty block has no break, so tapping the tip text runs the photo case below.
            case R.id.task_photo_tips_tv: {
            }
            case R.id.task_photo_iv: {
                JsTask task = ApiManager.getInstance(getApplication()).getCurrentTask();

                // With no photo yet, the source-picker menu opens. Otherwise the full-size image
                // opens in the preview screen.
                if (task.getHairstylePhoto() == null || TextUtils.isEmpty(task.getHairstylePhoto().getPhotoId())) {
                    openContextMenu(viewHolder.photoIv);
                } else {
                    Intent i = new Intent(this, ImagePreviewActivity.class);
                    i.putExtra("PARAM_IMAGE_URL", Utils.getFullImageUrl(task.getHairstylePhoto().getPhotoId()));
                    startActivity(i);
                }
                CountStatistics.getInstance(this).logEvent(this, "dwcz_lsd_djxx", "dwcz_lsd_djxx_pz", "0", null, false);
            }
            break;
            case R.id.task_add:
                // The click is logged even when editing is not allowed.
                if(canEdit())
                    ProjectProductAddActivity.start(this);
                CountStatistics.getInstance(this).logEvent(this, "dwcz_lsd_djxx", "dwcz_lsd_djxx_add", "0", null, false);
                break;
            case R.id.task_avatar_iv:
                JsTask task = ApiManager.getInstance(getApplication()).getCurrentTask();
                boolean isEbank = ApiManager.getDefault().isEbankBrand(task.getCustomer().getBrand().getId());

                // Customers of an ebank brand get a toast instead of the detail screen.
                if (isEbank) {
                        Toast.makeText(this, R.string.ebank_tip, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent1 = new Intent(this, CustomerInfoDetailActivity.class);
                    // The detail screen opens only with permission 10003, and only then is a
                    // reload scheduled for onResume.
                    if (ApiManager.getInstance(this).hasPermission(10003)) {
                        startActivityForResult(intent1, 1000);
                        needsRefresh = true;
                    }
                    CountStatistics.getInstance(this).logEvent(this, "dwcz_lsd_djxx", "dwcz_lsd_hyzl", ApiManager.getInstance(getApplication()).getCurrentTask().getCustomer().getId(), null, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The popup is built once and reused. Whether guide_view shows is decided from step only at
     * that first build.
     */
    final void showPopupMenu() {
        if (popupWindow == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popuView = mLayoutInflater.inflate(R.layout.menu_action_bill_task_detail, null);
            popuView.findViewById(R.id.popup_bg_view).setOnClickListener(new OnClickListener() {  //点击空白区域关闭菜单
                @Override
                public void onClick(View v) {
                    // In novice mode, tapping the dimmed background does not close the menu, so
                    // the guide cannot be skipped.
                    if (ApiManager.getDefault().getRunMode() != 4) //新手模式屏蔽空白区域点击隐藏当前界面
                        popupWindow.dismiss();
                }
            });

            Button delPopuBtn = (Button) popuView.findViewById(R.id.del_popu_btn);
            delPopuBtn.setOnClickListener(this);
            Button knowPopuBtn = (Button) popuView.findViewById(R.id.know_popu_btn);
            knowPopuBtn.setOnClickListener(this);

            // Without permission 20006 the popup offers no delete button.
            if (!ApiManager.getInstance(getApplication()).hasPermission(20006)) {
                delPopuBtn.setVisibility(View.GONE);
            }
            popupWindow = new PopupWindow(popuView
                    , ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.MATCH_PARENT,
                    true);
            // 点击其他地方消失
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // The background drawable lets outside touches dismiss the popup. For the guide (step
            // 1) it is cleared again.
            popupWindow.setOutsideTouchable(true);
            if (step == 1) {
                popuView.findViewById(R.id.guide_view).setVisibility(View.VISIBLE);
                popupWindow.setBackgroundDrawable(null);
            } else {
                popuView.findViewById(R.id.guide_view).setVisibility(View.GONE);
            }
        }
        popupWindow.update();
        // The popup is full-screen (MATCH_PARENT in both directions) and placed with bottom-right
        // gravity against the title view with no offset.
        popupWindow.showAtLocation(titleView, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
    }

    /**
     * Progress through the novice menu guide. showMenuGuide sets it to 1, each "know" tap adds 1,
     * and reaching 2 starts the pay guide.
     */
    int step = 0;

    @Override
    public void onBackPressed() {
        // In novice mode the back key is ignored.
        if(ApiManager.getDefault().getRunMode()!=4){ //新手模式，返回按钮失效
            super.onBackPressed();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();

        // The title is refreshed on every resume, because another screen may have changed the
        // current task.
        searchBySerialNum(ApiManager.getDefault().getCurrentTask());

        bindTask(true);
        // The flag is cleared before the fetch starts, so one returning screen causes only one
        // reload.
        if (needsRefresh) {
            needsRefresh = false;
            JsTask task = ApiManager.getInstance(getApplication()).getCurrentTask();
            if (null != task) {
                new GetTask(this, this, R.string.alert_msg_loadding).startTask(task);
            }
        }
    }


    /**
     * 显示头像的新手指引
     */
    void showAvatarGuide(){
        // Posting to the view delays the work until after layout, so getLocationInWindow and
        // getWidth return real values. The arrow sits at the avatar's right edge, half-way down.
        // For example, an 80x80 avatar at (40,300) puts it at (120,340).
        viewHolder.avatarIv.post(new Runnable() {
            @Override
            public void run() {
                List<NoviceGuideUtils.NoviceBitmapConfig> bitmapConfigList=new ArrayList<NoviceGuideUtils.NoviceBitmapConfig>();
                //指引层
                bitmapConfigList.add(new NoviceBitmapConfig(TaskActivity.this,viewHolder.avatarIv, R.drawable.guide_bgg,0));
                //点击箭头提示
                int location[]=new int[2];
                viewHolder.avatarIv.getLocationInWindow(location);
                Bitmap bitmap= BitmapFactory.decodeResource(getResources(),R.drawable.guide_right);
                int x=location[0]+viewHolder.avatarIv.getWidth();
                int y=location[1]+viewHolder.avatarIv.getHeight()/2;
                bitmapConfigList.add(new NoviceBitmapConfig(bitmap,x,y));
                // Tapping the highlighted avatar opens customer details, as a normal avatar click
                // does, and only with permission 10003.
                TargetViewConfig testConfig=new TargetViewConfig(viewHolder.avatarIv,0,new TargetViewConfig.ITargetClickLisenter() {
                    @Override
                    public void onTargetClick() {
                        //跳转客户资料界面
                        Intent intent = new Intent(TaskActivity.this, CustomerInfoDetailActivity.class);
                        if (ApiManager.getInstance(TaskActivity.this).hasPermission(10003)) {
                            startActivityForResult(intent, 1000);
                            needsRefresh = true;
                        }
                    }
                });
                NoviceGuideUtils.showTipsForView(TaskActivity.this, testConfig, bitmapConfigList);
            }
        });
    }

    /**
     * 显示添加服务的提示
     */
    private void showAddGuide(){
        viewHolder.addIv.post(new Runnable() {
            @Override
            public void run() {
                List<NoviceGuideUtils.NoviceBitmapConfig> bitmapConfigList=new ArrayList<NoviceGuideUtils.NoviceBitmapConfig>();
                //指引层
                bitmapConfigList.add(new NoviceBitmapConfig(TaskActivity.this,viewHolder.addIv, R.drawable.guide_bgg,0));
                //点击箭头提示
                int location[]=new int[2];
                viewHolder.addIv.getLocationInWindow(location);
                Bitmap bitmap= BitmapFactory.decodeResource(getResources(),R.drawable.guide_right);
                // The arrow's top-left corner is the add icon's bottom-right corner.
                int x=location[0]+viewHolder.addIv.getWidth();
                int y=location[1]+viewHolder.addIv.getHeight();
                bitmapConfigList.add(new NoviceBitmapConfig(bitmap,x,y));
                //指引层点击响应
                TargetViewConfig testConfig=new TargetViewConfig(viewHolder.addIv,0,new TargetViewConfig.ITargetClickLisenter() {
                    @Override
                    public void onTargetClick() {   //目标点击响应事件
                        if(canEdit())
                            ProjectProductAddActivity.start(TaskActivity.this);
                    }
                });
                //触发显示流程
                NoviceGuideUtils.showTipsForView(TaskActivity.this,testConfig,bitmapConfigList);
            }
        });
    }

    /**
     * 新手模式下进入页面时显示的指引提示
     */
    private void showFullGuide(){
        // Highlights the right button, the avatar and the add icon together, each with its own
        // hint image.
        rightButton.post(new Runnable() {
            @Override
            public void run() {
                List<NoviceBitmapConfig> bitmapList=new ArrayList<NoviceBitmapConfig>();
                List<TargetViewConfig> configList=new ArrayList<TargetViewConfig>();
                //指引层
                bitmapList.add(new NoviceBitmapConfig(TaskActivity.this,rightButton, R.drawable.guide_bgg,0));
                bitmapList.add(new NoviceBitmapConfig(TaskActivity.this,viewHolder.avatarIv, R.drawable.guide_bgg,0));
                bitmapList.add(new NoviceBitmapConfig(TaskActivity.this,viewHolder.addIv, R.drawable.guide_bgg,0));
                //更多按钮提示
                int location[]=new int[2];
                // The same location array is reused three times. Each getLocationInWindow call
                // overwrites it right before it is read.
                rightButton.getLocationInWindow(location);
                Bitmap bitmap1= BitmapFactory.decodeResource(getResources(),R.drawable.guide_more);
                // The hint image ends at the button's left edge, a third of the button's height
                // below its top.
                int x1=location[0]-bitmap1.getWidth();
                int y1=location[1]+rightButton.getHeight()/3;
                bitmapList.add(new NoviceBitmapConfig(bitmap1,x1,y1));

                //头像提示
                viewHolder.avatarIv.getLocationInWindow(location);
                Bitmap bitmap2= BitmapFactory.decodeResource(getResources(),R.drawable.guide_avatar);
                int x2=location[0]+viewHolder.avatarIv.getWidth();
                int y2=location[1]+viewHolder.avatarIv.getHeight()/2;
                bitmapList.add(new NoviceBitmapConfig(bitmap2,x2,y2));

                //添加按钮提示
                viewHolder.addIv.getLocationInWindow(location);
                Bitmap bitmap3= BitmapFactory.decodeResource(getResources(),R.drawable.guide_add);
                int x3=location[0]- bitmap3.getWidth()/4;
                int y3=location[1]+viewHolder.addIv.getHeight();
                bitmapList.add(new NoviceBitmapConfig(bitmap3,x3,y3));

                TargetViewConfig testConfig3=new TargetViewConfig(viewHolder.addIv,0,null);
                configList.add(testConfig3);
                TargetViewConfig testConfig2=new TargetViewConfig(rightButton,0,null);
                configList.add(testConfig2);

                TargetViewConfig testConfig=new TargetViewConfig(viewHolder.avatarIv,0,null);
                configList.add(testConfig);


                // The "马上体验" (try it now) button hands over to the avatar guide.
                NoviceGuideUtils.showTipsWithButton(TaskActivity.this,configList,bitmapList,"马上体验", new TargetViewConfig.ITargetClickLisenter() {
                    @Override
                    public void onTargetClick() {
                        showAvatarGuide();
                    }
                });
            }
        });
    }

    /**
     * 显示服务项目列表指引
     */
    private void showProjectGuide(){
        // Targets the first row currently laid out in the service list, read before the delay.
        final View view=viewHolder.projectsLv.getChildAt(0);
        //延迟300毫秒显示
       new Handler().postDelayed(new Runnable() {
           @Override
           public void run() {
               List<NoviceGuideUtils.NoviceBitmapConfig> bitmapConfigList=new ArrayList<NoviceGuideUtils.NoviceBitmapConfig>();
               //指引层
               bitmapConfigList.add(new NoviceBitmapConfig(TaskActivity.this,view, R.drawable.guide_bg,0));
               //点击箭头提示
               int location[]=new int[2];
               view.getLocationInWindow(location);
               Bitmap bitmap=BitmapFactory.decodeResource(getResources(),com.nd.hairdressing.R.drawable.guide_up3);
               int x=location[0]+ view.getWidth()/4;
               // The first arrow sits directly above the row, a quarter of the row's width in. The
               // second image stacks above that arrow: y2 = row top − arrow height − its own
               // height.
               int y=location[1]-bitmap.getHeight();
               bitmapConfigList.add(new NoviceBitmapConfig(bitmap,x,y));
               bitmapConfigList.add(new NoviceBitmapConfig(TaskActivity.this,view, R.drawable.guide_ltxt,0));
               Bitmap bitmap2=BitmapFactory.decodeResource(getResources(),com.nd.hairdressing.R.drawable.guide_up4);
               int x2=location[0]+ view.getWidth()/5;
               int y2=location[1]-bitmap.getHeight()-bitmap2.getHeight();
               bitmapConfigList.add(new NoviceBitmapConfig(bitmap2,x2,y2));

               TargetViewConfig testConfig=new TargetViewConfig(view,1,new TargetViewConfig.ITargetClickLisenter() {  //点击服务项目后显示操作菜单提示
                   @Override
                   public void onTargetClick() {
                       // Tapping the highlighted row moves the guide on to the menu button.
                       showMenuGuide();
                   }
               });
               NoviceGuideUtils.showTipsForView(TaskActivity.this,testConfig,bitmapConfigList);
           }
       },300);
    }

    /**
     * 显示操作菜单提示
     */
    void showMenuGuide(){
        rightButton.post(new Runnable() {
            @Override
            public void run() {
                List<NoviceBitmapConfig> bitmapList=new ArrayList<NoviceBitmapConfig>();
                //指引层
                bitmapList.add(new NoviceBitmapConfig(TaskActivity.this,rightButton, R.drawable.guide_bgg,0));
                //更多按钮提示
                int location[]=new int[2];
                rightButton.getLocationInWindow(location);
                // The hint ends at the button's left edge and a third of the button's height above
                // its top. The delete hint goes below the button.
                Bitmap bitmap1= BitmapFactory.decodeResource(getResources(),R.drawable.guide_more_left);
                int x1=location[0]-bitmap1.getWidth();
                int y1=location[1]-rightButton.getHeight()/3;
                bitmapList.add(new NoviceBitmapConfig(bitmap1,x1,y1));

                Bitmap bitmap2= BitmapFactory.decodeResource(getResources(),R.drawable.guide_ldel);
                int x3=location[0]- bitmap2.getWidth();
                int y3=location[1]+rightButton.getHeight();
                bitmapList.add(new NoviceBitmapConfig(bitmap2,x3,y3));

                //指引层点击响应
                TargetViewConfig testConfig2=new TargetViewConfig(rightButton,0,new TargetViewConfig.ITargetClickLisenter() {
                    @Override
                    public void onTargetClick() {   //目标点击响应事件
                        // step must be 1 before showPopupMenu builds the popup, so the guide view
                        // shows and the delete button is ignored.
                        step = 1;
                        showPopupMenu();
                    }
                });

                NoviceGuideUtils.showTipsForView(TaskActivity.this,testConfig2,bitmapList);
            }
        });
    }

    private void showPayGuide(){
        //延迟300毫秒显示
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                List<NoviceGuideUtils.NoviceBitmapConfig> bitmapConfigList=new ArrayList<NoviceGuideUtils.NoviceBitmapConfig>();
                //指引层
                bitmapConfigList.add(new NoviceBitmapConfig(TaskActivity.this,viewHolder.payBtn, R.drawable.guide_bg,0));
                //点击箭头提示
                int location[]=new int[2];
                viewHolder.payBtn.getLocationInWindow(location);
                // The arrow starts at the button's horizontal centre, one button height above its
                // top.
                Bitmap bitmap=BitmapFactory.decodeResource(getResources(),R.drawable.guide_down);
                int x=location[0]+ viewHolder.payBtn.getWidth()/2;
                int y=location[1]-viewHolder.payBtn.getHeight();
                bitmapConfigList.add(new NoviceBitmapConfig(bitmap,x,y));

                TargetViewConfig testConfig=new TargetViewConfig(viewHolder.payBtn,1,new TargetViewConfig.ITargetClickLisenter() {  //点击结账按钮后进入结账
                    @Override
                    public void onTargetClick() {
                        // Tapping the highlighted pay button runs the normal checkout checks in
                        // goToPay.
                        goToPay();
                    }
                });
                NoviceGuideUtils.showTipsForView(TaskActivity.this,testConfig,bitmapConfigList);
            }
        },300);
    }

    public void onEventMainThread(WorkEventType.OnSaleWorkerSelect event) {
        // Only events tagged with this class's simple name, as passed to SaleWorkerSelectActivity
        // above, are handled.
        if (!getClass().getSimpleName().equals(event.workerId)) {
            return;
        } else {
            JsProductcombo left = event.combo;

            // If the first product line's quantity drops to 0 or below, the whole product combo is
            // deleted; otherwise it is saved. The 0 message id is passed to both tasks.
            if (left.getServiceProductList().get(0).getNum() <= 0) {
                new TaskActivity.DeleteProductcombo(this, this, 0).startTask(left);
            } else {
                new TaskActivity.UpdateProductcomboList(this, this, 0).startTask(left);
            }
        }
    }

    public void onEventMainThread(WorkEventType.OnSelectConfirm event) {
        List<JsServicecombo> list = event.services;
        List<JsProductcombo> productsList = event.products;
        // Both lists from the add screen go to the server in a single background task.
        new TaskActivity.AddCombo(this, this, R.string.alert_msg_executing).startTask(list, productsList);
    }

    /**
     * Adds newly chosen service and product combos to the current bill. A null or empty list is
     * skipped, and SUCCESS is returned when no call failed.
     */
    class AddCombo extends NewNdTask {
        final TaskActivity activity;

        public AddCombo(TaskActivity activity, Activity context, int message) {
            super(context, message);
            this.activity = activity;
        }

        @Override
        protected Object runTask(Object... args) {
            Object result = null;
            try {
                if (ApiManager.getInstance(activity).getCurrentTask() != null) {
                    String taskID = ApiManager.getInstance(activity.getApplication()).getCurrentTask().getBasic().getId();
                    if(args[0]!= null && ((List<JsServicecombo>) args[0]).size() > 0)
                        ApiManager.getInstance(context).addServicecombos(taskID, (List<JsServicecombo>) args[0]);
                    // args[1] must be an ArrayList, not just any List, or the cast fails.
                    if(args[1]!= null && ((ArrayList<JsProductcombo>) args[1]).size() > 0)
                        ApiManager.getInstance(context).addProductcombos(taskID, (ArrayList<JsProductcombo>) args[1]);
                    result = NewNdTask.Result.SUCCESS;
                } else
                    result = new NdException("JsTask is null!");
            } catch (NdException e) {
                result = e;
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void showError(NdException ne) {
            Toast.makeText(context, ne.getErrorMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onResult(Object result) {
            setResult(Activity.RESULT_OK);
            refreshTask();
        }
    }

    public void onEventMainThread(WorkEventType.OnServiceWorkerSelect event) {
        ArrayList<JsServiceWorker> list = event.workers;

        // The worker list of the matching cached combo is replaced before the server has confirmed
        // the change. The reload after UpdateServicecombo then brings back the server's copy.
        List<JsServicecombo> combos = ApiManager.getDefault().getCurrentTask().getServicecomboList();
        // Only the first combo whose item ID equals event.serviceId is updated; if none matches,
        // nothing is sent.
        for (JsServicecombo servicecombo : combos) {
            if (!event.serviceId.equals(servicecombo.getItemID()))
                continue;
            JsServiceWorkerList serviceWorkerList = new JsServiceWorkerList();
            serviceWorkerList.addAll(list);
            servicecombo.setServiceWorkerList(serviceWorkerList);
            new UpdateServicecombo(this, this, 0).startTask(servicecombo);
            break;
        }
    }
    
    public void onEventMainThread(NoviceEvent.AddProject event) {
        // Next guide step: highlight the add icon.
        showAddGuide();
    }

    public void onEventMainThread(NoviceEvent.MoveEven event) {
        // Next guide step: highlight the first service row.
        showProjectGuide();
    }

    public void onEventMainThread(EventType.ChangePhoto event) {
        // Opens the same photo-source menu that tapping an empty photo opens.
        openContextMenu(viewHolder.photoIv);
    }

}
