/*
 * Lets the user edit each worker's performance money for the first subject of a JsServicecombo
 * that arrives in the intent, then posts the edited combo on EventBus. onCreate inflates the
 * layout, injects the view holder and reads the combo. It then splits the combo's workers into
 * three lists by matching each worker's position against the ids of execute positions 0, 1 and 2
 * from the system config. It shows the subject name and price and binds one adapter per non-empty
 * list. On the done button, submitAdjustments copies every row's money field back into the
 * matching JsServiceWorker, posts OnServicePerformanceAdjust and finishes.
 */
package com.nd.hairdressing.page.shopoperation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JsServiceSubject;
import com.nd.hairdressing.dao.net.model.JsServiceWorker;
import com.nd.hairdressing.dao.net.model.JsServiceWorkerList;
import com.nd.hairdressing.dao.net.model.JsServicecombo;
import com.nd.hairdressing.dao.net.model.JsSubject;
import com.nd.hairdressing.dao.net.model.JsSystemConfig.JsExecutePosition;
import com.nd.hairdressing.dao.net.model.JsSystemConfig;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopoperation.adapter.PerformanceAdjustServiceAdapter;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.Utils;

import de.greenrobot.event.EventBus;

/**
 * 业绩调整-项目业绩管理
 */
public class PerformanceAdjustServiceActivity extends BaseFragmentActivity{

    /**
     * Each adapter is created only when its worker list is non-empty, so it stays null otherwise.
     * submitAdjustments checks the list size before touching an adapter.
     */
    private PerformanceAdjustServiceAdapter mainWorkerAdapter;
    private PerformanceAdjustServiceAdapter assistantAdapter;
    private PerformanceAdjustServiceAdapter technicianAdapter;
    /**
     * Filled only by splitWorkersByPosition. The index of each list in the execute position config
     * (0 main, 1 assistant, 2 technician) must match the index used for its label in
     * bindWorkerLists.
     */
    private JsServiceWorkerList mainWorkers = new JsServiceWorkerList();
    private JsServiceWorkerList assistantWorkers = new JsServiceWorkerList();
    private JsServiceWorkerList technicianWorkers = new JsServiceWorkerList();
    private JsServicecombo serviceCombo;
    /**
     * Starts as the subject's list price and is replaced by the payable price when the service
     * subject carries a price object.
     */
    private double subjectPrice;
    private String subjectName;

    /**
     * Created together with the activity, but its view fields are filled only by ViewInject.inject
     * in onCreate.
     */
    private PerformanceAdjustServiceActivity$ViewHolder viewHolder = new PerformanceAdjustServiceActivity$ViewHolder(this);

    public static void start(Activity act, JsServicecombo service) {
        Intent intent = new Intent(act, PerformanceAdjustServiceActivity.class);
        // The key "service_combo" must match the key read in loadServiceCombo, and the combo must
        // be Serializable to travel in the Intent.
        intent.putExtra("service_combo", service);
        act.startActivity(intent);
    }

    private void applyTheme() {
        findViewById(R.id.rl_title_bar).setBackgroundResource(
                ThemeFactory.getInstance().getTitleBarBackground());
    }

    /** 从Intent中获取服务项目数据 */
    private void loadServiceCombo() {
        serviceCombo = (JsServicecombo) getIntent().getSerializableExtra(
                "service_combo");
        // Without the extra the lists stay empty, so bindWorkerLists hides all three sections,
        // subjectName stays null and subjectPrice stays 0.
        if (null != serviceCombo) {
            splitWorkersByPosition();
        }
    }

