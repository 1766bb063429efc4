/*
 * Shop-setting screen that lists services grouped by kind and service packages. Header tabs switch
 * between the two lists; in simple mode there are no tabs and only services show. onCreate wires
 * listeners and adapters and may start a two-step novice guide. onResume, and any RESULT_OK return
 * under REQ_EDIT, reload both lists through GetProjectListTask. The shared tabIndex decides which
 * list shows, whether the add button shows and which editor it opens. EventBus registration lasts
 * from onCreate to onDestroy so the AddProjectOver event can end the guide.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.PingHeadFragmentActivity;
import com.nd.hairdressing.page.shopsetting.adapter.ServiceKindWithItemListAdapter;
import com.nd.hairdressing.page.shopsetting.adapter.ServicePackageAdapter;
import com.nd.hairdressing.util.noviceguide.ModifyNoviceTask;
import com.nd.hairdressing.util.noviceguide.NoviceEvent;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.statistics.CountStatistics;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class ServiceListActivity extends PingHeadFragmentActivity {

    /**
     * Created when the activity is constructed, so getViewInjectTarget never returns null.
     */
    final ServiceListActivity$ViewHolder viewHolder = new ServiceListActivity$ViewHolder(this);

    /**
     * Both adapters stay null until setupViews. The click listeners and
     * GetProjectListTask.onResult read them, so loading must not start before setupViews runs.
     */
    ServicePackageAdapter packageAdapter = null;
    ServiceKindWithItemListAdapter serviceAdapter = null;

    @Override
    public UnMixable getViewInjectTarget() {
        return viewHolder;
    }

    @Override
    protected boolean isAlternateLayout() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_service_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be paired with the unregister in onDestroy, or the bus keeps a reference to a
        // finished activity.
        EventBus.getDefault().register(this);
        bindListeners();
        initHead();
        setupViews();
        updateTabVisibility();
        showFirstRunGuide();
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    private void bindListeners() {
        viewHolder.serviceLv.setOnChildClickListener(new ServiceListActivity$1(this));
        viewHolder.serviceLv.setOnGroupClickListener(new ServiceListActivity$2(this));
        viewHolder.packageLv.setOnItemClickListener(new ServiceListActivity$3(this));
    }

    private void setupViews() {
        packageAdapter = new ServicePackageAdapter(this);
        serviceAdapter = new ServiceKindWithItemListAdapter(this);
        viewHolder.serviceLv.setAdapter(serviceAdapter);
        viewHolder.packageLv.setAdapter(packageAdapter);

        setRightButtonImage(R.drawable.bg_addbtn_selector);
        // Simple mode gets a plain title and no tabs, so tabIndex stays 0 and only the service
        // list and service editor can be reached.
        if (!isSimpleMode())
            setHeadBackground(R.drawable.bg_btbar);
        if (isSimpleMode()) {
            setHeadTitle("服务项目");
        } else {
            setHeadTabs(new String[]{"服务项目", "套餐"}, new ServiceListActivity$4(this));
        }

        updateTabVisibility();
    }

    /**
     * 0 selects the service list and 1 the package list; only the tab listener changes it.
     */
    int tabIndex = 0;

    /**
     * Request code for every editor started from this screen; onActivityResult reloads only for
     * this code.
     */
    static final int REQ_EDIT = 6008;

    /**
     * The add button is set INVISIBLE, which keeps its space in the title bar, when ApiManager
     * denies the permission code for the current tab.
     */
    final void updateTabVisibility() {
        viewHolder.packageLv.setVisibility(tabIndex == 0 ? View.GONE : View.VISIBLE);
        viewHolder.serviceLv.setVisibility(tabIndex == 1 ? View.GONE : View.VISIBLE);
        if (tabIndex == 0) {
            if (!ApiManager.getInstance(this).hasPermission2(70006))
                findViewById(R.id.btn_title_bar_right).setVisibility(View.INVISIBLE);
            else
                findViewById(R.id.btn_title_bar_right).setVisibility(View.VISIBLE);
        }
        if (tabIndex == 1) {
            if (!ApiManager.getInstance(this).hasPermission2(70009))
                findViewById(R.id.btn_title_bar_right).setVisibility(View.INVISIBLE);
            else
                findViewById(R.id.btn_title_bar_right).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onOtherClick(int viewId) {
        // Only the right title-bar button is handled. tabIndex picks the service editor or the
        // package editor, and both use REQ_EDIT so a save from either reloads the lists.
        switch (viewId) {
            case R.id.btn_title_bar_right:
                if (tabIndex == 0) {
                    CountStatistics.getInstance(this).reportEvent(this, "dmsz_xm_add", "dmsz_xm_add_fwxm", "0", null, true);
                    MobclickAgent.onEvent(this, "newService");
                    Intent i = new Intent(this, ServiceSubjectEditActivity.class);
                    startActivityForResult(i, REQ_EDIT);
                } else {
                    CountStatistics.getInstance(this).reportEvent(this, "dmsz_xm_add", "dmsz_xm_add_tc", "0", null, true);
                    MobclickAgent.onEvent(this, "newPackage");
                    Intent i = new Intent(this, ServicePackageEditActivity.class);
                    startActivityForResult(i, REQ_EDIT);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK together with REQ_EDIT reloads here; onResume runs afterwards and reloads
        // as well.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == REQ_EDIT) {
                    loadProjectList();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the lists current after returning from any screen, not
        // only the editors.
        loadProjectList();
    }

    private void loadProjectList() {
        // This activity is both the task's owner and its Context.
        ServiceListActivity$GetProjectListTask task = new ServiceListActivity$GetProjectListTask(this, this, 2131296570);
        task.execute(GET_SERVICE_KIND, GET_SERVICE_PACKAGE);
    }

    private static final int GET_SERVICE_KIND = 5;
    private static final int GET_SERVICE_PACKAGE = 3;

    private void showFirstRunGuide() {
        // The guide starts only when the stored novice status is 3; the AddProjectOver handler
        // later sets it to 4.
        if (ApiManager.getDefaultInstance().getNoviceStatus2() == 3) {
            inNoviceGuide = true;
            headHolder.getRoot().findViewById(R.id.tv_descriptoin).setVisibility(View.VISIBLE);
            headHolder.getRoot().toggleMenu();
            headHolder.getRoot().findViewById(2131166232).setVisibility(View.VISIBLE);
            final View addBtn = headHolder.getRoot().findViewById(R.id.btn_common_menu);
            // The 500 ms delay lets the toggled menu lay out before step one reads the button's
            // window position and size.
            new Handler().postDelayed(new ServiceListActivity$7(this, addBtn), 500);
        }
    }

    final void showAddButtonGuide() {
        // Step two uses the same 500 ms delay, so the toggled menu settles before the right
        // button's position is read.
        new Handler().postDelayed(new ServiceListActivity$8(this), 500);
    }

    /**
     * EventBus calls this on the main thread, as the onEventMainThread name requires, when
     * AddProjectOver is posted. The novice status is set to 4 locally before ModifyNoviceTask runs
     * with 4, and the next popup then leads back to HomePageActivity.
     */
    public void onEventMainThread(NoviceEvent.AddProjectOver event) {
        ApiManager.getDefaultInstance().setNoviceStatus(4);
        ModifyNoviceTask task = new ModifyNoviceTask(this, new ServiceListActivity$5(this));
        task.execute(4);
        NoviceGuideUtils.showNextPopup(this, new ServiceListActivity$6(this));
    }


}
