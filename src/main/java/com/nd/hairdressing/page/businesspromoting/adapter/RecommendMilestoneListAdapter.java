/*
 * Lists recommendation milestones, each row showing how many people must be recommended, followed
 * by 人, and what is given for reaching that number. setItems copies the milestones into the
 * adapter and refreshes it. getView reuses rows through a holder and builds the gift text from the
 * milestone's coupon kinds and its score.
 */
package com.nd.hairdressing.page.businesspromoting.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.hairdressing.HairApp;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.manager.model.JsActivityDetail;
import com.nd.hairdressing.manager.model.JsActivityDetail.JsRecommendMileStone;

import java.util.ArrayList;

public class RecommendMilestoneListAdapter extends BaseAdapter {

    ArrayList<JsRecommendMileStone> items = new ArrayList<>();

    /**
     * Replaces rather than appends: the list is cleared before the new milestones are added.
     */
    public void setItems(ArrayList<JsRecommendMileStone> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HairApp.getInstance();
        // A recycled row carries its holder in its tag, so the views are looked up only when a row
        // is first inflated.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.recommend_milestone_item, null);
            holder = new ViewHolder();
            ViewInject.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JsRecommendMileStone rechargeMileStone = (JsRecommendMileStone) getItem(position);
        holder.recommendNumTv.setText(rechargeMileStone.getRecommendNumber() + "人");
        // The gift text starts with the coupon description from JsActivityDetail.getCouponStr. A
        // positive score adds a part such as 赠送20积分, preceded by a line break only when coupon
        // text exists, so score 20 with no coupon text shows just 赠送20积分.
        String sendStr = JsActivityDetail.getCouponStr(rechargeMileStone.getSendCouponKinds());
        if (rechargeMileStone.getSendScore() > 0) {
            if (!TextUtils.isEmpty(sendStr)) {
                sendStr += "\n";
            }
            sendStr += "赠送" + rechargeMileStone.getSendScore() + "积分";
        }
        holder.recommendSendTv.setText(sendStr);


        return convertView;
    }

    class ViewHolder implements UnMixable {

        @ViewComponent(id = R.id.recommend_milestone_num_tv)
        public TextView recommendNumTv;

        @ViewComponent(id = R.id.recommend_milestone_send_tv)
        public TextView recommendSendTv;

    }

}
