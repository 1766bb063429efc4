package com.nd.hairdressing.page.shopmanager;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.ImageLoaderUtils;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.btoc.JSSuggestionBoxDetail;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.util.NewNdTask;
import com.nd.hairdressing.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import de.greenrobot.event.EventBus;

/**
 * 意见详情：按编号拉取一条顾客意见并显示；拉取后该意见即为已读，通知意见箱刷新
 */
public class SuggestionBoxInfoActivity extends BaseFragmentActivity {
    /** 意见编号(String)，SuggestionBoxAdapter 也以此键传入 */
    public static final String EXTRA_FEEDBACK_ID = "feedbackId";
    /** 由新意见通知打开时为 true，此时清除通知栏的意见通知(编号 2) */
    public static final String EXTRA_FROM_NOTIFICATION = "from_notification";

    private ViewHolder viewHolder = new ViewHolder();

    class ViewHolder implements UnMixable {
        @ViewComponent(id = R.id.left_ibtn)
        ImageButton leftIbtn;
        @ViewComponent(id = R.id.title_tv)
        TextView titleTv;
        @ViewComponent(id = R.id.user_head_iv)
        SimpleDraweeView userHeadIv;
        @ViewComponent(id = R.id.name_tv)
        TextView nameTv;
        @ViewComponent(id = R.id.date_tv)
        TextView dateTv;
        @ViewComponent(id = R.id.suggestion_tv)
        TextView suggestionTv;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggestion_box_info_activity);
        ViewInject.inject(viewHolder, this);
        viewHolder.titleTv.setText(R.string.suggestion_box_info_title);
        viewHolder.leftIbtn.setOnClickListener(this);
        if (getIntent().getBooleanExtra(EXTRA_FROM_NOTIFICATION, false)) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(2);
        }
        new GetSuggestionDetailTask(getIntent().getStringExtra(EXTRA_FEEDBACK_ID)).startTask();
    }

    @Override
    protected void onOtherClick(int viewId) {
        if (viewId == R.id.left_ibtn) {
            finish();
        }
    }

    private void showDetail(JSSuggestionBoxDetail detail) {
        if (!StringUtil.isEmpty(detail.getCustomer().getAvatar())) {
            ImageLoaderUtils.displayImage(viewHolder.userHeadIv, Utils.getThumbnailUrl(detail.getCustomer().getAvatar()));
        } else {
            viewHolder.userHeadIv.setImageResource(R.drawable.default_user);
        }
        viewHolder.nameTv.setText(detail.getCustomer().getName());
        // createTime 为秒
        viewHolder.dateTv.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(detail.getCreateTime() * 1000L)));
        viewHolder.suggestionTv.setText(detail.getContent());
    }

    class GetSuggestionDetailTask extends NewNdTask {
        private String id;

        GetSuggestionDetailTask(String id) {
            super(SuggestionBoxInfoActivity.this, new NewNdTask.DefaultProgressShower(SuggestionBoxInfoActivity.this,
                    getString(R.string.operationing)));
            this.id = id;
        }

        @Override
        protected Object runTask(Object... params) {
            try {
                return ManagerFactory.getShopManager().getSuggestionBoxDetail(id);
            } catch (NdException e) {
                return e;
            }
        }

        @Override
        protected void onResult(Object result) {
            showDetail((JSSuggestionBoxDetail) result);
            // 已读：意见箱重新拉取
            EventBus.getDefault().post(new ShopManagerEventType.SuggestionRead());
        }
    }
}
