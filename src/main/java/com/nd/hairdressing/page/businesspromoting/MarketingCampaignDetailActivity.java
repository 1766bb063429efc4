/*
 * Base screen for creating or editing one marketing campaign. A subclass supplies the layout and
 * switch tips, and this class fills whichever optional fields that layout holds, collects edits
 * into activityDetail and hands it to the business manager. onCreate reads the intent and then
 * either starts GetMarketCampaignDetailTask, whose result reaches populateViews through
 * showDetail, or builds a blank detail. Row clicks open field editors with request codes 10 to 18,
 * and onActivityResult writes each returned value into activityDetail and its label; filter
 * changes also start GetStrategyNumTask to refresh the count shown for those filters. Saving runs
 * a chain of checks that also copy text input into activityDetail before
 * SaveMarketCampaignDetailTask submits it, while a switched-off campaign is closed or stopped
 * instead.
 */
package com.nd.hairdressing.page.businesspromoting;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.JsonUtil;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.manager.helper.DialogHelper;
import com.nd.hairdressing.manager.model.JsActivityDetail;
import com.nd.hairdressing.manager.model.JsAppointCustomerGroup;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.businesspromoting.adapter.RechargeMilestoneListAdapter;
import com.nd.hairdressing.page.businesspromoting.adapter.RecommendMilestoneListAdapter;
import com.nd.hairdressing.theme.ThemeFactory;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;

/**
 * Many viewHolder fields belong to rows only some subclass layouts have, so most uses sit behind a
 * null check on the field or on its row. activityDetail is the one model that the checks, the
 * result handlers, populateViews and the three server tasks all read and write.
 */
