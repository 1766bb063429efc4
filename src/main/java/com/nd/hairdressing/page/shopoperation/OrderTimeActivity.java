/*
 * Shows a week of reservations for one worker at a time: seven date headers across the top, hour
 * labels down the side, and a grid filled by background tasks. onCreate injects the views, and
 * initData chooses which worker list to load from the user's positions. initViews builds the
 * headers, labels and grid adapter, and bindListeners links the scrollers and pull-to-refresh. The
 * task and action classes write back into the worker list, selected worker and pull flag, and they
 * start a reservation load once a worker is chosen. Refreshes run on resume, on pull and after the
 * add screen returns.
 */
package com.nd.hairdressing.page.shopoperation;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.im.ChatServiceHair;
import com.nd.hairdressing.dao.net.model.JsWorker;
import com.nd.hairdressing.dao.net.model.JsWorkerList;
import com.nd.hairdressing.dao.net.model.btoc.JSReservationGen;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopoperation.adapter.OrderTimeListAdapter;
import com.nd.hairdressing.page.shopoperation.adapter.OrderTimeStylistAdapter;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.TimeUtil;
import com.nd.hairdressing.util.statistics.CountStatistics;
import com.nd.hairdressing.view.DownPullLinearView;
import com.nd.hairdressing.view.NavigationSlidingMenu;
import com.nd.hairdressing.widget.common.ScrollViewListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;

public class OrderTimeActivity extends BaseFragmentActivity {
    /**
     * Side navigation menu, toggled by the left button outside new-reservation mode and
     * unregistered in onDestroy.
     */
    private NavigationSlidingMenu slidingMenu14;
    /**
     * Adapter for the reservation grid, created in initViews; tasks call setReservations and
     * showReservationDialog on it.
     */
    OrderTimeListAdapter listAdapter;

    /**
     * Arrow shown on the title while the stylist popup is closed; the popup's dismiss listener
     * sets it back.
     */
    Drawable arrowDownDrawable;
    private Drawable arrowUpDrawable;

    /**
     * Built on the first title tap and reused after that.
     */
    PopupWindow stylistPopup;
    /**
     * Reservation carried by the launching intent; only its id is used, to load the details
     * dialog.
     */
    private JSReservationGen reservationData;
    /**
     * Ids of the seven date header views, ordered from today; onCreate looks them up into
     * dateTextViews.
     */
    private int[] dateTextIds = {R.id.dateTv1, R.id.dateTv2, R.id.dateTv3, R.id.dateTv4, R.id.dateTv5, R.id.dateTv6, R.id.dateTv7};

    private TextView[] dateTextViews = new TextView[7];

    OrderTimeActivity$ViewHolder viewHolder = new OrderTimeActivity$ViewHolder(this);
    OrderTimeStylistAdapter stylistAdapter;
    /**
     * Worker whose reservations fill the grid. It is null until a worker list or detail load sets
     * it, and onResume refreshes only once it is set.
     */
    JsWorker selectedWorker;
    /**
     * Starts empty and is replaced whole by each stylist or pointed-worker load; the popup adapter
     * is given the same list.
     */
    JsWorkerList workerList = new JsWorkerList();

    /* Privileges */
    private boolean hasAllRight = true;
    /**
     * Set when the pull listener enters refresh, and cleared when the vertical scroller leaves the
     * top.
     */
    boolean pullRefreshing = false;
    /**
     * True when launched for a newly received reservation; the left button then becomes a back
     * button that closes the screen.
     */
    private boolean isNewReservation = false;

    private void applyTheme() {
        findViewById(R.id.titleLl).setBackgroundResource(ThemeFactory.getInstance().getTitleBackground());
    }

    private void initData() {
        isNewReservation = getIntent().getBooleanExtra("is_new_reservation_received", false);
        reservationData = (JSReservationGen) getIntent().getSerializableExtra("hair.reservation_data");
        // The details dialog opens by itself only when ChatServiceHair counted at most one new
        // reservation and the intent carried one. For example, a count of 1 opens it and 3 does
        // not. The counter is reset to zero either way.
        if (isNewReservation && ChatServiceHair.reservationGenCount <= 1 && reservationData != null) {
            OrderTimeActivity$GetReservationDetailTask reservationDetailTask = new OrderTimeActivity$GetReservationDetailTask(this, this);
            reservationDetailTask.execute(reservationData.getId());
        }
        ChatServiceHair.reservationGenCount = 0;

        arrowDownDrawable = getResources().getDrawable(R.drawable.arrow_down_bg);
        arrowDownDrawable.setBounds(0, 0, arrowDownDrawable.getMinimumWidth(), arrowDownDrawable.getMinimumHeight());

        arrowUpDrawable = getResources().getDrawable(R.drawable.arrow_up_bg);
        arrowUpDrawable.setBounds(0, 0, arrowUpDrawable.getMinimumWidth(), arrowUpDrawable.getMinimumHeight());

        // Users for whom hasPosition accepts positions 7, 3 and 4 load all stylists; the rest load
        // only workers for their own worker id.
        hasAllRight = checkAllRight();

        if (hasAllRight) {
            new OrderTimeActivity$GetReservationStylistTask(this, this).startTask();
        } else {
            if (ApiManager.getInstance() != null && ApiManager.getInstance().getLoginInfo() != null && ApiManager.getInstance().getLoginInfo().getWorker() != null) {
                new OrderTimeActivity$GetReservationPointedTask(this, this).startTask(ApiManager.getInstance().getLoginInfo().getWorker().getId());
            } else {
                // Without a logged-in worker there is no id to load for, so the screen closes.
                this.finish();
            }
        }
    }

