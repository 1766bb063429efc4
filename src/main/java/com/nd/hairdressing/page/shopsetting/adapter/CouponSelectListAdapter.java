/*
 * Lists coupons for a single pick and returns the tapped one to the calling activity as its
 * result. bindCoupon fills each row from the coupon's kind. It shows a type header only where the
 * kind type changes from the row above, then the name, then either a minimum-consumption line or
 * the applicable services or products, then the validity period and the remark. A tap puts the
 * chosen coupon into a one-element serializable list on a new intent, sets it as an OK result and
 * backs out of the activity.
 */
package com.nd.hairdressing.page.shopsetting.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JsAccumulationProduct;
import com.nd.hairdressing.dao.net.model.JsAccumulationService;
import com.nd.hairdressing.dao.net.model.JsCoupon;
import com.nd.hairdressing.page.common.adapter.AbstractAdapter;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.IntentUtils;
import com.nd.hairdressing.util.TimeUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CouponSelectListAdapter extends AbstractAdapter implements AdapterView.OnItemClickListener {
    public CouponSelectListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_coupon_list;
    }


    @Override
    protected ViewHolder createHolder() {
        return new ViewHolder();
    }

    /**
     * Ids are the row positions, so an id changes whenever the list content shifts.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void bindViewHolder(UnMixable holder, Object data, int position) {
        bindCoupon((ViewHolder) holder, (JsCoupon) data, position);
    }

    public void bindCoupon(ViewHolder holder, JsCoupon coupon, int position) {

        holder.kindTypeTv.setText(coupon.getKind().getTypeBarName());
        // Show the type header only for the first coupon of each kind type
        if (position > 0) {
            // The header check relies on the list being grouped by kind type. For types 1,1,2
            // headers show on rows 0 and 2 only, but for 1,2,1 the third row gets a header again.
            JsCoupon beforeCoupon = (JsCoupon) getItem(position - 1);
            if (coupon.getKind().getType() == beforeCoupon.getKind().getType()) {
                holder.kindTypeTv.setVisibility(View.GONE);
            } else {
                holder.kindTypeTv.setVisibility(View.VISIBLE);
            }
        } else {
            holder.kindTypeTv.setVisibility(View.VISIBLE);
        }

        // The checkbox takes its drawable from the current theme but stays hidden; a coupon is
        // picked by tapping the row, not by a check state.
        holder.couponCb.setButtonDrawable(ThemeFactory.getInstance().getCheckBoxDrawable());
        holder.couponCb.setVisibility(View.GONE);
        holder.nameTv.setText(coupon.getKind().getName());

        // Builds the applicable-items text. Services take precedence, and products are listed only
        // when the kind has no services. Names are joined by a full-width comma with none after
        // the last, so services A and B give the services label followed by "A，B". If both lists
        // are null or empty, the buffer stays empty.
        StringBuffer projectBuff = new StringBuffer();
        if (coupon.getKind().getAccumulationServices() != null && coupon.getKind().getAccumulationServices().size() > 0) {
            projectBuff.append("适用项目：");
            Iterator<JsAccumulationService> iterator = coupon.getKind().getAccumulationServices().iterator();
            for (; iterator.hasNext(); ) {
                JsAccumulationService item = iterator.next();
                projectBuff.append(item.getName());
                if (iterator.hasNext()) {
                    projectBuff.append("，");
                }
            }
        } else if (coupon.getKind().getAccumulationProductions() != null && coupon.getKind().getAccumulationProductions().size() > 0) {
            projectBuff.append("适用产品：");
            Iterator<JsAccumulationProduct> iterator = coupon.getKind().getAccumulationProductions().iterator();
            for (; iterator.hasNext(); ) {
                JsAccumulationProduct item = iterator.next();
                projectBuff.append(item.getName());
                if (iterator.hasNext()) {
                    projectBuff.append("，");
                }
            }

        }

        // A kind type of 2 shows the minimum consumption and hides the item list; every other type
        // does the reverse, and the item text is still set below either way.
        if (coupon.getKind().getType() == 2) {
            holder.minConsumptionTv.setText("最低消费：￥" + StringUtil.formatMoney(coupon.getKind().getMinimumConsumption()));
            holder.minConsumptionTv.setVisibility(View.VISIBLE);
            holder.projectTv.setVisibility(View.GONE);
        } else {
            holder.minConsumptionTv.setVisibility(View.GONE);
            holder.projectTv.setVisibility(View.VISIBLE);
        }

        holder.projectTv.setText(projectBuff.toString().trim());

        // Start and end times are each formatted by TimeUtil.formatDateSlash and joined by a
        // spaced dash after the validity label.
        holder.validityTv.setText("使用期限：" + TimeUtil.formatDateSlash(coupon.getKind().getStartTime()) + "  -  " + TimeUtil.formatDateSlash(coupon.getKind().getEndTime()));
        holder.descTv.setText("使用说明：" + coupon.getKind().getRemark());


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        view.setVisibility(View.GONE);
        notifyDataSetChanged();
        // A result is returned only when the adapter's context is an Activity; otherwise the tap
        // just hides the row view and refreshes.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Intent intent = new Intent();
            List selectedCoupons = new ArrayList();
            selectedCoupons.add(getItem(position));
            IntentUtils.putSerializableList(intent, selectedCoupons);
            // The result must be set before onBackPressed finishes the activity, or the caller
            // would not receive the selected coupon.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.onBackPressed();
        }


    }

    /**
     * Holds the row's views, each tied to a layout id through its ViewComponent annotation.
     */
    public class ViewHolder implements UnMixable {

        @ViewComponent(id = R.id.tv_kind_type)
        TextView kindTypeTv;

        @ViewComponent(id = R.id.cb_coupon)
        CheckBox couponCb;

        @ViewComponent(id = 2131165513)
        TextView nameTv;

        @ViewComponent(id = R.id.tv_project)
        TextView projectTv;

        @ViewComponent(id = R.id.tv_validity)
        TextView validityTv;

        @ViewComponent(id = R.id.tv_desc)
        TextView descTv;

        @ViewComponent(id = R.id.tv_min_consumption)
        TextView minConsumptionTv;
    }

}
