/*
 * Lists goods in the score shop, each row showing a thumbnail, the coupon kind's name, what it
 * costs and how many have been redeemed. setItems copies the goods into the adapter and refreshes
 * it. getView reuses rows through a holder and decides from the good's price and score whether to
 * show the cash part, the score part and the plus sign between them.
 */
package com.nd.hairdressing.page.businesspromoting.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.ImageLoaderUtils;
import com.nd.hairdressing.dao.net.model.btoc.JSScoreGoodDetail;
import com.nd.hairdressing.util.Utils;

import java.util.ArrayList;

/**
 * 积分商城列表适配器
 */
public class ScoreShopAdapter extends BaseAdapter {

    /**
     * Owned list that each setItems call clears and refills.
     */
    ArrayList<JSScoreGoodDetail> items = new ArrayList<>();

    public void setItems(ArrayList<JSScoreGoodDetail> items) {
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
        // A recycled row carries its holder in its tag, so the views are looked up only when a row
        // is first inflated.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.score_shop_item, null);
            holder = new ViewHolder();
            ViewInject.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image is loaded from a thumbnail URL built from the good's photo id.
        JSScoreGoodDetail goodDetail = (JSScoreGoodDetail) getItem(position);

        // 图片
        ImageLoaderUtils.displayImage(holder.imageIv, Utils.getThumbnailUrl(goodDetail.getPhotoId()));
        // 名称
        holder.nameTv.setText(goodDetail.getCouponkind().getName());
        // 金额
        if (goodDetail.getPrice() > 0) {
            // Cash and score are each shown with their suffix only when positive, and a hidden
            // part is GONE, so it takes no room. For example, price 10 with score 0 shows only the
            // cash part and no plus sign, while price 10 with score 200 shows both parts joined by
            // the plus sign.
            holder.moneyTv.setVisibility(View.VISIBLE);
            holder.moneySuffixTv.setVisibility(View.VISIBLE);
            holder.moneyTv.setText(String.valueOf(goodDetail.getPrice()));
        } else {
            holder.moneyTv.setVisibility(View.GONE);
            holder.moneySuffixTv.setVisibility(View.GONE);
        }
        // 积分
        if (goodDetail.getScore() > 0) {
            // Each visibility is set on every bind in both branches, because a recycled row may
            // still carry the state of the good it showed before.
            holder.scoreTv.setVisibility(View.VISIBLE);
            holder.scoreSuffixTv.setVisibility(View.VISIBLE);
            holder.scoreTv.setText(String.valueOf(goodDetail.getScore()));
        } else {
            holder.scoreTv.setVisibility(View.GONE);
            holder.scoreSuffixTv.setVisibility(View.GONE);
        }
        // 加号
        if (goodDetail.getPrice() > 0 && goodDetail.getScore() > 0) {
            // The plus sign only joins two shown parts, so it appears just when both price and
            // score are positive.
            holder.addTv.setVisibility(View.VISIBLE);
        } else {
            holder.addTv.setVisibility(View.GONE);
        }
        // 已兑换份数
        holder.resultTv.setText("已兑换：" + goodDetail.getUsed() + "份");

        return convertView;
    }

    /**
     * ViewInject.inject receives this holder and the newly inflated row. The holder is then kept
     * as the row's tag and reused on every later bind of that row.
     */
    class ViewHolder implements UnMixable {

        // 图片
        @ViewComponent(id = R.id.image_iv)
        public SimpleDraweeView imageIv;

        @ViewComponent(id = R.id.name_tv)
        public TextView nameTv;

        @ViewComponent(id = R.id.money_tv)
        public TextView moneyTv;

        @ViewComponent(id = R.id.money_suffix_tv)
        public TextView moneySuffixTv;

        @ViewComponent(id = R.id.add_tv)
        public TextView addTv;

        @ViewComponent(id = R.id.score_tv)
        public TextView scoreTv;

        @ViewComponent(id = R.id.score_suffix_tv)
        public TextView scoreSuffixTv;

        @ViewComponent(id = R.id.result_tv)
        public TextView resultTv;

    }

}
