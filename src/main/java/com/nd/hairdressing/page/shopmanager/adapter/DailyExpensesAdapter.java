/*
 * List adapter for a day-by-day list of expense and income entries. setExpensesList copies the
 * entries into a local list that all item lookups read. For each row, getView attaches new
 * listener objects for the detail dialog, the action checkbox, delete and verify. Those listeners
 * reach back into the adapter through its package-level context and detailDialog fields, and the
 * tasks they start post EventBus events instead of editing the list, so rows change only when
 * setExpensesList is called again. When row 0 is bound while a novice guide is active, getView
 * also posts the views the guide should highlight.
 */
package com.nd.hairdressing.page.shopmanager.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.hairdressing.EventType;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JSDailyExpenses;
import com.nd.hairdressing.dao.net.model.JSDailyExpensesList;
import com.nd.hairdressing.dao.net.model.JSDailyExpensesTypeList;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.TimeUtil;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.noviceguide.SubGuideData;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DailyExpensesAdapter extends BaseAdapter {

    /**
     * Keeps the last list passed in; only its getList() contents are used, copied into expenses.
     */
    private JSDailyExpensesList dailyList = new JSDailyExpensesList();
    /**
     * Backing list for getCount, getItem and getView; setExpensesList clears and refills it in
     * place.
     */
    private List<JSDailyExpenses> expenses = new ArrayList<JSDailyExpenses>();
    /**
     * Package-level so that the row listeners and tasks can use it for toasts, statistics and
     * dialogs.
     */
    Context context;
    /**
     * Most recent dialog opened by showDetailDialog, or null before the first one; VerifyDailyTask
     * dismisses it if it is still showing.
     */
    Dialog detailDialog;
    /**
     * Views handed to the guide; rebuilt each time row 0 is bound while the guide is still
     * pending.
     */
    private ArrayList<View> guideViews;

    public DailyExpensesAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces every row and notifies the list view; dailyList must not be null, since its
     * getList() result is copied with addAll.
     */
    public void setExpensesList(JSDailyExpensesList dailyList) {
        this.dailyList = dailyList;
        expenses.clear();
        expenses.addAll(this.dailyList.getList());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return expenses.size();
    }

    @Override
    public Object getItem(int position) {
        return expenses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, not the entry's id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DailyExpensesAdapter$ViewHolder viewHolder;

        // Rows are inflated and injected only when none is recycled; a recycled row keeps its
        // holder as its tag, so every view state set below must be set again on each bind.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), 2130903241, null);
            viewHolder = new DailyExpensesAdapter$ViewHolder(this);
            ViewInject.inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DailyExpensesAdapter$ViewHolder) convertView.getTag();
        }
        JSDailyExpenses expense = expenses.get(position);
        // branch 2 is shown in the income column, everything else in the expense column
        if (expense.getType().getBranch() == 2) {
            viewHolder.expenseLl.setVisibility(View.INVISIBLE);
            viewHolder.incomeLl.setVisibility(View.VISIBLE);
            viewHolder.incomeLl.setOnClickListener(new DailyExpensesAdapter$OnDailyDetailClicked(this, expense));
            // The amount is held as a String and parsed with Double.parseDouble before formatting,
            // so a non-numeric amount throws NumberFormatException.
            viewHolder.incomeMoneyTv.setText("￥" + StringUtil.formatMoney(Double.parseDouble(expense.getMoney())));
            viewHolder.incomeTitleTv.setText(expense.getType().getDesc());
            // Set to visible first because a recycled row may still have this view GONE from an
            // earlier entry that had no remark.
            viewHolder.incomeRemarkTv.setVisibility(View.VISIBLE);
            // status 1: not yet audited
            if (expense.getStatus() == 1) {
                viewHolder.incomeRemarkTv.setText("未审核");
                viewHolder.incomeRemarkTv.setTextColor(context.getResources().getColor(2131034132));
            } else {
                if (TextUtils.isEmpty(expense.getRemark())) {
                    viewHolder.incomeRemarkTv.setVisibility(View.GONE);
                } else {
                    viewHolder.incomeRemarkTv.setText(expense.getRemark());
                    viewHolder.incomeRemarkTv.setTextColor(context.getResources().getColor(2131034126));
                    viewHolder.incomeRemarkTv.setVisibility(View.VISIBLE);
                }
            }
            // Each column uses its own checkbox button image, so the image is reset on every bind.
            viewHolder.iconCb.setButtonDrawable(2130837789);
        } else {
            viewHolder.expenseLl.setVisibility(View.VISIBLE);
            viewHolder.incomeLl.setVisibility(View.INVISIBLE);
            viewHolder.expenseLl.setOnClickListener(new DailyExpensesAdapter$OnDailyDetailClicked(this, expense));
            viewHolder.expenseMoneyTv.setText("￥" + StringUtil.formatMoney(Double.parseDouble(expense.getMoney())));
            viewHolder.expenseTitletv.setText(expense.getType().getDesc());
            viewHolder.expenseRemarkTv.setVisibility(View.VISIBLE);
            if (expense.getStatus() == 1) {
                viewHolder.expenseRemarkTv.setText("未审核");
                viewHolder.expenseRemarkTv.setTextColor(context.getResources().getColor(2131034132));
            } else {
                if (TextUtils.isEmpty(expense.getRemark())) {
                    viewHolder.expenseRemarkTv.setVisibility(View.GONE);
                } else {
                    viewHolder.expenseRemarkTv.setVisibility(View.VISIBLE);
                    viewHolder.expenseRemarkTv.setText(expense.getRemark());
                    viewHolder.expenseRemarkTv.setTextColor(context.getResources().getColor(2131034126));
                }
            }
            viewHolder.iconCb.setButtonDrawable(2130837777);
        }
        // The new listener is set before setChecked(false). If a recycled row was left checked,
        // the uncheck then runs the listener for this entry, restoring its column layout and
        // hiding the actions. A statistics event is recorded in that case as well.
        viewHolder.iconCb.setOnCheckedChangeListener(new DailyExpensesAdapter$OnDailyCheckedChange(this, viewHolder, expense));
        viewHolder.iconCb.setChecked(false);
        // The status is passed by value, so the delete listener keeps the status as of this bind.
        viewHolder.deleteIv.setOnClickListener(new DailyExpensesAdapter$OnDeleteDailyClicked(this, expense.getId(), expense.getStatus()));
        viewHolder.verifyIv.setOnClickListener(new DailyExpensesAdapter$OnVerifyDailyClicked(this, expense));
        // the date header is only shown for the first entry of each day
        if (position > 0 && getDayOfMonth(expense.getTime()) == getDayOfMonth(expenses.get(position - 1).getTime())) {
            viewHolder.breakLl.setVisibility(View.VISIBLE);
            viewHolder.breakWithDateLl.setVisibility(View.GONE);
        } else {
            viewHolder.breakLl.setVisibility(View.GONE);
            viewHolder.breakWithDateLl.setVisibility(View.VISIBLE);
            viewHolder.datetv.setText(TimeUtil.formatSecondsWithPattern(expense.getTime(), "dd") + "日");
        }
        // Targets are posted only for row 0, while NoviceGuideUtils.shown is true and the
        // sguide_daily_home_data flag is not set. The money view chosen belongs to whichever
        // column is visible for that entry. Row 0 can be bound many times, so the event can be
        // posted more than once.
        if (NoviceGuideUtils.shown && position == 0) {
            if (SubGuideData.getFlag("sguide_daily_home_data")) {
                return convertView;
            }
            guideViews = new ArrayList<View>();
            if(viewHolder.incomeLl.getVisibility() == View.VISIBLE){
                guideViews.add(viewHolder.incomeMoneyTv);
            }else{
                guideViews.add(viewHolder.expenseMoneyTv);
            }
            guideViews.add(viewHolder.iconCb);
            EventBus.getDefault().post(new EventType.DailyListFinish(guideViews));
        }
        return convertView;
    }

    /**
     * Turns a time in seconds into its day of month in the device's default time zone. Because
     * second is a long, the multiplication by 1000 is done in long arithmetic.
     */
    private int getDayOfMonth(long second) {
        Calendar calendar = Calendar.getInstance();
        long milllisecond = 1000 * second;
        calendar.setTimeInMillis(milllisecond);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return day;
    }

    /**
     * Creates a new dialog on every call and stores it in detailDialog, replacing the reference to
     * any earlier dialog. It fills in the type image, date, amount, remark, principal and
     * submitter. It shows the verify button only for entries whose status is not 2, and only when
     * authority 50027 is held.
     */
    void showDetailDialog(JSDailyExpenses expense) {

        detailDialog = new Dialog(context, 2131361801);
        View view = View.inflate(context, 2130903239, null);
        detailDialog.setContentView(view);
        DailyExpensesAdapter$DialogViewHolder viewHolder = new DailyExpensesAdapter$DialogViewHolder(this);
        ViewInject.inject(viewHolder, view);

        // Dismisses through the field, which at click time refers to the dialog opened most
        // recently.
        viewHolder.backIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                detailDialog.dismiss();
            }
        });

        viewHolder.typeIv.setImageDrawable(new JSDailyExpensesTypeList().getDailyTypeDrawable(expense.getType().getId()));
        viewHolder.chosenTimeTv.setText(TimeUtil.formatSecondsWithPattern(expense.getTime(), "yyyy/MM/dd"));
        viewHolder.moneyTv.setText("￥" + StringUtil.formatMoney(Double.parseDouble(expense.getMoney())));

        // An empty remark hides both the remark and its divider; otherwise the remark text can
        // scroll inside its view.
        if (TextUtils.isEmpty(expense.getRemark())) {
            viewHolder.remarkBreakV.setVisibility(View.GONE);
            viewHolder.remarkTv.setVisibility(View.GONE);
        } else {
            viewHolder.remarkBreakV.setVisibility(View.VISIBLE);
            viewHolder.remarkTv.setVisibility(View.VISIBLE);
            viewHolder.remarkTv.setText(expense.getRemark());
            viewHolder.remarkTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        // Worker, creator and auditor may each be null and then show as an empty name; the
        // submitter and auditor lines add a date formatted from seconds.
        viewHolder.principalTv.setText(expense.getWorker() == null ? "" : expense.getWorker().obtainName());
        viewHolder.submitTv.setText((expense.getCreateWorker() == null ? "" : expense.getCreateWorker().obtainName()) + " " + TimeUtil.formatSecondsWithPattern(expense.getCreateTime(), "yyyy/MM/dd"));

        // status 2: already audited
        if (expense.getStatus() == 2) {
            viewHolder.verifyTv.setText((expense.getAuditor() == null ? "" : expense.getAuditor().obtainName()) + " " + TimeUtil.formatSecondsWithPattern(expense.getUpdateTime(), "yyyy/MM/dd"));
            viewHolder.verifyBtn.setVisibility(View.GONE);
        } else {
            viewHolder.verifyTv.setText("");
            if (ApiManager.getInstance().hasAuthority(50027)) {
                viewHolder.verifyBtn.setVisibility(View.VISIBLE);
            } else {
                viewHolder.verifyBtn.setVisibility(View.GONE);
            }
        }

        // The listener is attached even when the button is hidden; its click handler checks
        // authority and status again.
        viewHolder.verifyBtn.setOnClickListener(new DailyExpensesAdapter$OnVerifyDailyClicked(this, expense));
        detailDialog.show();
    }
}
