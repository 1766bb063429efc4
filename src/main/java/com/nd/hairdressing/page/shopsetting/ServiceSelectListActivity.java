/*
 * Shows a list of services, or of service packages, for the user to pick from, and returns the
 * picks to the caller. Launch extras set which names start selected, single or multiple choice,
 * packages or services, and whether an empty pick is allowed. onCreate reads them, sets up the
 * adapter, then starts DoLoadTask to fetch the items. The title bar's right button checks the
 * picks and returns them as a serializable list with RESULT_OK.
 */
package com.nd.hairdressing.page.shopsetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.dao.net.model.JsService;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.PingHeadFragmentActivity;
import com.nd.hairdressing.page.shopsetting.adapter.ServiceListAdapter;
import com.nd.hairdressing.util.IntentUtils;
import com.nd.hairdressing.util.NdTask;

import java.util.List;

public class ServiceSelectListActivity extends PingHeadFragmentActivity {

    String[] selectedNames;// 已经选择的项目名称
    boolean singleChoice;// 是否单选
    boolean serviceCombo;// 是否选择套餐
    ServiceListAdapter adapter;
    boolean needSelect = true;// 是否必须选择

    private void loadExtras() {
        // Names already chosen; the adapter gets them so those rows can start selected.
        selectedNames = getIntent().getStringArrayExtra("VALUE");
        singleChoice = getIntent().getBooleanExtra("PARAMS_SINGLE_CHOICE", false);
        serviceCombo = getIntent().getBooleanExtra("PARAMS_SERVICE_COMBO", false);
        // Defaults to true, so an empty pick is refused unless the caller passes false.
        needSelect = getIntent().getBooleanExtra("params.need.select", true);
    }

    private void setupList() {
        super.setTitleText("项目选择");
        setRightButtonImage(R.drawable.ic_ok_selector);
        adapter = new ServiceListAdapter(this, selectedNames, singleChoice);
        viewHolder.lst.setAdapter(adapter);
        setupExtras();
    }

    private void setupExtras() {

    }

    private void bindListeners() {
        // The adapter itself handles row clicks, so selection state lives in the adapter.
        viewHolder.lst.setOnItemClickListener(adapter);
    }

    @Override
    public void onOtherClick(int id) {
        switch (id) {
            case R.id.btn_title_bar_right: {
                List<JsService> jsItems = adapter.getSelectedServices();
                int count = jsItems.size();
                // needSelect is checked first, so an empty pick with needSelect false is accepted
                // and returns an empty list. More than one pick in single-choice mode is refused.
                if (needSelect && count == 0) {
                    Toast.makeText(this, "请选择项目", Toast.LENGTH_LONG).show();
                } else if (singleChoice && count > 1) {
                    Toast.makeText(this, "只能支持单选，请去除多余项", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent();
                    IntentUtils.putSerializableList(intent, jsItems);
                    setResult(Activity.RESULT_OK, intent);
                    onBackPressed();
                }
                break;
            }
        }
    }

    @Override
    public UnMixable getViewInjectTarget() {
        // Views marked with ViewComponent are injected into this holder, so lst is usable only
        // after injection in super.onCreate.
        return viewHolder;
    }

    class ViewHolder implements UnMixable {

        @ViewComponent(id = R.id.lst_service_select)
        ListView lst;
    }

    private ViewHolder viewHolder = new ViewHolder();

    @Override
    public int getContentLayoutId() {
        return R.layout.service_select_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadExtras();
        setupList();
        bindListeners();
        // Runs after setupList, so the adapter already exists when onResult fills it.
        new DoLoadTask(this).execute();
    }

    private class DoLoadTask extends NdTask {

        public DoLoadTask(Context context) {
            super(context);
        }

        @Override
        protected Object runTask(Object... params) {
            try {
                // serviceCombo picks the package list instead of the service list. A failure
                // returns the NdException rather than throwing it.
                return serviceCombo ? ApiManager.getInstance(context).getServicePackages() : ApiManager
                        .getInstance(context).fetchServices();
            } catch (NdException e) {
                return e;
            }
        }

        @Override
        protected void onResult(Object obj) {
            // The fetched result is cast to List<JsService> whichever API call produced it.
            adapter.setItems((List<JsService>) obj);
        }
    }

    @Override
    protected boolean isAlternateLayout() {
        return true;
    }
}
