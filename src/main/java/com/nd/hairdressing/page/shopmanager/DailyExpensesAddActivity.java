/*
 * Screen for recording one daily shop expense: the user picks an expense type from a grid, types
 * an amount on an on-screen keypad, and may set a date, a remark and a responsible worker before
 * submitting. Every keypad press rewrites the amount text, which always has the form integer part,
 * point, two fraction digits; appendDigit, backspace, beginAddition and applyEqual read that text
 * and the entry flags below. Changes from the dialogs and the grid go into the shared expense
 * model. The type list, the staff list and the final submission each run as a ProgressAction. A
 * worker picked in the principal dialog arrives as an EventBus event.
 */
package com.nd.hairdressing.page.shopmanager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.EventType;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.mvc.Action.Result;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JSDailyExpenseAdd;
import com.nd.hairdressing.dao.net.model.JSDailyExpensesType;
import com.nd.hairdressing.dao.net.model.JSDailyExpensesTypeList;
import com.nd.hairdressing.dao.net.model.JsWorkerList;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopmanager.adapter.DailyExpensesAddAdapter;
import com.nd.hairdressing.page.shopmanager.adapter.DailyExpensesTypeAdapter;
import com.nd.hairdressing.util.ConfigHelper;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.noviceguide.SubGuideData;
import com.nd.hairdressing.view.alertdialog.NDAlertDialog;
import com.nd.hairdressing.view.showtipview.ICreateInterface;
import com.nd.hairdressing.view.showtipview.ShowTipsView;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.Calendar;

public class DailyExpensesAddActivity extends BaseFragmentActivity {

    /**
     * Fields are filled by ViewInject.inject from the annotated ids, so none of them can be used
     * before onCreate has run the injection.
     */
    class ViewHolder implements UnMixable {

        @ViewComponent(id = R.id.iv_back)
        ImageView backIv;

        @ViewComponent(id = R.id.tv_time)
        TextView timeTv;

        @ViewComponent(id = R.id.tv_remark)
        TextView remarkTv;

        @ViewComponent(id = R.id.ll_principal)
        LinearLayout principalLl;

        @ViewComponent(id = R.id.tv_title_principal)
        TextView principalTitleTv;

        @ViewComponent(id = R.id.tv_principal)
        TextView principalTv;

        @ViewComponent(id = R.id.gridview_daily)
        GridView dailyTypeGv;

        @ViewComponent(id = R.id.view_calculation)
        View calculationView;

        @ViewComponent(id = R.id.iv_money)
        ImageView moneyIconIv;

        @ViewComponent(id = R.id.tv_money)
        TextView moneyTv;

        @ViewComponent(id = R.id.one)
        TextView oneTv;

        @ViewComponent(id = R.id.two)
        TextView twoTv;

        @ViewComponent(id = R.id.three)
        TextView threeTv;

        @ViewComponent(id = R.id.four)
        TextView fourTv;

        @ViewComponent(id = R.id.five)
        TextView fiveTv;

        @ViewComponent(id = R.id.six)
        TextView sixTv;

        @ViewComponent(id = R.id.seven)
        TextView sevenTv;

        @ViewComponent(id = R.id.eight)
        TextView eightTv;

        @ViewComponent(id = R.id.nine)
        TextView nineTv;

        @ViewComponent(id = R.id.zero)
        TextView zeroTv;

        @ViewComponent(id = R.id.point)
        TextView pointTv;

        @ViewComponent(id = R.id.iv_del)
        ImageView deleteIv;

        @ViewComponent(id = R.id.add)
        TextView addTv;

        @ViewComponent(id = R.id.tv_ok)
        TextView okTv;

        @ViewComponent(id = R.id.tv_equal)
        TextView equalTv;

        @ViewComponent(id = R.id.ll_guide_tips)
        View guideTipsLl;
    }

    /**
     * Set only when showGuide actually shows the guide; onKeyDown checks it for null before hiding
     * it.
     */
    ShowTipsView tipsView;
    ViewHolder views = new ViewHolder();
    DailyExpensesTypeAdapter typeAdapter;
    DailyExpensesAddAdapter addAdapter;
    /**
     * Starts as an empty list so the type grid has something to read before
     * GetDailyExpensesTypeListAcion replaces it.
     */
    JSDailyExpensesTypeList typeList = new JSDailyExpensesTypeList();
    /**
     * Model that collects type, amount, time in seconds, remark and worker id, and is sent as-is
     * by AddDailyExpenseAction.
     */
    JSDailyExpenseAdd expense = new JSDailyExpenseAdd();
    JsWorkerList workerList;
    /**
     * Kept so that onEventMainThread can close the principal dialog once a worker has been chosen.
     */
    private NDAlertDialog dialog;