    /** 填充主技/助理/实习的人员列表 */
    private void bindWorkerLists() {
        // An adapter is set on the list before it gets its workers. The section label is the name
        // of the same execute position index that splitWorkersByPosition matched against. An empty
        // group is set to GONE so that its header does not show.
        if (mainWorkers.size() > 0) {
            mainWorkerAdapter = new PerformanceAdjustServiceAdapter();
            viewHolder.mainWorkerSlv.setAdapter(mainWorkerAdapter);
            mainWorkerAdapter.setWorkers(mainWorkers);
            viewHolder.mainWorkerLl.setVisibility(View.VISIBLE);
            viewHolder.mainWorkderLabelTv.setText(((JsSystemConfig.JsExecutePosition) ApiManager.getInstance().getSystemConfig()
                    .getExecutePostions().get(0)).getName());
        } else {
            viewHolder.mainWorkerLl.setVisibility(View.GONE);
        }
        if (assistantWorkers.size() > 0) {
            assistantAdapter = new PerformanceAdjustServiceAdapter();
            viewHolder.assistantSlv.setAdapter(assistantAdapter);
            assistantAdapter.setWorkers(assistantWorkers);
            viewHolder.assistantLl.setVisibility(View.VISIBLE);
            viewHolder.assistantTv.setText(((JsSystemConfig.JsExecutePosition) ApiManager.getInstance().getSystemConfig()
                    .getExecutePostions().get(1)).getName());
        } else {
            viewHolder.assistantLl.setVisibility(View.GONE);
        }
        if (technicianWorkers.size() > 0) {
            technicianAdapter = new PerformanceAdjustServiceAdapter();
            viewHolder.technicianSlv.setAdapter(technicianAdapter);
            technicianAdapter.setWorkers(technicianWorkers);
            viewHolder.technicianLl.setVisibility(View.VISIBLE);
            viewHolder.technicianTv.setText(((JsSystemConfig.JsExecutePosition) ApiManager.getInstance().getSystemConfig()
                    .getExecutePostions().get(2)).getName());
        } else {
            viewHolder.technicianLl.setVisibility(View.GONE);
        }

    }

    /** 显示项目信息 */
    private void showSubjectInfo() {
        viewHolder.titleTv.setText("业绩调整");
        viewHolder.rightBtn.setVisibility(View.VISIBLE);
        // The right button is hidden by default in the title bar and is turned into the done
        // button here. Its click runs submitAdjustments.
        viewHolder.rightBtn.setImageResource(R.drawable.keyboard_done_selector);

        viewHolder.subjectNameTv.setText(subjectName);
        // The yuan sign is put before the money text returned by Utils.formatMoney. For example, a
        // payable price of 80 is shown with the sign followed by that formatted value.
        viewHolder.subjectPrice.setText("￥" + Utils.formatMoney(subjectPrice));
    }

    /** 绑定事件监听器 */
    private void bindClickListeners() {
        viewHolder.leftIbtn.setOnClickListener(this);
        viewHolder.rightBtn.setOnClickListener(this);
    }

    /** 将项目人员按照职能分为：主技/助理/实习 */
    private void splitWorkersByPosition() {
        // Only the first entry of the service subject list is read, so the combo must hold at
        // least one subject.
        JsServiceSubject jsServiceSubject = serviceCombo.getServiceSubjectList().get(0);
        JsSubject subject = jsServiceSubject.getSubject();
        subjectName = subject.getName();
        subjectPrice = subject.getPrice();
        // The payable price wins over the list price. For example, a subject priced 100 with a
        // payable price of 80 shows 80.
        if (null != jsServiceSubject.getPrice()) {
            subjectPrice = jsServiceSubject.getPrice().getPayable();
        }
        // A worker is checked against position 0, then 1, then 2, and goes into the first list
        // whose id equals its position. A worker matching none of the three ids is not shown and
        // keeps its money when the adjustments are submitted.
        for (JsServiceWorker serviceWorker : serviceCombo.getServiceWorkerList()) {
            if (serviceWorker.getPosition().equals(((JsSystemConfig.JsExecutePosition) ApiManager.getInstance().getSystemConfig().getExecutePostions().get(0)).getId())) {
                mainWorkers.add(serviceWorker);
            } else if (serviceWorker.getPosition().equals(((JsSystemConfig.JsExecutePosition) ApiManager.getInstance().getSystemConfig().getExecutePostions().get(1)).getId())) {
                assistantWorkers.add(serviceWorker);
            } else if (serviceWorker.getPosition().equals(((JsSystemConfig.JsExecutePosition) ApiManager.getInstance().getSystemConfig().getExecutePostions().get(2)).getId())) {
                technicianWorkers.add(serviceWorker);
            }
        }
    }

