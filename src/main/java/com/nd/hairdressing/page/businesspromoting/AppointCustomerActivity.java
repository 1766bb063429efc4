/*
 * Lets the user pick customers from grouped lists and returns the picks to the caller. onCreate
 * builds a single-thread executor, injects the views, reads the preselected customers from the
 * intent and starts LoadDataTask to fetch the groups. Each edit of the search box queues a
 * SearchTask that scans the loaded groups on the executor thread, and its results fill the
 * autocomplete drop-down. Picking a result expands and selects that customer in the expandable
 * list. The right button returns the adapter's selection under "result_select_customer" with
 * RESULT_OK. The groups field is written when loading finishes and read by background searches.
 */
package com.nd.hairdressing.page.businesspromoting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.manager.model.JsAppointCustomerGroup;
import com.nd.hairdressing.manager.model.JsAppointCustomerGroup.JsCustomer;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.businesspromoting.adapter.AppointCustomerAdapter;
import com.nd.hairdressing.page.businesspromoting.adapter.SearchResultAdapter;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.NewNdTask;
import com.nd.hairdressing.util.NewNdTask.DefaultProgressShower;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppointCustomerActivity extends BaseFragmentActivity implements OnItemClickListener {

    AppointCustomerAdapter customerAdapter = new AppointCustomerAdapter();
    /**
     * Replaced in loadCustomers by the intent extra and handed to the adapter only once the groups
     * arrive.
     */
    ArrayList<JsCustomer> selectedCustomers = new ArrayList<JsCustomer>();
    /**
     * Stays empty until LoadDataTask delivers, so any search typed before then finds nothing.
     */
    List<JsAppointCustomerGroup> groups = new ArrayList<JsAppointCustomerGroup>();
    /**
     * Single thread, so searches run one at a time in the order they were typed. It is shut down
     * in onDestroy.
     */
    ExecutorService executor;
    private SearchResultAdapter searchResultAdapter = new SearchResultAdapter();
    private ViewHolder viewHolder = new ViewHolder();
    /**
     * Latest search, kept so that the next keystroke or onDestroy can flag it as cancelled.
     */
    SearchTask searchTask;
    private boolean dropDownShown = false;

    private void showSearchResults(ArrayList<JsCustomer> data) {
        searchResultAdapter.setItems(data);
        // the drop-down is shown explicitly only for the first result set
        if (!dropDownShown) {
            dropDownShown = true;
            viewHolder.searchBoxActv.setDropDownBackgroundResource(2130837886);
            viewHolder.searchBoxActv.showDropDown();
        }
    }

    private void setThemeBackground() {
        int backgroundResId = ThemeFactory.getCurrentTheme().getBackgroundResId();
        findViewById(R.id.top_layout).setBackgroundResource(backgroundResId);
    }

    private void loadCustomers() {
        // This is null when the caller supplied no "param_select_customer" extra.
        selectedCustomers = (ArrayList<JsCustomer>) getIntent().getSerializableExtra("param_select_customer");
        // Runs asynchronously, so initViews wires the screen before the groups exist.
        new LoadDataTask(this).startTask();
    }

    private void initViews() {
        viewHolder.leftIbtn.setOnClickListener(this);
        viewHolder.rightIbtn.setVisibility(View.VISIBLE);
        viewHolder.rightIbtn.setOnClickListener(this);
        viewHolder.titleTv.setText("所有会员");

        viewHolder.customerElv.setAdapter(customerAdapter);

        viewHolder.searchBoxActv.setAdapter(searchResultAdapter);
        viewHolder.searchBoxActv.setDropDownBackgroundResource(2130837886);
        // With a threshold of 1, the drop-down can appear after a single typed character.
        viewHolder.searchBoxActv.setThreshold(1);
        viewHolder.searchBoxActv.setOnItemClickListener(this);
        viewHolder.searchBoxActv.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // cancel only sets the task's flag. The old scan stops at its next customer, and
                // its result is discarded.
                if (searchTask != null) {
                    searchTask.cancel();
                }

                // Clearing the box starts no search and leaves the adapter's last results in
                // place.
                if (!TextUtils.isEmpty(s.toString())) {
                    searchTask = new SearchTask();
                    // On the single-thread executor, the new search is queued behind any scan
                    // still running.
                    searchTask.executeOnExecutor(executor, s.toString());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        // The right button returns the adapter's current selection, not the initial
        // selectedCustomers. super.onClick runs afterwards in every case, even after finish().
        switch (v.getId()) {
            case R.id.btn_right:
                Intent data = new Intent();
                data.putExtra("result_select_customer", customerAdapter.getSelectedCustomers());
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.btn_return:
                finish();
                break;
        }
        super.onClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before the views are wired, so afterTextChanged always has an executor to submit
        // to.
        executor = Executors.newSingleThreadExecutor();
        super.onCreate(savedInstanceState);
        setContentView(2130903041);
        ViewInject.inject(viewHolder, this);
        setThemeBackground();

        loadCustomers();
        initViews();
    }

    @Override
    public void onDestroy() {
        if (searchTask != null) {
            searchTask.cancel();
        }
        // shutdownNow stops queued searches. The flag set just above keeps a running search from
        // showing its results.
        executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(viewHolder.searchBoxActv.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        viewHolder.searchBoxActv.dismissDropDown();


        // The index i refers to the search adapter's current items. findCustomerPosition gives the
        // group index in pos[0] and the child index in pos[1].
        JsCustomer customer = searchResultAdapter.getItems().get(i);
        int[] pos = customerAdapter.findCustomerPosition(customer);
        customerAdapter.notifyDataSetChanged();
        // This opens the customer's group, and setSelectedChild then moves the list to that child
        // row.
        viewHolder.customerElv.expandGroup(pos[0]);
        viewHolder.customerElv.setSelectedChild(pos[0], pos[1], true);
    }

    class SearchTask extends AsyncTask<String, Void, ArrayList<JsCustomer>> {

        private boolean cancelled = false;

        /**
         * Case-sensitive substring match on name or mobile: typing "138" matches every customer
         * whose mobile contains 138. Groups whose customer list is null are skipped, and the
         * cancel flag is checked before each customer.
         */
        protected ArrayList<JsCustomer> searchCustomers(String... params) {
            String name = params[0];
            ArrayList<JsCustomer> searchResults = new ArrayList<JsCustomer>();
            for (JsAppointCustomerGroup item : groups) {
                if (item.getCustomers() != null) {
                    for (JsCustomer customer : item.getCustomers()) {
                        if (cancelled) {
                            return null;
                        }
                        if (customer.getName().contains(name) || customer.getMobile().contains(name)) {
                            searchResults.add(customer);
                        }
                    }
                }
            }

            return searchResults;
        }

        public void cancel() {
            cancelled = true;
        }

        /**
         * Results from a cancelled task, including the null that searchCustomers returns once
         * cancelled, never reach showSearchResults.
         */
        protected void deliverResult(ArrayList<JsCustomer> data) {
            if (!cancelled) {
                showSearchResults(data);
            }
            super.onPostExecute(data);
        }

        @Override
        protected ArrayList<JsCustomer> doInBackground(String... params) {
            return searchCustomers(params);
        }

        @Override
        protected void onPostExecute(ArrayList<JsCustomer> data) {

            deliverResult(data);
        }
    }

    class LoadDataTask extends NewNdTask {
        public LoadDataTask(Activity context) {
            // The progress dialog shows string resource 2131296570 while the groups load.
            super(context, new DefaultProgressShower(context, getString(2131296570)));
        }

        @Override
        protected Object runTask(Object... arg0) {
            // A failure is returned as an NdException value instead of being thrown.
            Object ret;
            try {
                ret = ManagerFactory.getBusinessManager().getAppointCustomerGroups();
            } catch (Exception e) {
                ret = new NdException(e);
            }
            return ret;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onResult(Object arg0) {
            // Assigning groups here makes them visible to later searches. The selected customers
            // are passed before the groups reach the adapter.
            groups = (List<JsAppointCustomerGroup>) arg0;
            customerAdapter.setSelectedCustomers(selectedCustomers);
            customerAdapter.setGroups(groups);
        }

    }

    /**
     * ViewInject.inject in onCreate fills these fields from the annotated view ids, which must
     * happen before initViews reads them.
     */
    class ViewHolder implements UnMixable {
        @ViewComponent(id = R.id.btn_return)
        ImageButton leftIbtn;
        @ViewComponent(id = R.id.btn_right)
        ImageButton rightIbtn;
        @ViewComponent(id = R.id.tv_title_tip)
        TextView titleTv;
        @ViewComponent(id = R.id.customer_elv)
        ExpandableListView customerElv;
        @ViewComponent(id = R.id.input_search_query)
        AutoCompleteTextView searchBoxActv;
    }
}