    /**
     * Set by the point key; while true, digits go into the fraction part instead of the integer
     * part.
     */
    private boolean decimalMode;
    /**
     * With hundredthsEntered, records which fraction places have been typed, so a typed 0 still
     * counts as entered; backspace clears them.
     */
    private boolean tenthsEntered;
    private boolean hundredthsEntered;
    /**
     * First addend of a pending "+" operation; 0 means no addition is pending.
     */
    private double pendingAmount;

    /**
     * Needs currentValue to hold a point and at least two fraction digits. Example with decimal
     * mode on: "5.00" plus 3 gives "5.30", then 7 gives "5.37", and a further digit is ignored.
     */
    private String appendDigit(String digit, String currentValue) {

        String integerPart = currentValue.substring(0, currentValue.indexOf("."));
        String decimalPart = currentValue.substring(currentValue.indexOf(".") + 1, currentValue.length());

        if (decimalMode) {
            // No free fraction place is left once the second place is non-zero or its flag is set,
            // so the digit is dropped.
            if (Integer.parseInt(decimalPart.charAt(1)+"") != 0 || tenthsEntered) {
                // already have two fraction digits
            } else if (Integer.parseInt(decimalPart.charAt(0)+"") == 0 && !hundredthsEntered) {
                // The flag lets a first fraction digit of 0 count as typed: "5.00" plus 0 stays
                // "5.00", then 4 gives "5.04".
                hundredthsEntered = true;
                decimalPart = digit + decimalPart.charAt(1);
            } else {
                tenthsEntered = true;
                decimalPart = decimalPart.charAt(0) + digit;
            }
        } else if (Integer.parseInt(integerPart.charAt(0)+"") == 0) {
            integerPart = digit;
        } else if ((integerPart + digit).length() <= 9) {
            integerPart = integerPart + digit;
        }

        return integerPart + "." + decimalPart;
    }

    /**
     * Launches the screen with no extras; all state starts fresh in onCreate.
     */
    public static void start(Activity c) {

        Intent intent = new Intent(c, DailyExpensesAddActivity.class);
        c.startActivity(intent);
    }