    /** 提交调整业绩 */
    private void submitAdjustments() {
        // 未在当前职能列表中找到对应人员时，继续检查下一个职能
        nextWorker:
        for (int i = 0; i < serviceCombo.getServiceWorkerList().size(); i++) {
            // Each combo worker is looked up in the displayed rows of the group that matches its
            // position, and its money is overwritten with the number typed in that row.
            JsServiceWorker serviceWorker = serviceCombo.getServiceWorkerList().get(i);
            if (mainWorkers.size() > 0 && serviceWorker.getPosition().equals(((JsSystemConfig.JsExecutePosition) ApiManager.getInstance().getSystemConfig().getExecutePostions().get(0)).getId())) {
                // This relies on the j-th child view of the StaticListView showing adapter item j,
                // because the row's EditText is paired with getWorkerAt(j) by index.
                for (int j = 0; j < viewHolder.mainWorkerSlv.getChildCount(); j++) {
                    LinearLayout childLl = (LinearLayout) viewHolder.mainWorkerSlv.getChildAt(j);
                    EditText perfromanceEt = (EditText) childLl.findViewById(R.id.money_et);
                    if (mainWorkerAdapter.getWorkerAt(j).getWorker().getId().equals(serviceWorker.getWorker().getId())) {
                        double d = StringUtil.toDouble(perfromanceEt.getText().toString(), 0.0);
                        serviceWorker.setMoney(d);
                        continue nextWorker;
                    }
                }
            }
            if (assistantWorkers.size() > 0 && serviceWorker.getPosition().equals(((JsSystemConfig.JsExecutePosition) ApiManager.getInstance().getSystemConfig().getExecutePostions().get(1)).getId())) {
                for (int j = 0; j < viewHolder.assistantSlv.getChildCount(); j++) {
                    LinearLayout childLl = (LinearLayout) viewHolder.assistantSlv.getChildAt(j);
                    EditText perfromanceEt = (EditText) childLl.findViewById(R.id.money_et);
                    if (assistantAdapter.getWorkerAt(j).getWorker().getId().equals(serviceWorker.getWorker().getId())) {
                        double d = StringUtil.toDouble(perfromanceEt.getText().toString(), 0.0);
                        serviceWorker.setMoney(d);
                        continue nextWorker;
                    }
                }
            }
            if (technicianWorkers.size() > 0 && serviceWorker.getPosition().equals(((JsSystemConfig.JsExecutePosition) ApiManager.getInstance().getSystemConfig().getExecutePostions().get(2)).getId())) {
                for (int j = 0; j < viewHolder.technicianSlv.getChildCount(); j++) {
                    LinearLayout childLl = (LinearLayout) viewHolder.technicianSlv.getChildAt(j);
                    EditText perfromanceEt = (EditText) childLl.findViewById(R.id.money_et);
                    if (technicianAdapter.getWorkerAt(j).getWorker().getId().equals(serviceWorker.getWorker().getId())) {
                        double d = StringUtil.toDouble(perfromanceEt.getText().toString(), 0.0);
                        serviceWorker.setMoney(d);
                        // The technician group is checked last, so a plain break ends this
                        // worker's search the same way continue nextWorker does in the groups
                        // above.
                        break;
                    }
                }
            }
        }

        // The event carries the same serviceCombo whose workers now hold the edited money.
        // Subscribers get it before the screen closes.
        WorkEventType.OnServicePerformanceAdjust event = new WorkEventType.OnServicePerformanceAdjust();
        event.service = serviceCombo;
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The back button finishes without posting, so any edits typed into the rows are
            // dropped.
            case R.id.ib_left:
                finish();
                break;
            case R.id.ib_right:
                submitAdjustments();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the layout must be set before applyTheme and inject look up views.
        // The combo must be loaded before showSubjectInfo and bindWorkerLists read the name, price
        // and worker lists.
        setContentView(R.layout.activity_performance_adjust);
        applyTheme();
        ViewInject.inject(viewHolder, this);

        loadServiceCombo();
        showSubjectInfo();
        bindClickListeners();
        bindWorkerLists();
    }
}
