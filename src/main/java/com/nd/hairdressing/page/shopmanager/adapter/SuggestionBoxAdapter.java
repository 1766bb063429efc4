/*
 * Shows customer feedback entries. Each row has an avatar thumbnail or a default picture, a red
 * dot while the entry is unread, the name, the creation date as MM-dd and the content. Binding a
 * row attaches a fresh click listener. That listener logs an analytics event, hides the dot, marks
 * the item read and opens SuggestionBoxInfoActivity with the entry id. The Context given to the
 * constructor serves both the analytics call and the activity start.
 */
package com.nd.hairdressing.page.shopmanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.ImageLoaderUtils;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.btoc.JSSuggestionBox;
import com.nd.hairdressing.page.shopmanager.SuggestionBoxInfoActivity;
import com.nd.hairdressing.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SuggestionBoxAdapter extends BaseAdapter {

    private ArrayList<JSSuggestionBox> items = new ArrayList<>();
    /**
     * The detail screen is started from this context without FLAG_ACTIVITY_NEW_TASK, which Android
     * permits only from an Activity context.
     */
    Context context;

    public SuggestionBoxAdapter(Context context){
        this.context = context;
    }

    /**
     * A null argument is ignored: the old rows stay and no refresh happens. An empty list clears
     * the rows.
     */
    public void setItems(ArrayList<JSSuggestionBox> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_suggestion_box, null);
            holder = new ViewHolder();
            ViewInject.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        JSSuggestionBox item = (JSSuggestionBox) this.getItem(position);
        //头像
        if (!StringUtil.isEmpty(item.getCustomer().getAvatar())) {
            // Only a non-empty avatar is loaded, and it goes through Utils.getThumbnailUrl so that
            // a thumbnail is fetched.
            ImageLoaderUtils.displayImage(holder.userHeadIv, Utils.getThumbnailUrl(item.getCustomer().getAvatar()));
        } else {
            // The default image must be set explicitly, because a recycled view would otherwise
            // still show the previous customer's avatar.
            holder.userHeadIv.setImageResource(R.drawable.default_user);
        }
        //红色圆点是否显示
        holder.newMsgBtn.setVisibility(item.getReadedStatus() ? View.INVISIBLE : View.VISIBLE);

        //姓名
        holder.nameTv.setText(item.getCustomer().getName());
        //时间
        Date date = new Date(item.getCreateTime() * 1000L);
        // Shows only month and day, with no year, after converting seconds to milliseconds with a
        // long multiply.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
        holder.dateTv.setText(simpleDateFormat.format(date));
        //意见
        holder.suggestionTv.setText(item.getContent());

        // A new listener replaces the old one on each bind, so a recycled row's click always
        // refers to the item it currently shows.
        convertView.setOnClickListener(new OnSuggestionItemClickListener(holder, item));
        return convertView;
    }

    /**
     * Captures the holder and item of one bind so a click can update that row and open its entry.
     */
    class OnSuggestionItemClickListener implements View.OnClickListener {
        private ViewHolder holder;
        private JSSuggestionBox item;

        public OnSuggestionItemClickListener(ViewHolder holder, JSSuggestionBox item) {
            this.holder = holder;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(context, "static_click_box_detail");
            final String id = item.getId();
            // The dot is hidden on the current view at once, and the item itself is updated with
            // setReaded(1) without waiting for a reload.
            holder.newMsgBtn.setVisibility(View.INVISIBLE);
            item.setReaded(1);

            Intent intent = new Intent();
            // The detail screen receives the entry id under the extra key feedbackId.
            intent.putExtra("feedbackId", id);
            intent.setClass(context, SuggestionBoxInfoActivity.class);
            context.startActivity(intent);

        }
    }

    /**
     * Holds the row's avatar, unread dot, name, date and content views, kept in the row's tag
     * between binds.
     */
    class ViewHolder implements UnMixable {
        @ViewComponent(id = R.id.user_head_iv)   //头像
        public SimpleDraweeView userHeadIv;

        @ViewComponent(id = R.id.new_msg_btn)    //新消息btn
        public ImageView newMsgBtn;

        @ViewComponent(id = R.id.name_tv)    //姓名/昵称
        public TextView nameTv;

        @ViewComponent(id = R.id.date_tv)    //时间
        public TextView dateTv;

        @ViewComponent(id = R.id.suggestion_tv)  //意见
        public TextView suggestionTv;
    }
}
