/*
 * Holds the views of the campaign detail screens, each field bound through @ViewComponent to the
 * id it names, covering the title bar, the on/off switch row and the sections of the different
 * campaign forms. No field has an initializer, so each is null until something such as
 * ViewInject.inject, the call DetailJFSCActivity uses for its own holders, assigns it. Each detail
 * subclass supplies its own layout through getLayoutResId, and one holder type serves all of them.
 */
package com.nd.hairdressing.page.businesspromoting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

public class DetailViewHolder implements UnMixable {
    /**
     * Title bar: the back button, an optional right-side action button and the title text.
     */
    @ViewComponent(id = R.id.ib_left) ImageButton leftIbtn;
    @ViewComponent(id = R.id.right_ibtn) ImageButton rightIbtn;
    @ViewComponent(id = R.id.title_tv) TextView titleTv;
    /**
     * tipsEt is an editable tips field; the next four fields make up the switch row with its name,
     * on/off checkbox and tips text.
     */
    @ViewComponent(id = R.id.tips_et) EditText tipsEt;
    @ViewComponent(id = R.id.switch_ll) LinearLayout switchLl;
    @ViewComponent(id = R.id.switch_name_tv) TextView switchNameTv;
    @ViewComponent(id = R.id.switcher_cb) CheckBox switcherCb;
    @ViewComponent(id = R.id.switch_tips_tv) TextView switchTipsTv;
    @ViewComponent(id = R.id.other_layout) View otherLayoutView;

    @ViewComponent(id = R.id.main_layout) View mainLayoutView;

    /**
     * activityStrategyTipsTv is the line DetailJRCXActivity and DetailXSCXActivity rewrite with
     * the selected customer count.
     */
    @ViewComponent(id = R.id.activity_strategy_ll) LinearLayout activityStrategyLl;
    @ViewComponent(id = R.id.activity_strategy_tips_tv) TextView activityStrategyTipsTv;
    /** 符合条件的顾客人数(GetStrategyNumTask) */
    @ViewComponent(id = R.id.strategy_num_tv) TextView strategyNumNumTv;
    /**
     * Time section: its row, the span row and the span text.
     */
    @ViewComponent(id = R.id.activity_time_ll) LinearLayout activityTimeLl;
    @ViewComponent(id = R.id.activity_time_span_ll) LinearLayout activityTimeSpanLl;
    @ViewComponent(id = R.id.activity_time_span_tv) TextView activityTimeSpanTv;

    /**
     * Single date row; DetailXSCXActivity writes the formatted begin date into activityDateTv
     * after its date dialog is confirmed.
     */
    @ViewComponent(id = R.id.activity_date_ll) LinearLayout activityDateLl;
    @ViewComponent(id = R.id.activity_date_tv) TextView activityDateTv;

    /**
     * Score and recharge inputs: a score rate with its suffix and tips, a recharge range given by
     * begin and end fields, and score or coupon rewards.
     */
    @ViewComponent(id = R.id.rate_score_setting_ll) LinearLayout scoreSettingLl;
    @ViewComponent(id = R.id.rate_score_setting_et) EditText scoreSettingEt;
    @ViewComponent(id = R.id.rate_score_setting_suffix_tv) TextView scoreSettingSuffixTv;
    @ViewComponent(id = R.id.rate_set_score_tips_tv) TextView setScoreTipsTv;
    @ViewComponent(id = R.id.recharge_span_ll) LinearLayout rechargeSpanLl;
    @ViewComponent(id = R.id.recharge_begin_et) EditText rechargeBeginEt;
    @ViewComponent(id = R.id.recharge_end_et) EditText rechargeEndEt;
    @ViewComponent(id = R.id.send_score_ll) LinearLayout sendScoreLl;
    @ViewComponent(id = R.id.send_score_et) EditText sendScoreEt;
    @ViewComponent(id = R.id.send_score_suffix_tv) TextView sendScoreSuffixTv;
    @ViewComponent(id = R.id.send_coupon_ll) LinearLayout sendCouponLl;
    @ViewComponent(id = R.id.send_coupon_tv) TextView sendCouponTv;

    /**
     * Customer filters: each LinearLayout row is paired with the TextView showing its current
     * value; totalConsumeTv is bound to total_count_tv.
     */
    @ViewComponent(id = R.id.user_select_group_ll) LinearLayout selectGroupLl;
    @ViewComponent(id = R.id.total_consume_ll) LinearLayout totalConsumeLl;
    @ViewComponent(id = R.id.total_count_tv) TextView totalConsumeTv;
    @ViewComponent(id = R.id.recent_consume_ll) LinearLayout recentConsumeLl;
    @ViewComponent(id = R.id.recent_consume_tv) TextView recentConsumeTv;
    @ViewComponent(id = R.id.last_month_consume_ll) LinearLayout lastMonthConsumeLl;
    @ViewComponent(id = R.id.last_month_consume_tv) TextView lastMonthConsumeTv;
    @ViewComponent(id = R.id.recommend_num_ll) LinearLayout recommendNumLl;
    @ViewComponent(id = R.id.recommend_num_tv) TextView recommendNumTv;
    /**
     * Campaign name input and the message-notify checkbox with its tips.
     */
    @ViewComponent(id = R.id.name_ll) LinearLayout nameLl;
    @ViewComponent(id = R.id.name_et) EditText nameEt;
    @ViewComponent(id = R.id.message_notify_ll) LinearLayout messageNotifyLl;
    @ViewComponent(id = R.id.message_notify_cb) CheckBox messageNotifyCb;
    @ViewComponent(id = R.id.notify_tips_tv) TextView notifyTipsTv;
    /**
     * Two editable lists, each with its own add view: recharge totals here and recommendation
     * rewards below.
     */
    @ViewComponent(id = R.id.recharge_total_ll) LinearLayout rechargeTotalLl;
    @ViewComponent(id = R.id.charge_total_lv) ListView rechargeTotalLv;
    @ViewComponent(id = R.id.charge_add_tv) View addRechargeTotalView;

    @ViewComponent(id = R.id.recommend_send_ll) LinearLayout recommendSendLl;
    @ViewComponent(id = R.id.recommend_send_lv) ListView recommendSendLv;
    @ViewComponent(id = R.id.recommend_add_tv) View addRecommendSendView;

    /**
     * Festival name input and the tips container.
     */
    @ViewComponent(id = R.id.activity_festival_name_ll) LinearLayout festivalNameLl;
    @ViewComponent(id = R.id.activity_festival_name_et) EditText FestivalNameEt;
    @ViewComponent(id = R.id.tips_ll) LinearLayout tipsLl;

    /**
     * Appointed-customer row and its text.
     */
    @ViewComponent(id = R.id.appoint_customer_ll) LinearLayout appointCustomerLl;
    @ViewComponent(id = R.id.appoint_customer_tv) TextView appointCustomerTv;
}
