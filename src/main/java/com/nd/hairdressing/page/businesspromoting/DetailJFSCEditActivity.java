package com.nd.hairdressing.page.businesspromoting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.net.model.btoc.JSScoreGoodDetail;
import com.nd.hairdressing.dao.net.model.btoc.JSScoreGoodSave;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.manager.model.JsActivityDetail;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.util.NewNdTask;

import java.util.ArrayList;

/**
 * 积分商城商品的新增与修改：兑换的优惠券(单选)、价格、所需积分、说明。
 * 修改时传入 param.item(JSScoreGoodDetail)；保存成功返回 RESULT_OK，积分商城重新拉取商品。
 */
public class DetailJFSCEditActivity extends BaseFragmentActivity {
    /** 修改的商品，新增时为 null */
    private JSScoreGoodDetail item;
    /** 选中的优惠券类型编号 */
    private String couponKindId;
    private ArrayList<JsActivityDetail.JsCouponKind> coupons = new ArrayList<JsActivityDetail.JsCouponKind>();
    private ViewHolder viewHolder = new ViewHolder();

    class ViewHolder implements UnMixable {
        @ViewComponent(id = R.id.left_ibtn) ImageButton leftIbtn;
        @ViewComponent(id = R.id.title_tv) TextView titleTv;
        @ViewComponent(id = R.id.right_ibtn) ImageButton rightIbtn;
        @ViewComponent(id = R.id.send_coupon_ll) LinearLayout couponLl;
        @ViewComponent(id = R.id.send_coupon_tv) TextView couponTv;
        @ViewComponent(id = R.id.price_et) EditText priceEt;
        @ViewComponent(id = R.id.score_et) EditText scoreEt;
        @ViewComponent(id = R.id.desc_et) EditText descEt;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.businesspromoting_jfsc_edit_activity);
        ViewInject.inject(viewHolder, this);
        viewHolder.titleTv.setText(R.string.jfsc_edit_title);
        item = (JSScoreGoodDetail) getIntent().getSerializableExtra("param.item");
        if (null != item) {
            couponKindId = item.getCouponkindId();
            if (null != item.getCouponkind()) {
                viewHolder.couponTv.setText(item.getCouponkind().getName());
            }
            viewHolder.priceEt.setText(String.valueOf(item.getPrice()));
            viewHolder.scoreEt.setText(String.valueOf(item.getScore()));
            viewHolder.descEt.setText(item.getDesc());
        }
        viewHolder.leftIbtn.setOnClickListener(this);
        viewHolder.rightIbtn.setOnClickListener(this);
        viewHolder.couponLl.setOnClickListener(this);
    }

    @Override
    protected void onOtherClick(int viewId) {
        switch (viewId) {
            case R.id.left_ibtn:
                finish();
                break;
            case R.id.right_ibtn:
                save();
                break;
            case R.id.send_coupon_ll:
                Intent intent = new Intent(this, GiveCouponActivity.class);
                intent.putExtra("param_init_coupons", coupons);
                intent.putExtra("param_single_flag", true);
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    private void save() {
        if (TextUtils.isEmpty(couponKindId)) {
            Toast.makeText(this, "请选择兑换的优惠券！", Toast.LENGTH_SHORT).show();
            return;
        }
        JSScoreGoodSave good = new JSScoreGoodSave();
        good.setCouponkindId(couponKindId);
        try {
            String price = viewHolder.priceEt.getText().toString();
            String score = viewHolder.scoreEt.getText().toString();
            good.setPrice(TextUtils.isEmpty(price) ? 0 : Double.parseDouble(price));
            good.setScore(TextUtils.isEmpty(score) ? 0 : Long.parseLong(score));
        } catch (NumberFormatException e) {
            Toast.makeText(this, "价格或积分有误，请修改！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (good.getPrice() <= 0 && good.getScore() <= 0) {
            Toast.makeText(this, "价格和积分不能都为0，请修改！", Toast.LENGTH_SHORT).show();
            return;
        }
        good.setDesc(viewHolder.descEt.getText().toString());
        new SaveTask(this).startTask(good);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            coupons = (ArrayList<JsActivityDetail.JsCouponKind>) data.getSerializableExtra("result_select_coupons");
            if (!coupons.isEmpty()) {
                couponKindId = coupons.get(0).getId();
                viewHolder.couponTv.setText(coupons.get(0).getName());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    class SaveTask extends NewNdTask {
        SaveTask(Activity activity) {
            super(activity, new NewNdTask.DefaultProgressShower(activity, activity.getString(R.string.submitting)));
        }

        @Override
        protected Object runTask(Object... params) {
            try {
                JSScoreGoodSave good = (JSScoreGoodSave) params[0];
                if (null == item) {
                    return ManagerFactory.getBusinessManager().saveScoreGood(good);
                }
                return ManagerFactory.getBusinessManager().updateScoreGood(item.getId(), good);
            } catch (NdException e) {
                return e;
            }
        }

        @Override
        protected void onResult(Object result) {
            Toast.makeText(DetailJFSCEditActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        }
    }
}
