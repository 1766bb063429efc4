package com.nd.hairdressing.page.shopsetting;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JsAccumulationService;
import com.nd.hairdressing.dao.net.model.JsCouponKind;
import com.nd.hairdressing.dao.net.model.JsService;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.util.IntentUtils;
import com.nd.hairdressing.util.NdTask;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.view.DateTimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 新增、编辑优惠券类型（代金券 2、体验券 8）。编辑时带 VALUE=JsCouponKind。
 * 保存后 RESULT_OK 并以 VALUE 带回券种；删除后 RESULT_OK 不带数据。
 */
public class CouponKindEditActivity extends BaseFragmentActivity {

    static final int REQ_SERVICES = 6016;

    static class ViewHolder implements UnMixable {
        @ViewComponent(id = R.id.coupon_edit_voucher_rb)
        RadioButton voucherRb;
        @ViewComponent(id = R.id.coupon_edit_experience_rb)
        RadioButton experienceRb;
        @ViewComponent(id = R.id.coupon_edit_name_et)
        EditText nameEt;
        @ViewComponent(id = R.id.coupon_edit_worth_ll)
        View worthView;
        @ViewComponent(id = R.id.coupon_edit_worth_et)
        EditText worthEt;
        @ViewComponent(id = R.id.coupon_edit_min_consume_et)
        EditText minConsumeEt;
        @ViewComponent(id = R.id.coupon_edit_services_ll)
        View servicesView;
        @ViewComponent(id = R.id.coupon_edit_services_tv)
        TextView servicesTv;
        @ViewComponent(id = R.id.coupon_edit_start_ll)
        View startView;
        @ViewComponent(id = R.id.coupon_edit_start_tv)
        TextView startTv;
        @ViewComponent(id = R.id.coupon_edit_end_ll)
        View endView;
        @ViewComponent(id = R.id.coupon_edit_end_tv)
        TextView endTv;
        @ViewComponent(id = R.id.coupon_edit_remark_et)
        EditText remarkEt;
        @ViewComponent(id = R.id.coupon_edit_state_work_rb)
        RadioButton stateWorkRb;
        @ViewComponent(id = R.id.coupon_edit_state_off_rb)
        RadioButton stateOffRb;
        @ViewComponent(id = R.id.coupon_edit_delete_btn)
        View deleteView;
    }

    ViewHolder holder = new ViewHolder();
    JsCouponKind couponKind;
    boolean isNew;
    ArrayList<JsAccumulationService> services = new ArrayList<JsAccumulationService>();

    @Override
    protected UnMixable getViewInjectTarget() {
        return holder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        couponKind = (JsCouponKind) getIntent().getSerializableExtra("VALUE");
        isNew = couponKind == null;
        if (isNew) {
            couponKind = new JsCouponKind();
            couponKind.setType(2);
            couponKind.setStatus(1);
            couponKind.setConsumeType(1);
            // 默认从今天起一个月
            long now = System.currentTimeMillis() / 1000;
            couponKind.setStartTime(now);
            couponKind.setEndTime(now + 30L * 24 * 3600);
        } else if (couponKind.getAccumulationServices() != null) {
            services.addAll(couponKind.getAccumulationServices());
        }
        setContentView(R.layout.activity_coupon_kind_edit);
        setTitleText(isNew ? "新增优惠券" : "编辑优惠券");
        setRightButtonImage(R.drawable.shopset_ic_ok);
        holder.voucherRb.setOnClickListener(this);
        holder.experienceRb.setOnClickListener(this);
        holder.servicesView.setOnClickListener(this);
        holder.startView.setOnClickListener(this);
        holder.endView.setOnClickListener(this);
        holder.deleteView.setOnClickListener(this);
        holder.voucherRb.setEnabled(isNew);
        holder.experienceRb.setEnabled(isNew);
        holder.deleteView.setVisibility(!isNew && couponKind.getDelete() == 2 ? View.VISIBLE : View.GONE);
        showCouponKind();
    }

    private void showCouponKind() {
        holder.nameEt.setText(couponKind.getName());
        holder.remarkEt.setText(couponKind.getRemark());
        if (!isNew) {
            holder.worthEt.setText(Utils.formatMoney(couponKind.getWorth()));
            holder.minConsumeEt.setText(Utils.formatMoney(couponKind.getMinimumConsumption()));
        }
        holder.stateWorkRb.setChecked(couponKind.getStatus() == 1);
        holder.stateOffRb.setChecked(couponKind.getStatus() != 1);
        showType();
        showPeriod();
        holder.servicesTv.setText(Utils.joinNames(services));
    }