    private void initViews() {
        slidingMenu14 = new NavigationSlidingMenu(this);

        if (isNewReservation) {
            viewHolder.leftIbtn.setImageResource(R.drawable.ibtn_back);
        } else {
            viewHolder.leftIbtn.setImageResource(R.drawable.ibtn_menu);
        }

        if(isRestrictedPosition()){
        	viewHolder.rightIbtn.setVisibility(View.INVISIBLE);
        } else {
        	viewHolder.rightIbtn.setVisibility(View.VISIBLE);
        }

        viewHolder.rightIbtn.setImageResource(R.drawable.ibtn_add);

        Calendar c = Calendar.getInstance();
        // firstDayOfWeek starts at today's weekday and grows without wrapping, so a start on
        // Friday (6) passes 6 through 12 to TimeUtil.weekdayName.
        int firstDayOfWeek = c.get(Calendar.DAY_OF_WEEK);

        long currentTimeMillis = System.currentTimeMillis();
        for (int i = 0; i < 7; i++) {
            // Each column adds i days of 86,400,000 ms to now and formats the result as MMdd. The
            // int product peaks at 518,400,000 for i = 6, which is within int range.
            dateTextViews[i].setText(TimeUtil.formatMillisWithPattern(currentTimeMillis + 1000 * 60 * 60 * 24 * i, "MMdd")
                    + TimeUtil.weekdayName(firstDayOfWeek));
            firstDayOfWeek++;
        }

        float density =  getResources().getDisplayMetrics().density;
        // The time column is 50dp wide and 720dp (120dp × 6) tall, scaled by density; at density 2
        // that is 100 × 1440 px.
        LinearLayout.LayoutParams timeLlParam = new LinearLayout.LayoutParams((int) (50 * density), (int) (120 * 6 * density));
        viewHolder.timeLl.setLayoutParams(timeLlParam);
        // Nine labels run from 8:00 to 24:00 in two-hour steps. Only the first (8:00) and the
        // eighth (22:00) get a fixed 67dp height.
        int hour = 8;
        for (int i = 0; i < 9; i++) {
            View itemTimeTv = View.inflate(this, R.layout.item_ordermain_timeview, null);
            TextView orderTimeTv = (TextView) itemTimeTv.findViewById(R.id.orderTimeTv);
            orderTimeTv.setText(hour + ":00");
            if (i == 0 || i == 7) {
                orderTimeTv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (67 * density)));
            }
            viewHolder.timeLl.addView(itemTimeTv);
            hour += 2;
        }

        listAdapter = new OrderTimeListAdapter(this);
        viewHolder.orderSgv.setAdapter(listAdapter);
    }

    private void bindListeners() {
        viewHolder.titleLl.setOnClickListener(this);
        viewHolder.leftIbtn.setOnClickListener(this);
        viewHolder.rightIbtn.setOnClickListener(this);
        viewHolder.svBar.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                // The refresh listener is attached only while the vertical scroller is at the top.
                // Scrolling away clears pullRefreshing and detaches the listener, so a pull in
                // mid-list cannot start a refresh.
                if (viewHolder.svBar.getScrollY() == 0) {
                    viewHolder.pnlDownPull.setOnEnterRefreshStateListener(new DownPullLinearView.OnEnterRefreshStateListener() {
                        @Override
                        public void onEnterRefreshState(DownPullLinearView pnlDownPull) {
                            pullRefreshing = true;
                            refreshData();
                        }
                    });
                } else {
                    pullRefreshing = false;
                    viewHolder.pnlDownPull.setOnEnterRefreshStateListener(null);
                }

                // Copies the grid's vertical offset onto the time column so the hour labels stay
                // level with the rows.
                viewHolder.timeLl.scrollTo(x, y);
            }
        });

        viewHolder.hsvBar.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                // Copies the horizontal offset onto the date headers so each date stays above its
                // column.
                viewHolder.dateTitleLl.scrollTo(x, y);
            }
        });
    }

    /**
     * Passes position ids 7, 3 and 4 to ApiManager.hasPosition. The result chooses between loading
     * all stylists and loading only pointed workers, both here and in refreshData.
     */
    private boolean checkAllRight() {
        ArrayList<String> rights = new ArrayList<String>();
        rights.add("7");
        rights.add("3");
        rights.add("4");
        return ApiManager.getInstance().hasPosition(rights);
    }

    /**
     * 当前的Activity里的按钮是否需要隐藏
     * @return true:隐藏
     */
    private boolean isRestrictedPosition() {
    	// The list holds the current worker's own major position id together with 3, 4 and 7. The
    	// add button is hidden when hasPosition rejects that list.
    	ArrayList<String> rights = new ArrayList<String>();
    	//如果他的类型对，就显示
    	rights.add(ApiManager.getInstance().getCurrentWorker().getMajorPosition().getId());
        rights.add("3");
        rights.add("4");
        rights.add("7");
        return !ApiManager.getInstance().hasPosition(rights);
    }

    private void showStylistPopup() {
        // The popup, adapter and item listener are built once, and later taps only update and show
        // the popup again. Until the first tap stylistAdapter is null, and the load tasks skip it.
        if (stylistPopup == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View listView = inflater.inflate(R.layout.pop_order_stylist_list, null);

            ListView stylistLv = (ListView) listView.findViewById(R.id.stylistLv);

            stylistAdapter = new OrderTimeStylistAdapter(this);
            stylistLv.setAdapter(stylistAdapter);
            stylistAdapter.setItems(workerList);
            stylistLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MobclickAgent.onEvent(getBaseContext(), "static_select_stylist");
                    // position indexes workerList directly; the load tasks keep the adapter on
                    // that same list through setItems.
                    selectedWorker = workerList.get(position);
                    viewHolder.titleTv.setText(selectedWorker.obtainName() + "(" + selectedWorker.getReservationTotal() + ")");

                    // Dismissing fires the dismiss listener, which puts the down arrow back before
                    // the reservations reload.
                    stylistPopup.dismiss();
                    new OrderTimeActivity$GetReservationTask(OrderTimeActivity.this, OrderTimeActivity.this).startTask();
                }
            });

            stylistPopup = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            stylistPopup.setOutsideTouchable(true);
            stylistPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    viewHolder.titleIv.setImageDrawable(arrowDownDrawable);
                }
            });
        }
        stylistPopup.update();
        // Setting a background before showing lets setOutsideTouchable close the popup on a touch
        // outside it.
        stylistPopup.setBackgroundDrawable(new BitmapDrawable());
        stylistPopup.showAsDropDown(viewHolder.titleLl);
    }

    /* Refresh order list of current one hairdresser */
    public void refreshData() {
        // Reloads the worker list according to rights, and separately reloads the selected
        // worker's detail, which starts another reservation load.
        if (hasAllRight) {
            new OrderTimeActivity$GetReservationStylistTask(this, this).startTask();
        } else {
            new OrderTimeActivity$GetReservationPointedTask(this, this).startTask(ApiManager.getInstance().getLoginInfo().getWorker().getId());
        }

        if (selectedWorker != null) {
            runAction(new OrderTimeActivity$LoadWorkerDetailAcion(OrderTimeActivity.this, OrderTimeActivity.this, selectedWorker.getId()));
        } else {
            // With no selection the detail action never runs, so the pull indicator is ended here
            // at once.
            viewHolder.pnlDownPull.finishRefresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result except cancel for request 6014, the add screen started by the right button,
        // refreshes the screen. Exceptions are printed and swallowed so the result handler does
        // not throw.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case 6014: {
                    try {
                        refreshData();
                    } catch (Exception ne) {
                        ne.printStackTrace();
                    }
                    break;
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLl: {
                CountStatistics.getInstance(this).countEvent(this, "dwcz_yyb", "dwcz_yyb_xzyg", "0", null, false);
                viewHolder.titleIv.setImageDrawable(arrowUpDrawable);
                showStylistPopup();

                break;
            }
            case R.id.ibtnLeft: {
                // In new-reservation mode the left button closes the screen; otherwise it toggles
                // the side menu.
                if (isNewReservation) {
                    isNewReservation = false;
                    finish();
                } else {
                    slidingMenu14.getSlidingMenu().toggle();
                }
                break;
            }
            case R.id.ibtnRight: {
                CountStatistics.getInstance(this).countEvent(this, "dwcz_yyb", "dwcz_yyb_add", "0", null, true);
                MobclickAgent.onEvent(this, "static_add_reservate");
                Intent intent = new Intent(this, OrderTimeAddReservationActivity.class);
                // Passes the rights flag on to the add screen; request code 6014 is the one
                // onActivityResult checks.
                intent.putExtra("has_all_right", hasAllRight);
                startActivityForResult(intent, 6014);
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_main);

        // Views must be injected before theming, the date lookup and the init steps, which all
        // read them. initData must run before initViews, because it sets isNewReservation, which
        // the left button's icon depends on.
        ViewInject.inject(viewHolder, this);
        applyTheme();

        for (int i = 0; i < 7; i++) {
            dateTextViews[i] = (TextView) findViewById(dateTextIds[i]);
        }

        initData();
        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        slidingMenu14.unregisterEvents();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        if (slidingMenu14 != null) {
            slidingMenu14.restoreMenuVisibility();
        }
        // Refreshes on resume only once a worker is selected; before that, the first load is the
        // one started by initData.
        if (selectedWorker != null) {
            refreshData();
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels notification id 1 each time the screen comes to the front.
        notificationManager.cancel(1);
        super.onResume();
    }
}