    /**
     * Uses reflection over the fields declared on the picker's own runtime class. Inherited fields
     * are not scanned, so if neither field name exists there, the year stays visible.
     */
    private void hideYearPicker(DatePicker datePicker) {

        // it's a hack to remove the year from the DatePicker
        for (Field field : datePicker.getClass().getDeclaredFields()) {
            if ("mYearSpinner".equals(field.getName()) || "mYearPicker".equals(field.getName())) {
                field.setAccessible(true);
                Object yearPicker = new Object();
                try {
                    yearPicker = field.get(datePicker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                ((View) yearPicker).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Must run after view injection because it attaches the type adapter to the grid.
     */
    private void initData() {
        // Defaults the expense date to now, stored in seconds rather than milliseconds.
        expense.setTime(System.currentTimeMillis() / 1000);
        try {
            // Any failure along the login chain is swallowed, leaving the worker id empty until a
            // worker is picked in the principal dialog.
            expense.setWorkerId(ApiManager.getInstance().getOauthInfo().getWorker().getId());
        } catch (Exception e) {
            // No logged-in worker: left unset until a principal is picked.
        }
        typeAdapter = new DailyExpensesTypeAdapter();
        views.dailyTypeGv.setAdapter(typeAdapter);
        addAdapter = new DailyExpensesAddAdapter();
        // The type list loads asynchronously; the grid stays empty until
        // GetDailyExpensesTypeListAcion succeeds.
        runAction(new GetDailyExpensesTypeListAcion());
    }

    /**
     * Can throw if no login info is available; onCreate catches that case.
     */
    private void showPrincipal() {
        views.principalTv.setText(ApiManager.getInstance().getOauthInfo().getWorker().obtainName());
    }

    /**
     * The activity itself is the click listener for the listed views, and onClick dispatches on
     * each view's id.
     */
    private void bindClicks() {
        views.backIv.setOnClickListener(this);
        views.timeTv.setOnClickListener(this);
        views.remarkTv.setOnClickListener(this);
        views.principalLl.setOnClickListener(this);
        // Choosing a grid cell sets the amount icon and stores that type's id on the expense,
        // overwriting any earlier choice.
        views.dailyTypeGv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                views.moneyIconIv.setImageDrawable(
                    typeList.getDailyTypeDrawableSmall(((JSDailyExpensesType) typeAdapter.getItem(position)).getId()));
                expense.setType(((JSDailyExpensesType) typeAdapter.getItem(position)).getId());
            }
        });

        views.oneTv.setOnClickListener(this);
        views.twoTv.setOnClickListener(this);
        views.threeTv.setOnClickListener(this);
        views.fourTv.setOnClickListener(this);
        views.fiveTv.setOnClickListener(this);
        views.sixTv.setOnClickListener(this);
        views.sevenTv.setOnClickListener(this);
        views.eightTv.setOnClickListener(this);
        views.nineTv.setOnClickListener(this);
        views.zeroTv.setOnClickListener(this);
        views.deleteIv.setOnClickListener(this);
        views.pointTv.setOnClickListener(this);
        views.addTv.setOnClickListener(this);
        views.okTv.setOnClickListener(this);
        views.equalTv.setOnClickListener(this);
    }

    /**
     * Parses the displayed amount and copies it into the expense only when it is above zero.
     * Otherwise it shows a toast asking for a correct amount and returns false.
     */
    private boolean validateAmount() {
        boolean valid = false;
        if (Double.parseDouble(views.moneyTv.getText().toString()) <= 0) {
            Toast.makeText(this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
        } else {
            expense.setMoney(Double.parseDouble(views.moneyTv.getText().toString()));
            // With no type chosen, the first loaded type is used, so this relies on the type list
            // holding at least one entry.
            if (TextUtils.isEmpty(expense.getType())) {
                expense.setType(typeList.getList().get(0).getId());
            }
            valid = true;
        }
        return valid;
    }

    private void submit() {
        // The expense is sent only after validateAmount has stored the amount and filled in a
        // type.
        if (validateAmount()) {
            runAction(new AddDailyExpenseAction());
        }
    }

    /**
     * Starts a two-operand addition: the shown amount becomes the first addend, and the display
     * resets to "0.00" for the second.
     */
    private void beginAddition() {

        // While an addend is pending, further "+" presses are ignored. A shown amount of 0 stores
        // 0, which leaves nothing pending.
        if (pendingAmount != 0) {
            return;
        }

        decimalMode = false;
        hundredthsEntered = tenthsEntered = false;
        // Example: "12.50" on screen stores 12.5 here before the display is cleared.
        pendingAmount = Double.parseDouble(views.moneyTv.getText().toString());
        views.moneyTv.setText("0.00");

        // Swaps OK for "=", so the sum has to be completed before submitting.
        views.okTv.setVisibility(View.GONE);
        views.equalTv.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the pending addend to the shown amount and formats the sum with StringUtil.formatMoney.
     */
    private void applyEqual() {
        String sum = StringUtil.formatMoney(pendingAmount + Double.parseDouble(views.moneyTv.getText().toString()));
        // Applies the same nine-digit integer cap as appendDigit. When the sum fails it, a toast
        // gives the allowed range and the addition stays pending.
        if (sum.substring(0, sum.indexOf(".")).length() <= 9 ) {
            views.moneyTv.setText(sum);
            decimalMode = false;
            pendingAmount = 0;

            views.equalTv.setVisibility(View.GONE);
            views.okTv.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(this, "金额必须在0.00和999999999.99之间", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes from the right in three steps. "12.37" becomes "12.30", then "12.00" (still in
     * decimal mode), then "1.00" with decimal mode off. A single integer digit falls back to "0".
     */
    private void backspace() {
        String currentValue = views.moneyTv.getText().toString();
        String integerPart = currentValue.substring(0, currentValue.indexOf("."));
        String decimalPart = currentValue.substring(currentValue.indexOf(".") + 1, currentValue.length());

        // A zero second fraction place means the last typed digit is in the first fraction place
        // or in the integer part.
        if ("0".equals(decimalPart.charAt(1)+"")) { // decimal, hundredths position
            if ("0".equals(decimalPart.charAt(0)+"")) {
                hundredthsEntered = false;
            }
            if ("0".equals(decimalPart.charAt(0)+"")) { // decimal, tenths position

                // return to integer mode
                decimalMode = false;
                // Drops the last integer digit, because both fraction places are already zero.
                if (integerPart.length() > 1) {
                    integerPart = integerPart.substring(0, integerPart.length() - 1);
                } else {
                    integerPart = "0";
                }
                tenthsEntered = false;
                views.moneyTv.setText(integerPart + "." + decimalPart);
            } else {
                // Only the first fraction digit is cleared, and decimal mode stays on, so the next
                // digit refills that place.
                hundredthsEntered = false;
                views.moneyTv.setText(integerPart + ".00");
            }

        } else {
            // remove the hundredths digit
            decimalPart = decimalPart.charAt(0) + "0";
            // Clearing this flag lets the next digit refill the second fraction place.
            tenthsEntered = false;
            views.moneyTv.setText(integerPart + "." + decimalPart);
        }
    }

    /**
     * Reuses the shared dialog layout by hiding its message box and list and showing only the date
     * picker.
     */
    private void showDatePicker() {
        NDAlertDialog.Builder builder = new NDAlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.alertdialog_essence_style, null);
        view.findViewById(R.id.et_message).setVisibility(View.GONE);
        view.findViewById(R.id.lv_dialog_list).setVisibility(View.GONE);
        TextView vTitle = (TextView)view.findViewById(R.id.tv_title);
        vTitle.setText("时间");
        DatePicker datePicker = (DatePicker) view.findViewById(R.id.dp_datepicker);
        datePicker.setVisibility(View.VISIBLE);

        hideYearPicker(datePicker);

        // Opens on the stored expense date (seconds turned back into milliseconds), or on today if
        // no time is set.
        Calendar calendar = Calendar.getInstance();
        if (expense.getTime() > 0) {
            calendar.setTimeInMillis(expense.getTime() * 1000);
        } else {
            calendar.setTimeInMillis(System.currentTimeMillis());
        }
        // A null listener is passed, so the picker reports nothing until confirm reads it.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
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
                // Only month and day come from the picker. The year and the time of day are those
                // of the moment of confirming, which matches the hidden year field.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                calendar.set(Calendar.MONTH, datePicker.getMonth());
                calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                expense.setTime(calendar.getTimeInMillis() / 1000);
                // Restyles the time label to show that a date was chosen explicitly.
                views.timeTv.setBackgroundResource(R.drawable.gray_solid_radius_30);
                views.timeTv.setTextColor(getResources().getColor(R.color.material_blue_grey_800));
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Uses the same shared layout as the date dialog, showing only the text field.
     */
    private void showRemarkDialog() {
        NDAlertDialog.Builder builder = new NDAlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.alertdialog_essence_style, null);
        view.findViewById(R.id.dp_datepicker).setVisibility(View.GONE);
        view.findViewById(R.id.lv_dialog_list).setVisibility(View.GONE);
        TextView vTitle = (TextView)view.findViewById(R.id.tv_title);
        vTitle.setText("添加备注");
        EditText editText = (EditText) view.findViewById(R.id.et_message);
        editText.setVisibility(View.VISIBLE);
        // Prefills the current remark, so the dialog edits it instead of starting blank.
        editText.setText(expense.getRemark());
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

                // Whitespace-only input counts as empty, but non-empty input is stored untrimmed.
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    views.remarkTv.setBackgroundResource(R.drawable.gray_solid_radius_30);
                    views.remarkTv.setTextColor(getResources().getColor(R.color.material_blue_grey_800));
                    expense.setRemark(editText.getText().toString());
                } else {
                    views.remarkTv.setBackgroundResource(R.drawable.shop_button);
                    views.remarkTv.setTextColor(getResources().getColor(R.color.material_gray));
                    // Clearing the remark also restores the label's original style.
                    expense.setRemark("");
                }
            }
        });
        builder.create().show();
    }

    /**
     * Shows the staff grid in the shared layout. The worker list is fetched again each time the
     * dialog opens, and it fills the already attached adapter when it arrives.
     */
    private void showPrincipalDialog() {
        NDAlertDialog.Builder builder = new NDAlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.alertdialog_essence_style, null);
        view.findViewById(R.id.dp_datepicker).setVisibility(View.GONE);
        view.findViewById(R.id.et_message).setVisibility(View.GONE);
        TextView vTitle = (TextView)view.findViewById(R.id.tv_title);
        vTitle.setText("负责人");
        GridView gv = (GridView) view.findViewById(R.id.lv_dialog_list);
        gv.setVisibility(View.VISIBLE);
        builder.setView(view);
        gv.setAdapter(addAdapter);

        // Kept in a field so that the selection event handler can dismiss it.
        dialog = (NDAlertDialog) builder.create();
        dialog.show();
        runAction(new LoadStaffListAction());
    }

    /**
     * Shows a one-time tip about the date and remark options. It is skipped unless the general
     * guide flag is set and this screen's flag has not yet been recorded.
     */
    private void showGuide() {
        if (!NoviceGuideUtils.shown || SubGuideData.getFlag("sguide_daily_add")) {
            return;
        }
        tipsView = new ShowTipsView(this);
        tipsView.setDelay(200);
        tipsView.setTarget(views.guideTipsLl);
        tipsView.show(this);

        // The flag is written both to persistent config and to SubGuideData, so the tip is not
        // shown again on a later launch.
        ConfigHelper.getInstance().putBoolean("sguide_daily_add", true);
        SubGuideData.setFlag("sguide_daily_add", true);

        tipsView.setCreateInterface(new ICreateInterface() {

            @Override
            public void onCreateTips() {
            }

            @SuppressWarnings("deprecation")
            @Override
            public void createTipForTarget(View view) {

                View contentView = View.inflate(DailyExpensesAddActivity.this, R.layout.layout_content, null);
                contentView.findViewById(R.id.ll_guide_tips).setBackgroundResource(R.drawable.bubble_left);
                TextView tvTips = (TextView) contentView.findViewById(R.id.tv_tips_content);
                // The two spans color the words for "time" (chars 4 to 6) and "fill in remark"
                // (chars 7 to 11); the indices must change if the text changes.
                SpannableString spanable = new SpannableString("可以选择时间和填写备注哦");
                spanable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.nd_color_3)), 4, 6, 33);
                spanable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.nd_color_3)), 7, 11, 33);
                tvTips.setText(spanable);
                RelativeLayout.LayoutParams contentLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                int[] location = new int[2];
                view.getLocationInWindow(location);
                // Places the bubble 10 pixels below the bottom of the target view, using its
                // window coordinates.
                contentLp.topMargin = location[1] + view.getHeight() + 10;
                contentView.setLayoutParams(contentLp);
                tipsView.addView(contentView);
            }
        });
        // A tap anywhere on the overlay dismisses the tip.
        tipsView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tipsView.hide();
            }
        });
    }

    /**
     * Each digit key sends the current display text through appendDigit and shows the result.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_time:
                showDatePicker();
                break;
            case R.id.tv_remark:
                showRemarkDialog();
                break;
            case R.id.ll_principal:
                showPrincipalDialog();
                break;
            case R.id.iv_del:
                backspace();
                break;
            case R.id.add:
                beginAddition();
                break;
            case R.id.tv_ok:
                submit();
                break;
            case R.id.one:
                views.moneyTv.setText(appendDigit("1", views.moneyTv.getText().toString()));
                break;
            case R.id.two:
                views.moneyTv.setText(appendDigit("2", views.moneyTv.getText().toString()));
                break;
            case R.id.three:
                views.moneyTv.setText(appendDigit("3", views.moneyTv.getText().toString()));
                break;
            case R.id.four:
                views.moneyTv.setText(appendDigit("4", views.moneyTv.getText().toString()));
                break;
            case R.id.five:
                views.moneyTv.setText(appendDigit("5", views.moneyTv.getText().toString()));
                break;
            case R.id.six:
                views.moneyTv.setText(appendDigit("6", views.moneyTv.getText().toString()));
                break;
            case R.id.seven:
                views.moneyTv.setText(appendDigit("7", views.moneyTv.getText().toString()));
                break;
            case R.id.eight:
                views.moneyTv.setText(appendDigit("8", views.moneyTv.getText().toString()));
                break;
            case R.id.nine:
                views.moneyTv.setText(appendDigit("9", views.moneyTv.getText().toString()));
                break;
            case R.id.zero:
                views.moneyTv.setText(appendDigit("0", views.moneyTv.getText().toString()));
                break;
            // The point key only switches modes; the display does not change until a digit is
            // pressed.
            case R.id.point:
                decimalMode = true;
                break;
            case R.id.tv_equal:
                applyEqual();
                break;
            default:
                break;
        }
    }

    /**
     * The order matters: the layout must exist before injection, and injection must happen before
     * click binding, showPrincipal and initData use the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_expenses_add);
        EventBus.getDefault().register(this);
        // Fills the ViewHolder fields from the layout just set.
        ViewInject.inject(views, this);
        bindClicks();
        // If the logged-in worker cannot be read, the app may be restarted, but setup still
        // continues below.
        try {
            showPrincipal();
        } catch (Exception e) {
            Utils.restartAppIfNeeded(this, savedInstanceState);
        }
        initData();
        showGuide();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate, so the destroyed activity stops receiving selection
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Called on the main thread for each OnPrincipalSelected event. It shows the chosen worker and
     * restyles the row to show that a choice was made.
     */
    public void onEventMainThread(EventType.OnPrincipalSelected event) {
        views.principalLl.setBackgroundResource(R.drawable.gray_solid_radius_30);
        views.principalTv.setText(event.worker.obtainName());
        views.principalTv.setTextColor(getResources().getColor(R.color.material_blue_grey_800));
        views.principalTitleTv.setTextColor(getResources().getColor(R.color.material_blue_grey_800));
        // This overrides the default worker id set in initData.
        expense.setWorkerId(event.worker.getId());
        // The dialog is null if the principal dialog was never opened on this screen.
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    /**
     * Fetches the shop's worker list through the shop manager and hands it to the principal
     * dialog's adapter.
     */
    class LoadStaffListAction extends ProgressAction {

        @Override
        public Object compute() throws NdException {
            return loadStaff();
        }

        /**
         * Calls the base success handler first, then keeps the list and fills the adapter.
         */
        public void onStaffLoaded(JsWorkerList workers) {
            super.onSuccess(workers);
            workerList = workers;
            // When a worker id is already known, the adapter gets it too so that worker shows as
            // selected.
            if (!TextUtils.isEmpty(expense.getWorkerId())) {
            	addAdapter.setWorkersWithSelection(workerList, expense.getWorkerId());
            } else {
            	addAdapter.setWorkers(workerList);
            }
        }
        
        @Override
        public void onSuccess(Object result) {
            // Casts the generic result from compute, which is always the JsWorkerList returned by
            // loadStaff.
            onStaffLoaded((JsWorkerList)result);
        }
        
        public JsWorkerList loadStaff() throws NdException {
            return ManagerFactory.getShopManager().getWorkerList();
        }
    }
    
    /**
     * Sends the filled expense model to the shop manager. An NdException thrown there leaves
     * compute without a result, so the success path below does not run.
     */
    class AddDailyExpenseAction extends ProgressAction {
        
        @Override
        public Object compute() throws NdException {
            return addExpense();
        }

        /**
         * Shows a success toast, posts OnAddDailyExpense so other screens can react, then closes
         * this screen.
         */
        public void onSuccess(Result taskResult) {
            super.onSuccess(taskResult);
            Toast.makeText(DailyExpensesAddActivity.this, "新增成功", Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new EventType.OnAddDailyExpense());
            finish();
        }

        @Override
        public void onSuccess(Object result) {
            // The cast selects the Result overload above; it is not a call back into this method.
            onSuccess((Result) result);
        }
        
        /**
         * Result.SUCCESS is returned only if addDailyExpense returns without throwing.
         */
        public Result addExpense() throws NdException {
            ManagerFactory.getShopManager().addDailyExpense(expense);
            return Result.SUCCESS;
        }
    }

    /**
     * Loads the expense types that fill the grid and that serve as the default type in
     * validateAmount.
     */
    class GetDailyExpensesTypeListAcion extends ProgressAction {

        @Override
        public Object compute() throws NdException {
            return loadTypes();
        }

        /**
         * On failure the calculation view is hidden, so no amount can be entered there without a
         * type list.
         */
        @Override
        public void onError(NdException error) {
            super.onError(error);
            views.calculationView.setVisibility(View.GONE);
        }

        /**
         * Replaces the placeholder list and shows the calculation view again.
         */
        public void onTypesLoaded(JSDailyExpensesTypeList list) {
            super.onSuccess(list);
            views.calculationView.setVisibility(View.VISIBLE);
            typeList = list;
            typeAdapter.setTypeList(typeList);
        }

        @Override
        public void onSuccess(Object result) {
            onTypesLoaded((JSDailyExpensesTypeList)result);
        }

        public JSDailyExpensesTypeList loadTypes() throws NdException {
            return ManagerFactory.getShopManager().getDailyExpensesTypeList();
        }
    }

    /**
     * Back first closes a visible guide tip. Otherwise it finishes the activity directly, instead
     * of using the default back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != tipsView && tipsView.isShown()) {
                tipsView.hide();
            } else {
                finish();
            }
            // Returns false in both branches after handling back here.
            return false;
        } else {

            return super.onKeyDown(keyCode, event);
        }
    }

}
