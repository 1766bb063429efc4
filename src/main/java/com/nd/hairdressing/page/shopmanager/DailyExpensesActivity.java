/*
 * Shows one month of income and expense records as a paged, pull-to-refresh list, with that
 * month's income and expense totals in the header. onCreate injects the views, styles and sets up
 * the screen, fetches page one through GetDailyExpensesListTask, and then attaches the scroll and
 * refresh listeners. Each finished task appends its page to the shared expenses list, updates the
 * totals and sets noMoreData. Pull-down, picking a month in the dialog, and add, delete or verify
 * events all call reload. Two one-time guide overlays run in order: the home guide first, then the
 * item guide, which waits in pendingTargets while the home guide is on screen.
 */
package com.nd.hairdressing.page.shopmanager;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.EventType;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.common.utils.SystemUtil;
import com.nd.hairdressing.dao.net.model.JSDailyExpenses;
import com.nd.hairdressing.dao.net.model.JSDailyExpensesList;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopmanager.adapter.DailyExpensesAdapter;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.ConfigHelper;
import com.nd.hairdressing.util.NdTask;
import com.nd.hairdressing.util.TimeUtil;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.noviceguide.SubGuideData;
import com.nd.hairdressing.util.statistics.CountStatistics;
import com.nd.hairdressing.view.alertdialog.NDAlertDialog;
import com.nd.hairdressing.view.showtipview.ICreateInterface;
import com.nd.hairdressing.view.showtipview.ShowTipsView;
import com.nd.hairdressing.widget.pulltorefresh.PullToRefreshBase;
import com.nd.hairdressing.widget.pulltorefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日常收支页面
 */
public class DailyExpensesActivity extends BaseFragmentActivity {

    /**
     * Its view fields are empty until ViewInject.inject runs in onCreate, so applyTheme and
     * initViews must come after that call.
     */
    ViewHolder viewHolder = new ViewHolder();
    PullToRefreshListView refreshList;
    private ListView listView;
    DailyExpensesAdapter adapter;
    /**
     * Holds every page fetched so far for the current month. reload clears it, and each onResult
     * appends one page and hands the whole list to the adapter.
     */
    List<JSDailyExpenses> expenses = new ArrayList<JSDailyExpenses>();

    /**
     * The next page to request. Each start uses the value and then increments it, so after page 3
     * is requested it holds 4, which is what the last-page test in onResult compares against.
     */
    int pageIndex = 1;
    /**
     * The time whose month is queried. It starts as now and is replaced by the month chosen in the
     * date dialog.
     */
    long queryTimeMillis;
    /**
     * A zero-based month, as Calendar gives it, used as the month the picker starts on.
     */
    int month;

    boolean noMoreData;

    /**
     * Only the scroll listener reads this task's status, to avoid starting a second page load
     * while one is running.
     */
    GetDailyExpensesListTask listTask;

    ShowTipsView homeTips;
    ShowTipsView itemTips;
    /**
     * Item-guide targets kept back while the home guide is on screen. They are shown when that
     * guide is closed by a tap or by Back.
     */
    ArrayList<View> pendingTargets;

    /**
     * Set on the home overlay's first global layout, so the item guide is never raised before that
     * overlay has been laid out.
     */
    boolean layoutReady;


    /**
     * Uses reflection to reach the picker's private day and year widgets, looking for both field
     * names each may carry. Day widgets are hidden and year widgets disabled, so only the month
     * can be changed.
     */
    private void customizeDatePicker(DatePicker picker) {
        Field[] fa = picker.getClass().getDeclaredFields();
        for (Field f : fa) {
            if ("mDaySpinner".equals(f.getName()) || "mDayPicker".equals(f.getName())) {
                f.setAccessible(true);
                Object dayPicker = new Object();
                try {
                    dayPicker = f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                ((View) dayPicker).setVisibility(View.GONE);

            } else if ("mYearSpinner".equals(f.getName()) || "mYearPicker".equals(f.getName())) {
                f.setAccessible(true);
                Object dayPicker = new Object();
                try {
                    dayPicker = f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                ((View) dayPicker).setEnabled(false);

            }

        }

        // The picker starts on this year, the stored month and today's day. Whenever the date
        // changes, the listener re-inits with the captured year, so the year stays fixed while the
        // month and day follow the user.
        final Calendar c = Calendar.getInstance();
        picker.init(c.get(Calendar.YEAR), month, c.get(Calendar.DATE), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int month, int dayOfMonth) {
                datePicker.init(c.get(Calendar.YEAR), month, dayOfMonth, this);
            }
        });
    }