public abstract class MarketingCampaignDetailActivity extends
		BaseFragmentActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Read from param_title and shown both in the header and on the switch row label.
	 */
	private String title;
	/**
	 * Campaign type from the intent, default 0; passed as is to getActivityDetail when loading and
	 * to buildActivityLink when saving.
	 */
	int type;
	/**
	 * The model being edited: either the object returned by the fetch or the one made in
	 * initEmptyDetail. On the fetch path it stays null until the fetch succeeds, so click and
	 * result handlers that read it rely on that having happened.
	 */
	protected JsActivityDetail activityDetail;
	/**
	 * Filled by ViewInject in onCreate from the inflated layout.
	 */
	DetailViewHolder viewHolder = new DetailViewHolder();
	/**
	 * Also gates populateViews, which fills views only when this is true.
	 */
	private boolean loadFromRemote;// true-从服务器拉取数据,false-新建空白数据
	/**
	 * Adapters for the two milestone lists; their items are replaced in setRecommendMilestones and
	 * setRechargeMilestones, and their counts feed validateStrategy.
	 */
	private RecommendMilestoneListAdapter recommendMilestoneAdapter = new RecommendMilestoneListAdapter();
	private RechargeMilestoneListAdapter rechargeMilestoneAdapter = new RechargeMilestoneListAdapter();

	/**
	 * Layout inflated in onCreate; the optional rows it contains decide which fields this screen
	 * shows, checks and fills.
	 */
	public abstract int getLayoutResId();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 界面展现时默认隐藏软键盘
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Must come before ViewInject.inject so the views it looks up exist.
		setContentView(getLayoutResId());
		ViewInject.inject(viewHolder, this);
		// Injection has to precede this call, because initEmptyDetail touches viewHolder views
		// right away on the blank path.
		readIntentArgs();
		// Runs after readIntentArgs because it shows title, which readIntentArgs sets.
		bindListeners();
		applyTheme();
	}

	private void applyTheme() {
		// The container view is used without a null check, so every layout must have it; the two
		// checkboxes are optional.
		findViewById(R.id.container).setBackgroundResource(
				ThemeFactory.getInstance().getBackgroundResId());
		if (null != viewHolder.switcherCb) {
			viewHolder.switcherCb.setButtonDrawable(ThemeFactory.getInstance().getCheckBoxDrawable());
		}
		if (null != viewHolder.messageNotifyCb) {
			viewHolder.messageNotifyCb.setButtonDrawable(ThemeFactory.getInstance().getCheckBoxDrawable());
		}
	}

	/**
	 * Hook called with the size of the list returned by AppointCustomerActivity, as a string; does
	 * nothing in this class.
	 */
	protected void setSelectedCustomerCount(String persons) {

	}

	/**
	 * Called when the activity date row is clicked; empty here, so that row reacts only in
	 * subclasses that override it.
	 */
	protected void onExtraAction() {
	}

	/**
	 * Sent to GiveCouponActivity as param_single_flag; false in this class.
	 */
	protected boolean isSingleCoupon() {
		return false;
	}

	private void bindListeners() {
		// titleTv and both header buttons are used without null checks, so every layout must
		// contain them.
		viewHolder.titleTv.setText(title);
		viewHolder.leftIbtn.setOnClickListener(this);
		viewHolder.rightIbtn.setVisibility(View.VISIBLE);
		viewHolder.rightIbtn.setOnClickListener(this);
		if (null != viewHolder.scoreSettingEt) {
			// 积分设置
			viewHolder.scoreSettingEt.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence arg0, int arg1,
										  int arg2, int arg3) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Drops a leading zero once the text is two characters long: typing 0 then 5
					// gives 05, which becomes 5; a lone 0 stays, and 00 becomes 0. Only the
					// two-character case is handled, so longer text inserted at once keeps its
					// zeros.
					if (!TextUtils.isEmpty(s)) {
						int len = s.length();
						if (len == 2 && s.charAt(0) == '0') {
							s.delete(0, 1);// 第一个为0，删除第一个字符
						}
					}
				}
			});
		}
		if (null != viewHolder.sendScoreEt) {
			// 赠送积分
			viewHolder.sendScoreEt.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence arg0, int arg1,
										  int arg2, int arg3) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Same leading-zero rule as the score setting field above.
					if (!TextUtils.isEmpty(s)) {
						int len = s.length();
						if (len == 2 && s.charAt(0) == '0') {
							s.delete(0, 1);// 第一个为0，删除第一个字符
						}
					}
				}
			});
		}
		if (null != viewHolder.switchNameTv) {
			viewHolder.switchNameTv.setText(title);
		}
		// Both lists stay empty until a milestone result or a fetched detail sets their items.
		if (null != viewHolder.recommendSendLv) {
			viewHolder.recommendSendLv.setAdapter(recommendMilestoneAdapter);
		}
		if (null != viewHolder.rechargeTotalLv) {
			viewHolder.rechargeTotalLv.setAdapter(rechargeMilestoneAdapter);
		}
		if (null != viewHolder.switcherCb) {
			viewHolder.switcherCb.setOnCheckedChangeListener(this);
		}
		if (null != viewHolder.activityDateLl) {
			viewHolder.activityDateLl.setOnClickListener(this);
		}
		if (null != viewHolder.activityTimeSpanLl) {
			viewHolder.activityTimeSpanLl.setOnClickListener(this);
		}
		if (null != viewHolder.totalConsumeLl) {
			viewHolder.totalConsumeLl.setOnClickListener(this);
		}
		if (null != viewHolder.recentConsumeLl) {
			viewHolder.recentConsumeLl.setOnClickListener(this);
		}
		if (null != viewHolder.lastMonthConsumeLl) {
			viewHolder.lastMonthConsumeLl.setOnClickListener(this);
		}
		if (null != viewHolder.recommendNumLl) {
			viewHolder.recommendNumLl.setOnClickListener(this);
		}
		if (null != viewHolder.appointCustomerLl) {
			viewHolder.appointCustomerLl.setOnClickListener(this);
		}
		if (null != viewHolder.sendCouponLl) {
			viewHolder.sendCouponLl.setOnClickListener(this);
		}
		if (null != viewHolder.addRecommendSendView) {
			viewHolder.addRecommendSendView.setOnClickListener(this);
		}
		if (null != viewHolder.recommendSendLv) {
			viewHolder.recommendSendLv.setOnItemClickListener(this);
		}
		if (null != viewHolder.addRechargeTotalView) {
			viewHolder.addRechargeTotalView.setOnClickListener(this);
		}
		if (null != viewHolder.rechargeTotalLv) {
			viewHolder.rechargeTotalLv.setOnItemClickListener(this);
		}
	}

	private void readIntentArgs() {
		// Extras: the title, the campaign type, and param_init, which picks between fetching an
		// existing campaign and starting a blank one.
		title = getIntent().getStringExtra("param_title");
		type = getIntent().getIntExtra("param_type", 0);
		loadFromRemote = getIntent().getBooleanExtra("param_init", false);
		if (loadFromRemote) {
			// 从服务器拉取数据
			new GetMarketCampaignDetailTask(this).start();
		} else {
			initEmptyDetail();
		}
	}

	/**
	 * 新建空白的活动详情
	 */
	final void initEmptyDetail() {
		// Begin and end both start at the current moment, so the positive-time test in
		// validateActivityTime passes even before a span is picked.
		activityDetail = new JsActivityDetail();
		activityDetail.setBeginTime(System.currentTimeMillis());
		activityDetail.setEndTime(System.currentTimeMillis());
		viewHolder.mainLayoutView.setVisibility(View.VISIBLE);
		// Only switchLl is checked, yet switcherCb and switchTipsTv are used, so a layout with the
		// switch row must hold both. A new campaign starts switched off, with the tips for the off
		// state.
		if (null != viewHolder.switchLl) {
			viewHolder.switcherCb.setChecked(false);
			int tipsResId = getSwitchTipsResId(false);
			if (tipsResId <= 0) {
				viewHolder.switchTipsTv.setVisibility(View.GONE);
			} else {
				viewHolder.switchTipsTv.setVisibility(View.VISIBLE);
				viewHolder.switchTipsTv.setText(tipsResId);
			}
		}
		// The remaining fields stay hidden until the switch is turned on in onCheckedChanged.
		if (null != viewHolder.otherLayoutView) {
			viewHolder.otherLayoutView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		// Back goes through the discard dialog rather than closing at once; the left header button
		// does the same.
		DialogHelper.showDiscardDialog(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
			case R.id.switcher_cb:
				if (null != viewHolder.otherLayoutView) {
					// Tips follow the new state: a resource id of 0 or below hides the tip line.
					int tipsResId = getSwitchTipsResId(isChecked);
					if (tipsResId <= 0) {
						viewHolder.switchTipsTv.setVisibility(View.GONE);
					} else {
						viewHolder.switchTipsTv.setVisibility(View.VISIBLE);
						viewHolder.switchTipsTv.setText(tipsResId);
					}
					// The remaining fields are visible only while the switch is on.
					viewHolder.otherLayoutView
							.setVisibility(isChecked ? View.VISIBLE
									: View.GONE);
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		// Request codes 10 to 18 pair each editor with its branch in onActivityResult; changing
		// one side means changing the other.
		switch (view.getId()) {
			case R.id.ib_left:
				DialogHelper.showDiscardDialog(this);
				break;
			case R.id.right_ibtn:
				trySave();
				break;
			case R.id.activity_date_ll:
				onExtraAction();
				break;
			case R.id.activity_time_span_ll:
				// 活动时段
				intent = new Intent(this, FieldTimeSpanActivity.class);
				// Both are full timestamps; the editor returns its pick as a two-entry long array
				// under result_long_span.
				intent.putExtra("param_begin", activityDetail.getBeginTime());
				intent.putExtra("param_end", activityDetail.getEndTime());
				startActivityForResult(intent, 10);
				break;
			case R.id.total_consume_ll:
				// 消费总金额
				intent = new Intent(this, FieldTotalConsumptionActivity.class);
				intent.putExtra("param_begin",
						activityDetail.getTotalConsumptionBegin());
				intent.putExtra("param_end",
						activityDetail.getTotalConsumptionEnd());
				startActivityForResult(intent, 11);
				break;
			case R.id.recent_consume_ll:
				// 最近消费
				intent = new Intent(this,
						FieldRecentConsumptionTimeActivity.class);
				intent.putExtra("param_begin",
						activityDetail.getRecentConsumptionTimeBegin());
				intent.putExtra("param_end",
						activityDetail.getRecentConsumptionTimeEnd());
				startActivityForResult(intent, 12);
				break;
			case R.id.last_month_consume_ll:
				// 上月消费次数
				intent = new Intent(this, FieldLastMonthTimesActivity.class);
				intent.putExtra("param_begin",
						activityDetail.getLastMonthTimesBegin());
				intent.putExtra("param_end",
						activityDetail.getLastMonthTimesEnd());
				startActivityForResult(intent, 13);
				break;
			case R.id.recommend_num_ll:
				// 推荐人数
				intent = new Intent(this, FieldRecommendedNumActivity.class);
				intent.putExtra("param_begin",
						activityDetail.getRecommendedNumBegin());
				intent.putExtra("param_end",
						activityDetail.getRecommendedNumEnd());
				startActivityForResult(intent, 14);
				break;
			case R.id.appoint_customer_ll:
				intent = new Intent(this, AppointCustomerActivity.class);
				// The current customer list, which may be null, is passed so the picker can
				// preselect it.
				intent.putExtra("param_select_customer",
						activityDetail.getAppointCustoms());
				startActivityForResult(intent, 15);
				break;
			case R.id.send_coupon_ll:
				intent = new Intent(this, GiveCouponActivity.class);
				intent.putExtra("param_init_coupons",
						activityDetail.getSendCoupons());
				intent.putExtra("param_single_flag", isSingleCoupon());
				startActivityForResult(intent, 16);
				break;
			case R.id.recommend_add_tv:
				// Opens the milestone editor with the full list and, unlike onItemClick, no
				// param_opera_id.
				intent = new Intent(this, RecommendNumStrategyEditActivity.class);
				intent.putExtra("param_recommend_list",
						activityDetail.getRecommendMilestone());
				startActivityForResult(intent, 17);
				break;
			case R.id.charge_add_tv:
				intent = new Intent(this, TotalRechargeStrategyEditActivity.class);
				intent.putExtra("param_recharge_list",
						activityDetail.getRechargeMilestone());
				startActivityForResult(intent, 18);
				break;
			default:
				break;
		}
		// The base class also receives every click after the switch.
		super.onClick(view);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent;
		switch (parent.getId()) {
			case R.id.charge_total_lv:
				JsActivityDetail.JsRechargeMileStone rechargeItem = (JsActivityDetail.JsRechargeMileStone) rechargeMilestoneAdapter
						.getItem(position);
				intent = new Intent(this, TotalRechargeStrategyEditActivity.class);
				intent.putExtra("param_recharge_list",
						activityDetail.getRechargeMilestone());
				intent.putExtra("param_opera_id", rechargeItem.getId());
				startActivityForResult(intent, 18);
				break;
			case R.id.recommend_send_lv:
				JsActivityDetail.JsRecommendMileStone item = (JsActivityDetail.JsRecommendMileStone) recommendMilestoneAdapter
						.getItem(position);
				intent = new Intent(this, RecommendNumStrategyEditActivity.class);
				intent.putExtra("param_recommend_list",
						activityDetail.getRecommendMilestone());
				intent.putExtra("param_opera_id", item.getId());
				startActivityForResult(intent, 17);
				break;
			default:
				break;
		}
	}

	/**
	 * The && chain stops at the first failing check, which shows its own toast and moves focus;
	 * checks before it have already written their values into activityDetail. checkSwitchOff comes
	 * first so a switched-off campaign is closed or stopped instead of saved, and
	 * collectMessageNotify is last because it always returns true and only copies the checkbox.
	 */
	private void trySave() {
		// 校验各个编辑框输入的数据合法性。若检验通过,则保存数据提交到服务器
		if (!(checkSwitchOff() && validateScoreSetting() && validateName()
				&& validateFestivalName() && validateTips()
				&& validateRechargeRange() && validateActivityTime()
				&& validateSelectGroup() && validateStrategy() && collectMessageNotify())) {
			return;
		}
		// Analytics event for a save that passed every check, sent before the server answers.
		MobclickAgent.onEvent(getBaseContext(), "static_save_activity");
		// 提交数据
		new SaveMarketCampaignDetailTask(this).start();
	}

	/**
	 * An empty name fails; otherwise the text is stored as the campaign name.
	 */
	private boolean validateName() {
		if (null != viewHolder.nameEt) {
			String name = viewHolder.nameEt.getEditableText().toString();
			if (TextUtils.isEmpty(name)) {
				showInvalidInput("名称", viewHolder.nameEt);
				return false;
			}
			activityDetail.setName(name);
		}
		return true;
	}

	private boolean validateTips() {
		if (null != viewHolder.tipsEt) {
			String tips = viewHolder.tipsEt.getEditableText().toString();
			if (TextUtils.isEmpty(tips)) {
				showInvalidInput("活动描述", viewHolder.tipsEt);
				return false;
			}
			activityDetail.setTips(tips);
		}
		return true;
	}

	/**
	 * Writes the same name field as validateName; running after it in trySave, its text is the one
	 * kept when a layout has both.
	 */
	private boolean validateFestivalName() {
		if (null != viewHolder.FestivalNameEt) {
			String name = viewHolder.FestivalNameEt.getEditableText()
					.toString();
			if (TextUtils.isEmpty(name)) {
				showInvalidInput("节日名称", viewHolder.FestivalNameEt);
				return false;
			}
			activityDetail.setName(name);
		}
		return true;
	}

	/**
	 * Both ends must be present and parse as long, with begin strictly below end: 100 and 500
	 * pass, 500 and 500 fail, 500 and 100 fail. Parse errors such as letters or values beyond the
	 * long range are caught and reported on the begin field.
	 */
	private boolean validateRechargeRange() {
		if ((null != viewHolder.rechargeBeginEt)
				&& (null != viewHolder.rechargeEndEt)) {
			String begin = viewHolder.rechargeBeginEt.getEditableText()
					.toString();
			String end = viewHolder.rechargeEndEt.getEditableText().toString();
			if (TextUtils.isEmpty(begin)) {
				showInvalidInput("金额区间", viewHolder.rechargeBeginEt);
				return false;
			}
			if (TextUtils.isEmpty(end)) {
				showInvalidInput("金额区间", viewHolder.rechargeEndEt);
				return false;
			}
			try {
				long beginLong = Long.parseLong(begin);
				long endLong = Long.parseLong(end);
				if (beginLong >= endLong) {
					Toast.makeText(this, "充值最小值必须小于最大值，请修改！",
							Toast.LENGTH_SHORT).show();
					viewHolder.rechargeBeginEt.requestFocus();
					return false;
				}
				activityDetail.setRechargeMin(beginLong);
				activityDetail.setRechargeMax(endLong);
			} catch (Exception e) {
				showInvalidInput("金额区间", viewHolder.rechargeBeginEt);
				return false;
			}
		}
		return true;
	}

	private boolean validateActivityTime() {
		// Guarded by the span row yet also reads activityDateTv, so a layout with that row needs
		// the date label too. The labels are checked first, then that both timestamps are
		// positive.
		if (null != viewHolder.activityTimeSpanLl) {
			String date = viewHolder.activityDateTv.getText().toString();
			String time = viewHolder.activityTimeSpanTv.getText().toString();
			if (TextUtils.isEmpty(date)) {
				showInvalidInput("日期", viewHolder.activityDateTv);
				return false;
			}
			if (TextUtils.isEmpty(time)) {
				showInvalidInput("时段", viewHolder.activityTimeSpanTv);
				return false;
			}
			if (activityDetail.getBeginTime() <= 0
					|| activityDetail.getEndTime() <= 0) {
				showInvalidInput("日期或时段", viewHolder.activityTimeSpanTv);
				return false;
			}
		}
		return true;
	}

	private boolean validateSelectGroup() {
		// Passes if at least one present filter label shows text; a cleared range counts as unset
		// because its setter writes an empty string.
		if (null != viewHolder.selectGroupLl) {
			boolean valid = false;
			if (null != viewHolder.totalConsumeLl) {
				CharSequence text = viewHolder.totalConsumeTv.getText();
				valid |= !TextUtils.isEmpty(text);
			}
			if (null != viewHolder.recentConsumeLl) {
				CharSequence text = viewHolder.recentConsumeTv.getText();
				valid |= !TextUtils.isEmpty(text);
			}
			if (null != viewHolder.lastMonthConsumeLl) {
				CharSequence text = viewHolder.lastMonthConsumeTv.getText();
				valid |= !TextUtils.isEmpty(text);
			}
			if (null != viewHolder.recommendNumLl) {
				CharSequence text = viewHolder.recommendNumTv.getText();
				valid |= !TextUtils.isEmpty(text);
			}
			if (null != viewHolder.appointCustomerLl) {
				CharSequence text = viewHolder.appointCustomerTv.getText();
				valid |= !TextUtils.isEmpty(text);
			}
			if (!valid) {
				showInvalidInput("选择人群", viewHolder.selectGroupLl);
			}
			return valid;
		}
		return true;
	}

	/**
	 * With both score and coupon rows, it fails only when the coupon label is empty and the score
	 * reads as 0: score 0 with no coupon fails, score 5 or any coupon passes. With just one of the
	 * two, any non-empty text passes. A non-empty milestone list passes in every case.
	 */
	private boolean validateStrategy() {
		boolean valid = true;
		// Layouts without the strategy row skip the whole check and pass.
		if (null != viewHolder.activityStrategyLl) {
			if ((null != viewHolder.sendScoreLl)
					&& (null != viewHolder.sendCouponLl)) {
				// 若赠送积分有数字，或有优惠券，则活动策略通过
				CharSequence text = viewHolder.sendCouponTv.getText();
				String sendScoreStr = viewHolder.sendScoreEt.getText()
						.toString();
				int sendScore = StringUtil.parseInt(sendScoreStr, 0);
				valid = !(TextUtils.isEmpty(text) && (sendScore == 0));
			} else {
				valid = false;
				if (null != viewHolder.sendScoreLl) {
					valid |= !TextUtils.isEmpty(viewHolder.sendScoreEt
							.getEditableText().toString());
				}
				if (null != viewHolder.sendCouponLl) {
					CharSequence text = viewHolder.sendCouponTv.getText();
					valid |= !TextUtils.isEmpty(text);
				}
			}
			if (null != viewHolder.recommendSendLl) {
				// Counts come from the adapters, which hold the same lists as activityDetail.
				valid |= (recommendMilestoneAdapter.getCount() != 0);
			}
			if (null != viewHolder.rechargeTotalLl) {
				valid |= (rechargeMilestoneAdapter.getCount() != 0);
			}
			if (!valid) {
				showInvalidInput("活动策略", viewHolder.activityStrategyLl);
			} else if (null != viewHolder.sendScoreLl) {
				String sendScoreStr = viewHolder.sendScoreEt
						.getEditableText().toString();
				if (!TextUtils.isEmpty(sendScoreStr)) {
					try {
						long sendScore = Long.parseLong(sendScoreStr);
						activityDetail.setSendScoreNum(sendScore);
					} catch (Exception e) {
						showInvalidInput("赠送积分", viewHolder.sendScoreLl);
						valid = false;
					}
				}

			}
		}
		return valid;
	}

	/**
	 * Copies the checkbox into the model and always returns true, so it never stops a save.
	 */
	private boolean collectMessageNotify() {
		if (null != viewHolder.messageNotifyCb) {
			activityDetail
					.setMessageNotifyFlag(viewHolder.messageNotifyCb.isChecked());
		}
		return true;
	}

	/**
	 * Returns false whenever the switch row exists and is off, which ends trySave. A campaign with
	 * an empty id has never been saved, so the screen just closes; one with an id is stopped on
	 * the server. When the switch is on, or the layout has none, it passes.
	 */
	private boolean checkSwitchOff() {
		boolean valid = true;
		if ((null != viewHolder.switchLl)
				&& !viewHolder.switcherCb.isChecked()) {
			// 开关关闭:未保存过的活动直接关闭界面,否则停止该活动
			valid = false;
			if (TextUtils.isEmpty(activityDetail.getId())) {
				finish();
			} else {
				new StopActivityTask(this).start();
			}
		}
		return valid;
	}

	/**
	 * Score must be non-empty, parse as long and not be 0: 20 passes, 0 fails with its own toast,
	 * and letters fail as invalid input. Layouts without the score row store 0.
	 */
	private boolean validateScoreSetting() {
		boolean valid = true;
		if (null != viewHolder.scoreSettingLl) {
			String scoreStr = viewHolder.scoreSettingEt.getEditableText()
					.toString();
			if (TextUtils.isEmpty(scoreStr)) {
				showInvalidInput("积分设置", viewHolder.scoreSettingEt);
				return false;
			}
			try {
				long scoreLong = Long.parseLong(scoreStr);
				activityDetail.setScoreSetting(scoreLong);
			} catch (Exception e) {
				showInvalidInput("积分设置", viewHolder.scoreSettingEt);
				return false;
			}
			if (activityDetail.getScoreSetting() == 0) {
				Toast.makeText(this, "积分设置不能为0，请修改！", Toast.LENGTH_SHORT)
						.show();
				viewHolder.scoreSettingEt.requestFocus();
				return false;
			}
		} else {
			activityDetail.setScoreSetting(0);
		}
		return valid;
	}

	/**
	 * Shared failure path: a toast naming the field as empty or invalid, then focus moves to the
	 * given view.
	 */
	private void showInvalidInput(String field, View requestFocusView) {
		Toast.makeText(this, "\"" + field + "\"不能为空或者数据异常，请修改！",
				Toast.LENGTH_SHORT).show();
		requestFocusView.requestFocus();
	}

	/**
	 * "活动日期"的格式化方法
	 */
	protected String formatDate(long time) {
		// Calendar uses the default time zone, and the pattern gives year, month and day joined by
		// dashes.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		return sdf.format(cal.getTime());
	}

	private String formatTime(long beginTime) {
		// Hours and minutes on a 24-hour clock, so a span label reads like 09:00-18:00.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(beginTime);
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
		return sdf.format(cal.getTime());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled editors change nothing. Each branch assumes data carries its extra; codes 11
		// to 14 read a String array under the same key as code 10's long array.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 10:
					long[] times = data.getLongArrayExtra("result_long_span");
					// Only the first two entries are used; extra entries are ignored.
					if (times.length >= 2) {
						setActivityTimeSpan(times[0], times[1]);
					}
					break;
				case 11:
					String[] totals = data.getStringArrayExtra("result_long_span");
					if (totals.length >= 2) {
						setTotalConsumption(totals[0], totals[1]);
						// Each filter change re-queries the count with the whole current filter
						// set; only codes 11 to 14 start it.
						new GetStrategyNumTask(this).start();
					}
					break;
				case 12:
					String[] recents = data
							.getStringArrayExtra("result_long_span");
					if (recents.length >= 2) {
						setRecentConsumption(recents[0], recents[1]);
						new GetStrategyNumTask(this).start();
					}
					break;
				case 13:
					String[] lasts = data.getStringArrayExtra("result_long_span");
					if (lasts.length >= 2) {
						setLastMonthConsumption(lasts[0], lasts[1]);
						new GetStrategyNumTask(this).start();
					}
					break;
				case 14:
					String[] recommends = data
							.getStringArrayExtra("result_long_span");
					if (recommends.length >= 2) {
						setRecommendedNum(recommends[0], recommends[1]);
						new GetStrategyNumTask(this).start();
					}
					break;
				case 15:
					@SuppressWarnings("unchecked") ArrayList<JsAppointCustomerGroup.JsCustomer> customs = (ArrayList<JsAppointCustomerGroup.JsCustomer>) data
							.getSerializableExtra("result_select_customer");
					setAppointCustomers(customs);
					// The hook gets the count as text, e.g. three picked customers give "3".
					setSelectedCustomerCount(String.valueOf(customs.size()));
					break;
				case 16:
					@SuppressWarnings("unchecked") ArrayList<JsActivityDetail.JsCouponKind> coupons = (ArrayList<JsActivityDetail.JsCouponKind>) data
							.getSerializableExtra("result_select_coupons");
					setSendCoupons(coupons);
					break;
				case 17:
					@SuppressWarnings("unchecked") ArrayList<JsActivityDetail.JsRecommendMileStone> recommendList = (ArrayList<JsActivityDetail.JsRecommendMileStone>) data
							.getSerializableExtra("result_recommend_list");
					setRecommendMilestones(recommendList);
					break;
				case 18:
					@SuppressWarnings("unchecked") ArrayList<JsActivityDetail.JsRechargeMileStone> rechargeList = (ArrayList<JsActivityDetail.JsRechargeMileStone>) data
							.getSerializableExtra("result_recharge_list");
					setRechargeMilestones(rechargeList);
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Moves both begin and end to the picked day while keeping their time of day: begin 09:00 and
	 * end 18:00, with a new date picked, become 09:00 and 18:00 on that day. Only the date label
	 * changes, since the span label already shows the times.
	 */
	protected void setActivityDate(long beginTime) {
		Calendar origin = Calendar.getInstance();
		origin.setTimeInMillis(activityDetail.getBeginTime());
		Calendar origin2 = Calendar.getInstance();
		origin2.setTimeInMillis(activityDetail.getEndTime());
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(beginTime);
		origin.set(Calendar.YEAR, cal.get(Calendar.YEAR));
		origin.set(Calendar.MONTH, cal.get(Calendar.MONTH));
		origin.set(Calendar.DATE, cal.get(Calendar.DATE));
		origin2.set(Calendar.YEAR, cal.get(Calendar.YEAR));
		origin2.set(Calendar.MONTH, cal.get(Calendar.MONTH));
		origin2.set(Calendar.DATE, cal.get(Calendar.DATE));
		activityDetail.setBeginTime(origin.getTimeInMillis());
		activityDetail.setEndTime(origin2.getTimeInMillis());
		viewHolder.activityDateTv.setText(formatDate(beginTime));
	}

	/**
	 * 返回开关下提示语的资源id，小于等于0时不显示提示语
	 */
	public abstract int getSwitchTipsResId(boolean checked);

	/**
	 * Stores both timestamps as given; the label shows only hours and minutes.
	 */
	private void setActivityTimeSpan(long begin, long end) {
		activityDetail.setBeginTime(begin);
		activityDetail.setEndTime(end);
		viewHolder.activityTimeSpanTv.setText(formatTime(begin) + "-"
				+ formatTime(end));
	}

	/**
	 * If either end is empty the whole range is cleared to null and the label emptied; the count
	 * request then sends -1 for both, and validateSelectGroup treats the row as unset. Otherwise
	 * the label shows both amounts with a currency unit.
	 */
	private void setTotalConsumption(String begin, String end) {
		if (TextUtils.isEmpty(begin)||TextUtils.isEmpty(end)){
			activityDetail.setTotalConsumptionBegin(null);
			activityDetail.setTotalConsumptionEnd(null);
			viewHolder.totalConsumeTv.setText("");
		}else{
			activityDetail.setTotalConsumptionBegin(begin);
			activityDetail.setTotalConsumptionEnd(end);
			viewHolder.totalConsumeTv.setText(begin + "元-" + end + "元");
		}
	}

	/**
	 * Same clearing rule; the label reads as a span of days ago, e.g. 7 and 30 give seven to
	 * thirty days ago.
	 */
	private void setRecentConsumption(String begin, String end) {
		if (TextUtils.isEmpty(begin)||TextUtils.isEmpty(end)){
			activityDetail.setRecentConsumptionTimeBegin(null);
			activityDetail.setRecentConsumptionTimeEnd(null);
			viewHolder.recentConsumeTv.setText("");
		}else{
			activityDetail.setRecentConsumptionTimeBegin(begin);
			activityDetail.setRecentConsumptionTimeEnd(end);
			viewHolder.recentConsumeTv.setText(begin + "天-" + end + "天前");
		}
	}

	/**
	 * Same clearing rule; the label shows a range of visit counts.
	 */
	private void setLastMonthConsumption(String begin, String end) {
		if (TextUtils.isEmpty(begin)||TextUtils.isEmpty(end)){
			activityDetail.setLastMonthTimesBegin(null);
			activityDetail.setLastMonthTimesEnd(null);
			viewHolder.lastMonthConsumeTv.setText("");
		}else{
			activityDetail.setLastMonthTimesBegin(begin);
			activityDetail.setLastMonthTimesEnd(end);
			viewHolder.lastMonthConsumeTv.setText(begin + "次-" + end + "次");
		}
	}

	/**
	 * Same clearing rule; the label shows a range of referred people.
	 */
	private void setRecommendedNum(String begin, String end) {
		if (TextUtils.isEmpty(begin)||TextUtils.isEmpty(end)){
			activityDetail.setRecommendedNumBegin(null);
			activityDetail.setRecommendedNumEnd(null);
			viewHolder.recommendNumTv.setText("");
		}else{
			activityDetail.setRecommendedNumBegin(begin);
			activityDetail.setRecommendedNumEnd(end);
			viewHolder.recommendNumTv.setText(begin + "人-" + end + "人");
		}
	}

	/**
	 * Hides the label when the joined names are empty, as for a null or empty list, and stores the
	 * list, even null, in the model.
	 */
	private void setAppointCustomers(
			ArrayList<JsAppointCustomerGroup.JsCustomer> customs) {
		String customStr = joinCustomerNames(customs);
		if (TextUtils.isEmpty(customStr)) {
			viewHolder.appointCustomerTv.setVisibility(View.GONE);
			viewHolder.appointCustomerTv.setText("");
		} else {
			viewHolder.appointCustomerTv.setVisibility(View.VISIBLE);
			viewHolder.appointCustomerTv.setText(customStr);
		}
		activityDetail.setAppointCustoms(customs);
	}

	/**
	 * Names joined by commas with none trailing: A, B, C give A,B,C; a null list gives an empty
	 * string.
	 */
	private String joinCustomerNames(
			ArrayList<JsAppointCustomerGroup.JsCustomer> customs) {
		if (null == customs) {
			return "";
		}
		StringBuffer nameBuffer = new StringBuffer();
		for (Iterator<JsAppointCustomerGroup.JsCustomer> iterator = customs
				.iterator(); iterator.hasNext(); ) {
			JsAppointCustomerGroup.JsCustomer jsCustomer = iterator.next();
			nameBuffer.append(jsCustomer.getName());
			if (iterator.hasNext()) {
				nameBuffer.append(",");
			}
		}
		return nameBuffer.toString();
	}

	/**
	 * Label text comes from JsActivityDetail.getCouponStr; requestLayout lets the label resize for
	 * the new text.
	 */
	private void setSendCoupons(
			ArrayList<JsActivityDetail.JsCouponKind> coupons) {
		activityDetail.setSendCoupons(coupons);
		String couponStr = JsActivityDetail.getCouponStr(coupons);
		viewHolder.sendCouponTv.setText(couponStr);
		viewHolder.sendCouponTv.requestLayout();
	}

	/**
	 * The list must not be null; the row is hidden when it is empty, and the model and adapter get
	 * the same list.
	 */
	private void setRecommendMilestones(
			ArrayList<JsActivityDetail.JsRecommendMileStone> list) {
		viewHolder.recommendSendLl.setVisibility((list.size() > 0) ? View.VISIBLE
				: View.GONE);
		activityDetail.setRecommendMilestone(list);
		recommendMilestoneAdapter.setItems(list);
	}

	private void setRechargeMilestones(
			ArrayList<JsActivityDetail.JsRechargeMileStone> list) {
		viewHolder.rechargeTotalLl.setVisibility((list.size() > 0) ? View.VISIBLE
				: View.GONE);
		activityDetail.setRechargeMilestone(list);
		rechargeMilestoneAdapter.setItems(list);
	}

	private void showDetail(JsActivityDetail detail) {
		// 初始化界面
		populateViews(detail);
	}

	/**
	 * Fills views only when the screen was opened to load a campaign. Each block is guarded by its
	 * row and writes through the same setters used for editor results, so labels and
	 * activityDetail take the same form on both paths.
	 */
	private void populateViews(JsActivityDetail detail) {
		if (loadFromRemote) {
			// 控件赋值
			if (null != viewHolder.switchLl) {
				viewHolder.switcherCb.setChecked(detail.isSwitchFlag());
				int tipsResId = getSwitchTipsResId(detail.isSwitchFlag());
				if (tipsResId <= 0) {
					viewHolder.switchTipsTv.setVisibility(View.GONE);
				} else {
					viewHolder.switchTipsTv.setVisibility(View.VISIBLE);
					viewHolder.switchTipsTv.setText(tipsResId);
				}
				if (!detail.isSwitchFlag() && (null != viewHolder.otherLayoutView)) {
					// INVISIBLE keeps the hidden fields' space; toggling the switch later sets
					// them VISIBLE or GONE.
					viewHolder.otherLayoutView.setVisibility(View.INVISIBLE);
				}
			}
			if (null != viewHolder.scoreSettingLl) {
				// Numbers become text here, so a stored score of 0 appears as 0 and must be
				// changed before a save passes.
				viewHolder.scoreSettingEt.setText(String.valueOf(detail
						.getScoreSetting()));
			}
			if (null != viewHolder.nameLl) {
				viewHolder.nameEt.setText(detail.getName());
			}
			if (null != viewHolder.tipsLl) {
				viewHolder.tipsEt.setText(detail.getTips());
			}
			if (null != viewHolder.festivalNameLl) {
				viewHolder.FestivalNameEt.setText(detail.getName());
			}
			if (null != viewHolder.rechargeSpanLl) {
				viewHolder.rechargeBeginEt.setText(String.valueOf(detail
						.getRechargeMin()));
				viewHolder.rechargeEndEt.setText(String.valueOf(detail
						.getRechargeMax()));
			}
			// Date comes before the span: setActivityDate rewrites begin and end from the model's
			// values, and setActivityTimeSpan then sets them to the fetched ones.
			if (null != viewHolder.activityDateLl) {
				// 活动日期
				setActivityDate(detail.getBeginTime());
			}
			if (null != viewHolder.activityTimeSpanLl) {
				// activity_time_span_ll
				setActivityTimeSpan(detail.getBeginTime(), detail.getEndTime());
			}
			if (null != viewHolder.totalConsumeLl) {
				// total_consume_ll
				setTotalConsumption(detail.getTotalConsumptionBegin(),
						detail.getTotalConsumptionEnd());
			}
			if (null != viewHolder.recentConsumeLl) {
				// recent_consume_ll
				setRecentConsumption(detail.getRecentConsumptionTimeBegin(),
						detail.getRecentConsumptionTimeEnd());
			}
			if (null != viewHolder.lastMonthConsumeLl) {
				// last_month_consume_ll
				setLastMonthConsumption(detail.getLastMonthTimesBegin(),
						detail.getLastMonthTimesEnd());
			}
			if (null != viewHolder.recommendNumLl) {
				// recommend_num_ll
				setRecommendedNum(detail.getRecommendedNumBegin(),
						detail.getRecommendedNumEnd());
			}
			if (null != viewHolder.appointCustomerLl) {
				// appoint_customer_ll
				setAppointCustomers(detail.getAppointCustoms());
			}
			if (null != viewHolder.sendScoreLl) {
				// send_score_ll
				viewHolder.sendScoreEt.setText(String.valueOf(detail
						.getSendScoreNum()));
			}
			if (null != viewHolder.sendCouponLl) {
				// send_coupon_ll
				setSendCoupons(detail.getSendCoupons());
			}
			if (null != viewHolder.recommendSendLl) {
				setRecommendMilestones(detail.getRecommendMilestone());
			}
			if (null != viewHolder.rechargeTotalLl) {
				setRechargeMilestones(detail.getRechargeMilestone());
			}
			if (null != viewHolder.messageNotifyLl) {
				viewHolder.messageNotifyCb.setChecked(detail
						.isMessageNotifyFlag());
			}
		}
	}

	/**
	 * 如果为空，则返回"-1"
	 */
	public String valueOrDefault(String text) {
		// Null or empty becomes the string -1, used for every unset filter bound in the count
		// request.
		return TextUtils.isEmpty(text) ? "-1" : text;
	}

	/**
	 * Stops the saved campaign; on success a tip dialog appears, and dismissing it returns
	 * RESULT_OK and closes the screen.
	 */
	class StopActivityTask extends
			UIAsyncTask<JsActivityDetail> {

		// 停止即关闭该活动(BusinessManager.executeTask 以活动编号关闭)
		public StopActivityTask(Context context) {
			super(context);
		}

		@Override
		public void onPrepare(AsyncTaskCallBack callBack) {
			callBack.setTipsMessage("请稍候");
			callBack.setContentView(View.GONE);
		}

		@Override
		public void onSucceededInUIThread(JsActivityDetail result) {
			String message = "活动停止设置成功";
			DialogHelper.tipMessage(MarketingCampaignDetailActivity.this, message,
					new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							setResult(RESULT_OK);
							finish();
						}
					});
		}

		@Override
		public void onFailedInUIThread(String message) {
			// The failure text gets a prefix and goes to the base handling.
			super.onFailedInUIThread("活动停止设置失败：" + message);
		}

		@Override
		public JsActivityDetail performTask(String taskInput) throws NdException {
			// Returns the unchanged model; the success callback does not use it.
			ManagerFactory.getBusinessManager().executeTask(activityDetail.getId());
			return activityDetail;
		}
	}

	/**
	 * task 用于从服务器拉取活动信息
	 */
	class GetMarketCampaignDetailTask extends
			UIAsyncTask<JsActivityDetail> {

		public GetMarketCampaignDetailTask(Context context) {
			super(context);
		}

		@Override
		public void onPrepare(AsyncTaskCallBack callBack) {
			callBack.setContentView(View.GONE);
			callBack.setTipsMessage("请稍候");
		}

		@Override
		public void onSucceededInUIThread(JsActivityDetail result) {
			// The result replaces the model before showDetail, so later setters and checks write
			// into the fetched object.
			activityDetail = result;
			showDetail(result);
		}

		@Override
		public void onFailedInUIThread(String message) {
			// On failure the user can retry the fetch from the dialog. Cancelling closes the
			// dialog and the screen.
			DialogHelper.showOkCancelDialogWithCallBack(
					MarketingCampaignDetailActivity.this, message,
					new ConfirmCancelCallBack() {

						@Override
						public void onOkClicked(Dialog dialog, View view) {
							// Retrying starts a fresh task instance rather than reusing this one.
							dialog.dismiss();
							// 重新拉取
							new GetMarketCampaignDetailTask(
									MarketingCampaignDetailActivity.this).start();
						}

						@Override
						public void onCancelClicked(Dialog dialog, View view) {
							dialog.dismiss();
							finish();
						}
					});
		}

		@Override
		public JsActivityDetail performTask(String taskInput) throws NdException {
			// The detail is fetched by campaign type, not by id.
			return ManagerFactory.getBusinessManager().getActivityDetail(type);
		}
	}

	class SaveMarketCampaignDetailTask extends
			UIAsyncTask<JsActivityDetail> {

		public SaveMarketCampaignDetailTask(Context context) {
			super(context);
		}

		@Override
		public void onPrepare(AsyncTaskCallBack callBack) {
			callBack.setTipsMessage("请稍候");
			callBack.setContentView(View.GONE);
		}

		@Override
		public void onSucceededInUIThread(JsActivityDetail result) {
			DialogHelper.tipMessage(MarketingCampaignDetailActivity.this,
					"保存成功", new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							// Closing the success tip reports RESULT_OK to the caller and ends the
							// screen.
							setResult(RESULT_OK);
							finish();
						}
					});
		}

		@Override
		public void onFailedInUIThread(String message) {
			super.onFailedInUIThread("保存失败：" + message);
		}

		@Override
		public JsActivityDetail performTask(String taskInput) throws NdException {
			// Sends the whole model together with the type; the model itself is returned
			// unchanged.
			ManagerFactory.getBusinessManager().buildActivityLink(type,
					activityDetail);
			return activityDetail;
		}
	}

	class GetStrategyNumTask extends
			UIAsyncTask<Integer> {

		public GetStrategyNumTask(Context context) {
			super(context);
		}

		@Override
		public void onPrepare(AsyncTaskCallBack callBack) {
			callBack.setTipsMessage("请稍候");
			// The count label reads 00 while the request runs and again on failure.
			viewHolder.strategyNumNumTv.setText("00");
		}

		@Override
		public void onSucceededInUIThread(Integer result) {
			StringBuilder num = new StringBuilder();
			// Pads to two digits: 7 shows as 07, 12 as 12, and 123 stays 123.
			if (result < 10) {
				num.append(0);
			}
			num.append(result);
			viewHolder.strategyNumNumTv.setText(num.toString());
		}

		@Override
		public void onFailedInUIThread(String message) {
			viewHolder.strategyNumNumTv.setText("00");
		}

		@Override
		public Integer performTask(String taskInput) throws NdException {
			// Customers are reduced to id-only objects; a null list stays null in the request.
			ArrayList<JsAppointCustomerGroup.JsAppointCustomerJson> appointCustoms = null;
			if (activityDetail.getAppointCustoms() != null) {
				appointCustoms = new ArrayList<>();
				for (JsAppointCustomerGroup.JsCustomer customer : activityDetail.getAppointCustoms()) {
					appointCustoms.add(new JsAppointCustomerGroup.JsAppointCustomerJson(customer.getId()));
				}

			}
			// Unset bounds go as -1 through valueOrDefault, so a cleared range reaches the server
			// as -1 to -1.
			JsGetStrategyNumRequestJson requestJson = new JsGetStrategyNumRequestJson(
					valueOrDefault(activityDetail.getTotalConsumptionBegin()),
					valueOrDefault(activityDetail.getTotalConsumptionEnd()),
					valueOrDefault(activityDetail.getRecommendedNumBegin()),
					valueOrDefault(activityDetail.getRecommendedNumEnd()),
					valueOrDefault(activityDetail.getLastMonthTimesBegin()),
					valueOrDefault(activityDetail.getLastMonthTimesEnd()),
					valueOrDefault(activityDetail.getRecentConsumptionTimeBegin()),
					valueOrDefault(activityDetail.getRecentConsumptionTimeEnd()),
					appointCustoms);
			String body = JsonUtil.getGson().toJson(requestJson);
			ActivityNumHolder result = ManagerFactory.getBusinessManager()
					.getStrategyNum(body);
			// Only the count from the server's reply is returned, and onSucceededInUIThread
			// formats it.
			return result.getActivityNum();
		}
	}
}