    /** 代金券填面值和最低消费，体验券选项目 */
    private void showType() {
        boolean voucher = couponKind.getType() != 8;
        holder.voucherRb.setChecked(voucher);
        holder.experienceRb.setChecked(!voucher);
        holder.worthView.setVisibility(voucher ? View.VISIBLE : View.GONE);
        holder.servicesView.setVisibility(voucher ? View.GONE : View.VISIBLE);
    }

    private void showPeriod() {
        holder.startTv.setText(DateTimePicker.dotDateFormat().format(Utils.secondsToDate(couponKind.getStartTime())));
        holder.endTv.setText(DateTimePicker.dotDateFormat().format(Utils.secondsToDate(couponKind.getEndTime())));
    }

    /** 选日期；start 为 true 时改开始时间（当天 0 点），否则改结束时间（当天 23:59:59） */
    private void pickDate(final boolean start) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(Utils.secondsToDate(start ? couponKind.getStartTime() : couponKind.getEndTime()));
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year, month, day);
                long seconds = picked.getTimeInMillis() / 1000;
                if (start)
                    couponKind.setStartTime(seconds);
                else
                    couponKind.setEndTime(seconds + 24 * 3600 - 1);
                showPeriod();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    protected void onOtherClick(int viewId) {
        switch (viewId) {
            case R.id.coupon_edit_voucher_rb:
                couponKind.setType(2);
                showType();
                break;
            case R.id.coupon_edit_experience_rb:
                couponKind.setType(8);
                showType();
                break;
            case R.id.coupon_edit_services_ll:
                startActivityForResult(new Intent(this, ServiceSelectListActivity.class), REQ_SERVICES);
                break;
            case R.id.coupon_edit_start_ll:
                pickDate(true);
                break;
            case R.id.coupon_edit_end_ll:
                pickDate(false);
                break;
            case R.id.coupon_edit_delete_btn:
                new AlertDialog.Builder(this).setTitle("提示").setMessage("确定删除该优惠券？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new SaveCouponKindTask(CouponKindEditActivity.this).startTask(Boolean.TRUE);
                            }
                        }).setNegativeButton("取消", null).show();
                break;
            case R.id.btn_title_bar_right:
                save();
                break;
        }
    }

    private void save() {
        String name = holder.nameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入名称", Toast.LENGTH_LONG).show();
            return;
        }
        if (couponKind.getEndTime() < couponKind.getStartTime()) {
            Toast.makeText(this, "结束日期不能早于开始日期", Toast.LENGTH_LONG).show();
            return;
        }
        if (couponKind.getType() == 8 && services.isEmpty()) {
            Toast.makeText(this, "请选择适用项目", Toast.LENGTH_LONG).show();
            return;
        }
        couponKind.setName(name);
        couponKind.setRemark(holder.remarkEt.getText().toString().trim());
        couponKind.setStatus(holder.stateWorkRb.isChecked() ? JsCouponKind.STATUS_WORK : JsCouponKind.STATUS_OFF);
        if (couponKind.getType() == 8) {
            couponKind.setAccumulationServices(services);
        } else {
            couponKind.setWorth(StringUtil.parseDouble(holder.worthEt.getText().toString(), 0));
            couponKind.setMinimumConsumption(StringUtil.parseDouble(holder.minConsumeEt.getText().toString(), 0));
        }
        new SaveCouponKindTask(this).startTask(Boolean.FALSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_SERVICES && resultCode == RESULT_OK && data != null) {
            List<JsService> picked = new ArrayList<JsService>();
            IntentUtils.getSerializableList(data, picked);
            services.clear();
            for (JsService item : picked) {
                JsAccumulationService service = new JsAccumulationService();
                service.setId(item.getId());
                service.setName(item.getName());
                service.setNum(1);
                service.setPrice(item.getPrice());
                service.setPriceTotal(item.getPrice());
                services.add(service);
            }
            holder.servicesTv.setText(Utils.joinNames(services));
        }
    }

    /** 参数为 TRUE 时删除，否则新增或修改 */
    class SaveCouponKindTask extends NdTask {

        SaveCouponKindTask(Context context) {
            super(context, R.string.dialog_processing);
        }

        @Override
        protected Object runTask(Object... params) {
            try {
                if ((Boolean) params[0]) {
                    ApiManager.getInstance(context).removeCouponKind(couponKind);
                    return Boolean.TRUE;
                }
                JsCouponKind saved = isNew ? ApiManager.getInstance(context).saveCouponKind(couponKind)
                        : ApiManager.getInstance(context).updateCouponKind(couponKind);
                return saved == null ? couponKind : saved;
            } catch (NdException e) {
                return e;
            }
        }

        @Override
        protected void onResult(Object result) {
            Intent data = null;
            if (result instanceof JsCouponKind) {
                data = new Intent();
                data.putExtra("VALUE", (JsCouponKind) result);
            }
            Toast.makeText(context, data == null ? "删除成功" : "保存成功", Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