    /**
     * Needs at least two views: index 0 places the view tip and index 1 places the delete tip. It
     * returns unless the global guide flag is on and this guide has not yet been marked shown.
     */
    private void showItemGuide(final ArrayList<View> views) {
        //非第一次点击
        if (!NoviceGuideUtils.shown || SubGuideData.getFlag("sguide_daily_home_data")) {
            return;
        }
        itemTips = new ShowTipsView(this);
        itemTips.setDelay(200);
        itemTips.setTargetViews(views);
        itemTips.setIsCircle(true);
        itemTips.show(this);
        // Sets the flag both in persistent config and in SubGuideData before the tips are built,
        // so this guide appears only once even if it is closed at once.
        ConfigHelper.getInstance().putBoolean("sguide_daily_home_data", true);
        SubGuideData.setFlag("sguide_daily_home_data", true);
        itemTips.setCreateInterface(new ICreateInterface() {
            @Override
            public void createTipsForTargets(ArrayList<View> views) {
                //删除
                View view = View.inflate(DailyExpensesActivity.this, R.layout.guide_text_view, null);

                view.findViewById(R.id.image_view).setBackgroundResource(R.drawable.guide_delete);
                TextView textView = (TextView) view.findViewById(R.id.text_view);
                SpannableString stringBuilder = new SpannableString("点击小图标可以进行收支审核/删除");
                // Colours characters 0 to 4 of the text; spans outside the string's length would
                // throw.
                stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.guide_text_color)), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                textView.setText(stringBuilder);
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                int[] location = new int[2];
                views.get(1).getLocationInWindow(location);
                // Distance from the top of target 1 to the bottom of the screen. With screen
                // height 1920, target top 800 and height 100, the margin is 1120 + 50 = 1170, so
                // the tip's bottom sits at y 750, 50 px above the target.
                int bottomMargin = SystemUtil.getScreenHeight(DailyExpensesActivity.this) - location[1];

                params1.bottomMargin = bottomMargin + views.get(1).getHeight() / 2;

                view.setLayoutParams(params1);
                itemTips.addView(view);

                //修改
                View viewEdit = View.inflate(DailyExpensesActivity.this, R.layout.guide_text_view, null);

                viewEdit.findViewById(R.id.image_view).setBackgroundResource(R.drawable.guide_edit);
                TextView textViewEdit = (TextView) viewEdit.findViewById(R.id.text_view);
                SpannableStringBuilder stringBuilderEdit = new SpannableStringBuilder("可查看收支信息");
                stringBuilderEdit.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.guide_text_color)), 3, 7, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                textViewEdit.setText(stringBuilderEdit);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                int[] location1 = new int[2];
                views.get(0).getLocationInWindow(location1);
                // The top margin adds target 1's height, not target 0's, to target 0's top. This
                // puts the tip one row-height below where target 0 starts.
                int topMargin = location1[1] + views.get(1).getHeight();
                int editMargin = views.get(0).getWidth() / 2;

                params.topMargin = topMargin;
                params.leftMargin = editMargin;

                // The left margin defaults to half of target 0's width. When target 1 lies left of
                // target 0, the tip moves to half a width left of target 0's x position instead.
                if (location[0] < location1[0]) {
                    editMargin = location1[0] - views.get(0).getWidth() / 2;
                    params.leftMargin = editMargin;
                }

                viewEdit.setLayoutParams(params);
                itemTips.addView(viewEdit);
            }

            @Override
            public void createTipForTarget(View view) {

            }

            @Override
            public void onCreateTips() {

            }
        });

        itemTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemTips.hide();
            }
        });
    }


    /**
     * Runs once from onCreate. It fixes the month to the current one, attaches a new adapter, and
     * fetches page 1 for now, which leaves pageIndex at 2.
     */
    private void loadData() {
        month = Calendar.getInstance().get(Calendar.MONTH);
        adapter = new DailyExpensesAdapter(this);
        listView.setAdapter(adapter);
        listTask = new GetDailyExpensesListTask(this, this);
        listTask.startTask(System.currentTimeMillis(), pageIndex++);
    }

    private void initViews() {
        setTitleText("日常收支");

        //清除应用icon
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            findViewById(R.id.left_iv).setBackground(null);
        } else {
            findViewById(R.id.left_iv).setBackgroundDrawable(null);
        }

        initSlidingMenu();

        // Stored in millis, while TimeUtil takes seconds here, hence the divide by 1000 when
        // formatting the header label.
        queryTimeMillis = System.currentTimeMillis();
        viewHolder.timeTv.setText(TimeUtil.formatSecondsWithPattern(System.currentTimeMillis() / 1000, "yyyy/MM"));
        refreshList = (PullToRefreshListView) findViewById(R.id.expense_list);
        listView = refreshList.getRefreshableView();
        refreshList.setShowIndicator(false);
        // Only pull-from-start is allowed, which is why onPullUpToRefresh is empty and further
        // pages come from scrolling.
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    private void bindListeners() {
        viewHolder.addIv.setOnClickListener(this);
        viewHolder.timeTv.setOnClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // Example: 15 items loaded, first visible item 9 and 6 visible leaves 6 remaining,
            // which is under 7, so page pageIndex is requested if no task is running, data remains
            // and no pull-refresh is in progress.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // load the next page once fewer than 7 items (or less than a screen) remain below
                if ((listTask == null || listTask.getStatus() == AsyncTask.Status.FINISHED) &&
                        !(totalItemCount - firstVisibleItem >= 7 && totalItemCount - firstVisibleItem >= visibleItemCount) &&
                        !noMoreData && !refreshList.isRefreshing()) {
                    listTask = new GetDailyExpensesListTask(DailyExpensesActivity.this, DailyExpensesActivity.this);
                    listTask.startTask(queryTimeMillis, pageIndex++);
                }
            }
        });

        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                reload();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {

            }
        });
    }

    /**
     * Resets paging and the accumulated list before fetching page 1 of queryTimeMillis's month, so
     * the result replaces the list instead of adding to it.
     */
    final void reload() {
        pageIndex = 1;
        noMoreData = false;
        expenses.clear();
        GetDailyExpensesListTask task = new GetDailyExpensesListTask(this, this);
        task.startTask(queryTimeMillis, pageIndex++);
    }

    /**
     * 添加动画
     */
    private void playAddAnimation() {
        // The add screen opens in onAnimationEnd, so it appears only after the button's animation
        // has finished.
        Animation scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.nd_shop_manager_add_animation);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                DailyExpensesAddActivity.start(DailyExpensesActivity.this);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        viewHolder.addIv.startAnimation(scaleAnimation);
    }

    private void showDatePickerDialog() {
        NDAlertDialog.Builder builder = new NDAlertDialog.Builder(this);

        // The shared layout holds three pickers; the date and day pickers are hidden and only the
        // month picker is shown.
        View view = View.inflate(this, R.layout.nd_salary_date_picker, null);
        view.findViewById(R.id.date_picker).setVisibility(View.GONE);
        view.findViewById(R.id.day_picker).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.header_tv)).setText("时间");

        final DatePicker picker = (DatePicker) view.findViewById(R.id.month_picker);
        customizeDatePicker(picker);
        picker.setVisibility(View.VISIBLE);

        builder.setView(view);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // getMonth is zero-based, so month index 2 is written as "/03". The same string is
                // then parsed back with the "yyyy/MM" pattern.
                String time = String.format("%d/%02d", picker.getYear(), picker.getMonth() + 1);
                month = picker.getMonth();
                viewHolder.timeTv.setText(time);

                long timeStamp = System.currentTimeMillis();
                // The parse result is in seconds and is scaled to millis. If parsing fails, the
                // query falls back to the current time while the label still shows the chosen
                // month.
                try {
                    timeStamp = TimeUtil.parseDateWithFormat(time, "yyyy/MM") * 1000L;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                queryTimeMillis = timeStamp;
                reload();

                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    private void applyTheme() {
        viewHolder.headerLl.setBackgroundResource(ThemeFactory.getInstance().getHeaderBackground());
        viewHolder.addIv.setImageResource(ThemeFactory.getInstance().getAddButtonImage());
    }

    /**
     * Once-only like the item guide. Target 0 is the month label and target 1 is the add button.
     */
    private void showHomeGuide() {
        //非第一次点击
        if (!NoviceGuideUtils.shown || SubGuideData.getFlag("sguide_daily_home")) {
            return;
        }
        final ArrayList<View> views = new ArrayList<View>();
        homeTips = new ShowTipsView(this);
        homeTips.setDelay(200);

        views.add(viewHolder.timeTv);
        views.add(viewHolder.addIv);
        homeTips.setTargetViews(views);
        homeTips.setIsCircle(true);
        homeTips.show(this);

        homeTips.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layoutReady = true;
            }
        });

        // Marked shown before the tips are laid out, in the same two stores the item guide uses.
        ConfigHelper.getInstance().putBoolean("sguide_daily_home", true);
        SubGuideData.setFlag("sguide_daily_home", true);
        homeTips.setCreateInterface(new ICreateInterface() {
            @Override
            public void createTipsForTargets(ArrayList<View> views) {
                //添加
                ImageView imageViewAdd = new ImageView(DailyExpensesActivity.this);
                imageViewAdd.setImageDrawable(getResources().getDrawable(R.drawable.guide_add));
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                int[] location = new int[2];
                views.get(0).getLocationInWindow(location);

                // Puts the tip's bottom at the vertical centre of target 0: screen height minus
                // the target's top minus half its height. Its right margin is the target's width.
                int addMargin = SystemUtil.getScreenHeight(DailyExpensesActivity.this) - location[1] -
                        views.get(0).getHeight() / 2;
                int rightMargin = views.get(0).getWidth();

                params1.bottomMargin = addMargin;
                params1.rightMargin = rightMargin;

                imageViewAdd.setLayoutParams(params1);
                homeTips.addView(imageViewAdd);

                //时间
                ImageView imageViewEdit = new ImageView(DailyExpensesActivity.this);
                imageViewEdit.setImageDrawable(getResources().getDrawable(R.drawable.guide_choose_time));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                int[] location1 = new int[2];
                views.get(1).getLocationInWindow(location1);

                // Centred horizontally, with its top just below target 1: target 1's window y plus
                // its height.
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);

                int editMargin = location1[1];

                params.topMargin = editMargin + views.get(1).getHeight();

                imageViewEdit.setLayoutParams(params);
                homeTips.addView(imageViewEdit);
            }

            @Override
            public void createTipForTarget(View view) {

            }

            @Override
            public void onCreateTips() {

            }
        });

        // A tap on the overlay hides it and then shows any item guide waiting in pendingTargets.
        homeTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeTips.hide();
                if (null != pendingTargets) {
                    showItemGuide(pendingTargets);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.time_tv:
                showDatePickerDialog();
                break;

            case R.id.header_right_iv:
                // The add screen opens only when the user holds this permission; otherwise a toast
                // is shown. The statistics event below is recorded in both cases.
                if (ApiManager.getInstance().hasPermission(50025)) {
                    playAddAnimation();
                } else {
                    Toast.makeText(this, "您无该权限", Toast.LENGTH_SHORT).show();
                }

                CountStatistics.getInstance(this).recordEvent(this, "dwgl_rcsz", "dwgl_rcsz_add",
                        "0", null, true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with EventBus before anything loads, so list-finished and change events from
        // other screens reach this activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_manager_expense);
        ViewInject.inject(viewHolder, this);
        applyTheme();
        initViews();
        // The home guide is created before the first fetch, so homeTips already exists when the
        // list-finished event asks whether to delay the item guide.
        showHomeGuide();
        loadData();
        // Listeners are bound after loadData, so listTask is already set when the first scroll
        // callback runs.
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * With no home overlay, the item guide is tried at once, and its own flag check still applies.
     * It is also shown if the overlay is laid out and already hidden; otherwise the targets are
     * kept until the overlay closes.
     */
    public void onEventMainThread(EventType.DailyListFinish event) {
        if (null == homeTips) {
            showItemGuide(event.views);
            return;
        }
        if (!homeTips.isShown() && layoutReady) {
            showItemGuide(event.views);
        } else {
            pendingTargets = event.views;
        }
    }

    /**
     * Adding, deleting or verifying a record elsewhere refreshes this month from page 1.
     */
    public void onEventMainThread(EventType.OnAddDailyExpense event) {
        reload();
    }

    public void onEventMainThread(EventType.OnDeleteDailyExpense event) {
        reload();
    }

    public void onEventMainThread(EventType.OnVerifyDailyExpense event) {
        reload();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open guide first: the home guide, followed by any waiting item guide,
        // then the item guide. The activity finishes only when no guide is showing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != homeTips && homeTips.isShown()) {
                homeTips.hide();
                if (null != pendingTargets) {
                    showItemGuide(pendingTargets);
                }
                return false;
            }
            if (null != itemTips && itemTips.isShown()) {
                itemTips.hide();
                return false;
            }

            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static, with an explicit activity reference, so it holds no implicit outer instance. It
     * reads and writes the activity's paging fields directly.
     */
    static class GetDailyExpensesListTask extends NdTask {

        final DailyExpensesActivity activity;

        public GetDailyExpensesListTask(DailyExpensesActivity activity, Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        protected Object runTask(Object... objects) {
            Object result = null;
            try {
                // Arguments are the query time in millis and the page number, with a fixed page
                // size of 15. A failure is returned as the result instead of being thrown.
                result = ManagerFactory.getShopManager().getDailyExpensesList((Long) objects[0], (Integer) objects[1], 15);
            } catch (NdException e) {
                result = e;
            }
            return result;
        }

        @Override
        protected void showError(NdException e) {
            // Ends the pull-refresh indicator on failure too, so the list never stays stuck in the
            // refreshing state.
            activity.refreshList.onRefreshComplete();
            super.showError(e);
        }

        @Override
        protected void onResult(Object result) {
            activity.refreshList.onRefreshComplete();
            JSDailyExpensesList list = (JSDailyExpensesList) result;
            // A missing total shows as zero. A present value must parse as a double before it is
            // formatted as money.
            final String incomText = list.getTotalIncome() == null ? "0.00" : list.getTotalIncome();
            activity.viewHolder.incomeTv.setText("收入\n￥" + StringUtil.formatMoney(Double.parseDouble(incomText)));
            final String expenseText = list.getTotalExpense() == null ? "0.00" : list.getTotalExpense();
            activity.viewHolder.expenseTv.setText("支出\n￥" + StringUtil.formatMoney(Double.parseDouble(expenseText)));

            // Marks the last page. With a total of 40, 40 / 15 + 2 = 4, and pageIndex reaches 4
            // once page 3 (items 31 to 40) has been requested, so scrolling stops loading.
            if (activity.pageIndex == list.getTotal() / 15 + 2) {
                activity.noMoreData = true;
            }

            // A page is appended only while the accumulated count differs from the server total,
            // which keeps a full list from growing past it.
            if (activity.expenses.size() != list.getTotal()) {
                activity.expenses.addAll(list.getList());
            }
            // The response's page is replaced by the whole accumulated list, so the adapter gets
            // every loaded record with the latest totals.
            list.setList(activity.expenses);
            activity.adapter.setExpensesList(list);
        }
    }

    /**
     * Each field is filled by ViewInject from the id in its ViewComponent annotation; they stay
     * null until injection runs.
     */
    class ViewHolder implements UnMixable {
        @ViewComponent(id = R.id.header_right_iv)
        ImageView addIv;
        @ViewComponent(id = R.id.expense_tv)
        TextView expenseTv;
        @ViewComponent(id = R.id.header_ll)
        LinearLayout headerLl;
        @ViewComponent(id = R.id.income_tv)
        TextView incomeTv;
        @ViewComponent(id = R.id.time_tv)
        TextView timeTv;
    }
}
