/*
 * Recharge screen for one of two card modes chosen from the intent: a stored-value card, described
 * by cardForBuy, or a count card, described by card and numberCard. onCreate reads the extras,
 * sets up the views and starts helper tasks that fill in card type details through package-visible
 * fields. The user then sets the amount, the worker or workers, the payment method and the bill
 * date. onConfirmRecharge validates this input, asks for confirmation when debt would remain, and
 * submits through ReChargeTask, which finishes the screen with a result. The broadcast receiver
 * and EventBus registration made during creation are both removed in onDestroy.
 */
package com.nd.hairdressing.page.shopoperation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.common.utils.TimeUtil;
import com.nd.hairdressing.dao.net.model.JSWorkerForPerformance;
import com.nd.hairdressing.dao.net.model.JsCard;
import com.nd.hairdressing.dao.net.model.JsCardForBuy;
import com.nd.hairdressing.dao.net.model.JsCardType;
import com.nd.hairdressing.dao.net.model.JsNumberCardForBuy;
import com.nd.hairdressing.dao.net.model.JsServiceWorker;
import com.nd.hairdressing.dao.net.model.JsWorker;
import com.nd.hairdressing.dao.net.parser.CardForBuyParser;
import com.nd.hairdressing.dao.net.parser.ServiceWorkerParser;
import com.nd.hairdressing.envsetting.MobclickAgent;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.PingHeadFragmentActivity;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.DialogUtils;
import com.nd.hairdressing.util.LogUtil;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.view.CustomAlertDialog;
import com.nd.hairdressing.view.PriceEditText;
import com.nd.hairdressing.view.alertdialog.NDAlertDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CardRechargeActivity extends PingHeadFragmentActivity {

	private TextView balanceText;
	private TextView kindText;
	private TextView serialText;
	private TextView debtText;

	private PriceEditText priceEdit;
	private Button quick100Button;
	private Button quick200Button;
	private Button quick300Button;
	private Button quick500Button;
	private Button quick800Button;
	private Button quick1000Button;

	private TextView workerNameText;
	private RadioButton cashRadio;
	private RadioButton cardRadio;
	private LinearLayout smsLayout;
	CheckBox sendSmsCheckBox;
	private Button confirmButton;
	/**
	 * year, month and day hold the date picker's current selection. month uses Calendar.MONTH
	 * numbering, which starts at 0.
	 */
	int year;
	int month;
	int day;

	/**
	 * Replaced as a whole by onEventMainThread. The price watcher splits the typed amount evenly
	 * across its entries.
	 */
	List<JSWorkerForPerformance> performanceWorkers = new ArrayList<JSWorkerForPerformance>();

	private JsCardForBuy cardForBuy;

	private CheckBox noCountCheckBox;

	/**
	 * Read from the "CARD" extra in both modes. The stored-value branch also takes the account
	 * balance, given balance and trailing debt from this object.
	 */
	JsCard card;

	private String customerId;

	private View storeCardPanel;

	private View numberCardPanel;

	/**
	 * Read only when no cardForBuy was parsed. Being non-null together with card is what puts the
	 * screen into count-card mode.
	 */
	JsNumberCardForBuy numberCard;
	TextView countText;
	TextView amountText;
	JsCardType cardType;
	private View divider;

	private View dateRow;

	TextView dateText;

	/**
	 * Bill time in milliseconds. A 0 from the intent means "use now", and the value is divided by
	 * 1000 before it is sent.
	 */
	long billTime;
	private String saleWorkerId;
	private CardRechargeActivity$SettingReceiver settingReceiver;
	/**
	 * Only controls whether crossShopIcon shows on the stored-value titles.
	 */
	private boolean crossShop = false;

	/**
	 * Applies the themed drawables to the cash and card radio buttons and to the send-SMS
	 * checkbox.
	 */
	private void applyButtonDrawables() {

		((RadioButton) findViewById(R.id.radio1))
				.setButtonDrawable(ThemeFactory.getInstance().getRadioButtonDrawable());
		((RadioButton) findViewById(R.id.radio2))
				.setButtonDrawable(ThemeFactory.getInstance().getRadioButtonDrawable());
		((CheckBox) findViewById(R.id.chkbox))
				.setButtonDrawable(ThemeFactory.getInstance().getCheckBoxDrawable());

	}
	
	
	private void readIntentExtras() {
		try{
			// If the "JSON" extra is missing or does not parse, the error is only logged.
			// cardForBuy then stays null, which lets the count-card extra be read below.
			cardForBuy = (JsCardForBuy) new CardForBuyParser().parseObjectText(getIntent().getStringExtra("JSON"));
		} catch (Throwable  e) {
			LogUtil.logVerbose(e.getMessage());
		}
	
		card = (JsCard) getIntent().getSerializableExtra("CARD");
		if (cardForBuy == null) {
		
		numberCard = (JsNumberCardForBuy) getIntent().getSerializableExtra("NUMBER_CARD_CHARGE");
		}
		
		// bill_time defaults to 0, which initViews treats as "today".
		billTime = getIntent().getLongExtra("bill_time", 0);
		
		customerId = getIntent().getStringExtra("customer_id");
		
		crossShop = getIntent().getBooleanExtra("cross_shop", false);
	}
	
	
	private boolean isCardRecharge() {
		// Both objects must be present. A card given with no "NUMBER_CARD_CHARGE" extra is handled
		// as the stored-value mode.
		return card != null && numberCard != null;
	}

	private void initViews() {

		boolean isCardRecharge = isCardRecharge();
		Intent intent = getIntent();
		if (isCardRecharge) {
			super.setTitleText("次数卡充值");
		} else {
			// A filling_money_title extra of 1 selects the top-up title, and any other value
			// selects the stored-value title. Both titles show the cross-shop icon according to
			// crossShop.
			if (intent.getIntExtra("filling_money_title", 0) == 1) {
				super.setTitleText("补款充值");
				crossShopIcon.setVisibility(crossShop ? View.VISIBLE : View.GONE);
			} else {
				super.setTitleText("储值卡充值");
				crossShopIcon.setVisibility(crossShop ? View.VISIBLE : View.GONE);
			}
		}
		
		storeCardPanel.setVisibility(isCardRecharge ? View.GONE : View.VISIBLE);
		givenPanel.setVisibility(isCardRecharge ? View.GONE : View.VISIBLE);
		numberCardPanel.setVisibility(isCardRecharge ? View.VISIBLE : View.GONE);
		minRechargeText.setVisibility(isCardRecharge ? View.GONE : View.VISIBLE);
		

		// The given-amount row appears only when the system config enables it and the screen is
		// not in count-card mode.
		givenRow.setVisibility(ApiManager.getSystemConfig().isGivenEnalbe() && !isCardRecharge ? View.VISIBLE : View.GONE);
		givenText.setVisibility(ApiManager.getSystemConfig().isGivenEnalbe() && !isCardRecharge ? View.VISIBLE : View.GONE);
		
		if (isCardRecharge) {
			kindText.setText(card.getKind().getKindName() + "    "
					+ card.getSerialNum());
			// A count card with trailing debt shows the debt and skips getNumberCardDetail,
			// leaving the amount to be entered through the amountText dialog. Without debt, that
			// task fills in the count and the default amount.
			if (card.getDebtTotal() > 0) {
				debtText.setText("欠尾款 " + Utils.formatMoney(card.getDebtTotal()) + "元");
				debtText.setVisibility(View.VISIBLE);
				balanceText
				.setText("剩余次数 " + card.getServiceRemaindCount() + "次");
			} else {
				balanceText
						.setText("剩余次数 " + card.getServiceRemaindCount() + "次");
				debtText.setVisibility(View.GONE);
				new CardRechargeActivity$getNumberCardDetail(this, this, 0).execute();
			}
		} else if (cardForBuy != null) {
			kindText.setText(cardForBuy.getKind().getKindName() + "    "
					+ cardForBuy.getSerialNum());

			// The given balance comes from card's account, while the heading above uses
			// cardForBuy's kind and serial.
			givenText.setText(getString(R.string.given_balance, Utils.formatMoney(card.getAccount().getGiven())));
			
			// Loads the card type so that the minimum recharge label can be filled in.
			new CardRechargeActivity$GetStoreCardDetail(this, this, R.string.progress_hold_on).execute();

			// There are three display cases. A negative balance with no trailing debt shows as
			// arrears by absolute value, so -50 shows as 50. Trailing debt above 0 shows the debt
			// line plus the balance. Otherwise only the balance is shown.
			if (card.getAccount().getAccountBanlance() < 0
					&& card.getDebtTotal() <= 0) {
				balanceText.setText("欠款 "
						+ Utils.formatMoney(Math.abs(card.getAccount()
								.getAccountBanlance())) + "元");
				debtText.setVisibility(View.GONE);
			} else if (card.getDebtTotal() > 0) {
				debtText.setText("欠尾款 "
						+ Utils.formatMoney(card.getDebtTotal()) + "元");
				debtText.setVisibility(View.VISIBLE);
				balanceText.setText("余额 "
						+ Utils.formatMoney(card.getAccount()
								.getAccountBanlance()) + "元");
			} else {
				balanceText.setText("余额 "
						+ Utils.formatMoney(card.getAccount()
								.getAccountBanlance()) + "元");
				debtText.setVisibility(View.GONE);
			}

		}
		
		// The receiver refreshes the SMS option whenever the settings action is broadcast. It must
		// stay registered until onDestroy unregisters it.
		settingReceiver = new CardRechargeActivity$SettingReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(getResources().getString(R.string.action_setting));
		registerReceiver(settingReceiver, filter);

		final Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		// The end of today is passed to the date picker as maxDate. It is computed before any
		// intent bill time replaces year, month and day.
		maxDate = TimeUtil.getEndOfDayMillis(year, month, day);
		// A non-zero bill time from the intent sets both the picker fields and the shown date.
		// Otherwise the current time becomes billTime.
		if (billTime != 0) {
			calendar.setTimeInMillis(billTime);
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH);
			day = calendar.get(Calendar.DAY_OF_MONTH);
			dateText.setText(com.nd.hairdressing.util.TimeUtil
					.formatMillisWithPattern(billTime, "yyyy-MM-dd"));
		} else {
			billTime = calendar.getTimeInMillis();
			dateText.setText(com.nd.hairdressing.util.TimeUtil
					.formatMillisWithPattern(calendar.getTimeInMillis(),
							"yyyy-MM-dd"));

		}
		
		// The customer's SMS history is queried only when SMS is enabled and a customer id was
		// supplied. The action's result sets sendSmsCheckBox.
		if (ApiManager.getInstance().isSmsEnabled() && !StringUtil.isEmpty(customerId)) {
			runAction(new CardRechargeActivity$GetSmsHistoryStatusAction(this, customerId));
		}
	}

	private void addPriceWatcher() {
		priceEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			/*
			 * afterTextChanged(Editable s) 表示内容已经改变之后
			 */
			@Override
			public void afterTextChanged(Editable s) {
				// An empty field counts as 0, and unparseable text also falls back to 0 through
				// the default.
				double money = TextUtils.isEmpty(s.toString()) ? 0 : StringUtil.parseDouble(s.toString(), 0D);

				// Each worker gets an equal share, for example 300 split across 3 workers is 100
				// each. With no workers the loop does not run, so no division takes place.
				int count = performanceWorkers.size();
				for(int i=0;i <count;i++){
					JSWorkerForPerformance workerForPerformance	= performanceWorkers.get(i);
					workerForPerformance.setMoney(money / count);
				}
			}});
	}

	/**
	 * Copies the entered amount into the request object as a side effect. It then checks the
	 * workers and the payment method and sets cashType. The first failure shows a toast and
	 * returns false.
	 */
	private boolean validateInput() {
		if (isCardRecharge()) {
			// Card id and the first accumulation service id are copied onto numberCard. The amount
			// is parsed from amountText after removing 元, so "150.00元" becomes 150.0. A result of
			// 0 or below, including unparseable text, is rejected.
			numberCard.setCardId(card.getId());
			numberCard.setId(card.getAccumulationServices().get(0).getId());
			double money = StringUtil.parseDouble(amountText.getText().toString()
					.trim().replaceAll("元", ""), 0D);
			numberCard.setMoney(money);
			if (money <= 0) {
				Toast.makeText(CardRechargeActivity.this, "请输入充值金额",
						Toast.LENGTH_SHORT).show();
				amountText.requestFocus();
				return false;
			}
		} else {
			// Any parse failure of the price text, such as an empty string, is caught here and
			// reported as a missing amount.
			try {
				double money = Double.parseDouble(priceEdit.getPriceText());
				cardForBuy.setMoney(money);
			} catch (Exception e) {
				Toast.makeText(CardRechargeActivity.this, "请输入充值金额",
						Toast.LENGTH_SHORT).show();
				priceEdit.requestFocus();
				return false;
			}
		}

		// Stored-value recharges need at least one performance worker from the event. Count cards
		// need saleWorkerId from the worker picker.
		if (!isCardRecharge()) {
			if (performanceWorkers.size() <= 0) {
				Toast.makeText(CardRechargeActivity.this, "请选择充值员工",
						Toast.LENGTH_SHORT).show();
				return false;
			}
		} else {
			if (TextUtils.isEmpty(saleWorkerId)) {
				Toast.makeText(CardRechargeActivity.this, "请选择充值员工",
						Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		// cashType is 1 for cashRadio and 2 for cardRadio. If neither is checked the submission
		// stops.
		if (cashRadio.isChecked()) {
			cashType = 1;
		} else if (cardRadio.isChecked()) {
			cashType = 2;
		} else {
			Toast.makeText(CardRechargeActivity.this, "请选择支付方式",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	final void requestNumberCardGenerate() {
		// The server's answer updates countText through GetNumberCardGenerate.
		new CardRechargeActivity$GetNumberCardGenerate(this, this, R.string.progress_hold_on).execute(numberCard);
	}

	final void submitNumberCardRecharge() {
		// Converts milliseconds to seconds, so 90000 becomes 90.
		numberCard.setBillTime(billTime / 1000L);
		
		new CardRechargeActivity$ReChargeTask(this, this, R.string.progress_hold_on).execute(numberCard);
	}

	private void onConfirmRecharge() {
		// Every submission path below depends on validateInput having already stored the amount
		// and set cashType.
		if (validateInput()) {

			if (isCardRecharge()) {
				numberCard.setSaleWorkerID(saleWorkerId);
				numberCard.setCashType(cashType);
				numberCard.setSensSms(sendSmsCheckBox.isChecked() ? 1 : 0);
				// Count cards compare the amount with the trailing debt. For example, a debt of
				// 200 and an amount of 150 give -50, which opens a confirmation showing 50.
				// Exactly 0 submits at once, and a positive difference is rejected with a toast.
				double balanceNumberCard = numberCard.getMoney()
						- card.getDebtTotal();
				if (balanceNumberCard < 0) {
					new CustomAlertDialog(CardRechargeActivity.this, "充值确认",
							"该卡还欠尾款 ￥"
									+ Utils.formatMoney(Math
											.abs(balanceNumberCard)) + "，是否继续？") {

						@Override
						protected void onConfirm() {
							submitNumberCardRecharge();
						}

						@Override
						protected void onCancel() {

						}
					}.createDialog().show();

				} else if (balanceNumberCard == 0) {

					submitNumberCardRecharge();

				} else {
					Toast.makeText(CardRechargeActivity.this, "充值金额不能大于欠尾款",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				cardForBuy.setCashType(cashType);
				cardForBuy.setSaleWorkers(performanceWorkers);
				cardForBuy.setNoCount(noCountCheckBox.isChecked() ? 1 : 0);
				cardForBuy.setSendSms(sendSmsCheckBox.isChecked() ? 1 : 0);
				// The given amount is parsed from givenEdit and defaults to 0 when empty or
				// unparseable.
				cardForBuy.setGiven(StringUtil.parseDouble(givenEdit.getText().toString(), 0D));
				// Stored-value cards first check the account balance after the recharge. For
				// example, -300 plus 100 gives -200, which opens a confirmation showing 200.
				double balance = card.getAccount().getAccountBanlance()
						+ cardForBuy.getMoney();

				if (balance < 0) {
					new CustomAlertDialog(CardRechargeActivity.this, "充值确认",
							"该卡还欠款 ￥" + Utils.formatMoney(Math.abs(balance))
									+ "，是否继续？") {

						@Override
						protected void onConfirm() {
							submitRecharge();
						}

						@Override
						protected void onCancel() {

						}
					}.createDialog().show();
				} else {
					// Only when the account would not be negative is the amount compared with the
					// trailing debt. An amount below the debt asks for confirmation, and anything
					// else submits directly.
					double balanceStroeS = cardForBuy.getMoney()
							- card.getDebtTotal();
					if (balanceStroeS < 0) {

						new CustomAlertDialog(CardRechargeActivity.this, "充值确认",
								"该卡还欠尾款 ￥"
										+ Utils.formatMoney(Math
												.abs(balanceStroeS)) + "，是否继续？") {

							@Override
							protected void onConfirm() {
								submitRecharge();
							}

							@Override
							protected void onCancel() {

							}
						}.createDialog().show();
					} else {
						submitRecharge();
					}

				}
			}
		}

	}
	

	
	/**
	 * 设置开启短信
	 */
	final void refreshSmsOption() {
		// Resets the checkbox to the global SMS setting and hides the whole SMS row when SMS is
		// disabled. It runs at the end of onCreate and on each settings broadcast.
		boolean isSmsEnabled = ApiManager.getInstance().isSmsEnabled();
		sendSmsCheckBox.setChecked(isSmsEnabled);
		smsLayout.setVisibility(isSmsEnabled ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * 充值
	 */
	final void submitRecharge() {
		// Seconds are sent, as in submitNumberCardRecharge. ReChargeTask sees a JsCardForBuy and
		// calls rechargeCard.
		cardForBuy.setBillTime(billTime / 1000L);
		
		new CardRechargeActivity$ReChargeTask(this, this, R.string.progress_hold_on).execute(cardForBuy);
	}

	/**
	 * Set only inside validateInput and read only after it returns true.
	 */
	private int cashType;

	/**
	 * Made visible and filled in by GetStoreCardDetail, and hidden in count-card mode.
	 */
	TextView minRechargeText;

	@Override
	protected void onSaveExtras(Bundle bundle) {
		// Only saleWorkerId is kept across recreation, under this key.
		bundle.putString("CardRechargeActivity:workerId",
				saleWorkerId);
		super.onSaveExtras(bundle);
	}

	@Override
	protected void onRestoreExtras(Bundle bundle) {
		String workerId = bundle.getString("CardRechargeActivity:workerId");
		// An empty saved value does not overwrite a worker id that is already set.
		if (!TextUtils.isEmpty(workerId)) {
			saleWorkerId = workerId;
		}
		super.onRestoreExtras(bundle);
	}

	@Override
	public void onOtherClick(int id) {
		switch (id) {
		case R.id.backButton:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.workerNameText:
			// Count cards open the simple worker picker, which answers through onActivityResult
			// with request 1005. Stored-value cards launch the performance picker with the current
			// amount, or 0 when empty, and the current list. The 1 passed there is the position
			// that onEventMainThread checks.
			if (isCardRecharge()) {
				Intent intent = new Intent(CardRechargeActivity.this,
						WorkerSelectActivity.class);
				intent.putExtra("ID", -1000);
				intent.putExtra("NAME",
						getResources().getString(R.string.worker_select));
				startActivityForResult(intent, 1005);
			} else {
				
				WorkerSelectWithPerformanceActivity.launch(this, 1,
                        !TextUtils.isEmpty(priceEdit.getPriceText())? StringUtil.parseDouble(priceEdit.getPriceText(), 0D) : 0 ,
						performanceWorkers);
			}
			break;
		case R.id.amountText:
			NDAlertDialog.Builder builder = new NDAlertDialog.Builder(this);

			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.dialog_input_layout, null);
			builder.setView(layout);
			final EditText text = (EditText) layout
					.findViewById(R.id.input_text);
			// The input is pre-filled with the trailing debt when there is one.
			if (card.getDebtTotal() > 0) {
				text.setText(card.getDebtTotal() + "");
			}

			builder.setTitle("充值金额");
			builder.setPositiveButton(getResources().getString(R.string.save),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Unparseable input becomes 0 and is still sent to the server.
							// validateInput rejects that amount later at confirmation.
							String value = text.getText().toString().trim();
							numberCard.setCardId(card.getId());
							numberCard.setMoney(StringUtil.parseDouble(value, 0D));
							numberCard.setId(card.getAccumulationServices()
									.get(0).getId());
							amountText.setText(Utils.formatMoney(numberCard
									.getMoney()) + "元");
							requestNumberCardGenerate();
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							dialog.dismiss();
						}
					});
			builder.create().show();
			break;
		case R.id.btnQuick100:
			// Setting the text fires the price watcher, which re-splits the amount across the
			// workers.
			priceEdit.setText("100");
			break;
		case R.id.btnQuick200:
			priceEdit.setText("200");
			break;
		case R.id.btnQuick300:
			priceEdit.setText("300");
			break;
		case R.id.btnQuick500:
			priceEdit.setText("500");
			break;
		case R.id.btnQuick800:
			priceEdit.setText("800");
			break;
		case R.id.btnQuick1000:
			priceEdit.setText("1000");
			break;
		case R.id.btnConfirm:
			MobclickAgent.onEvent(this, "charge");
			onConfirmRecharge();
			break;
			
		case R.id.dateRow:
			// Only year, month and day are changed on a fresh Calendar, so the hour and minute of
			// the moment of picking stay in billTime.
			DialogUtils.showDatePickerDialog(this, "开卡日期", year, month, day,
					new DialogUtils.DateDialogClick() {

						@Override
						public void onDateSelected(int year1, int month1,
								int day1) {
							year = year1;
							month = month1;
							day = day1;
							Calendar calendar = Calendar.getInstance();
							calendar.set(year, month, day);
							billTime = calendar.getTimeInMillis();
							dateText.setText(com.nd.hairdressing.util.TimeUtil
									.formatMillisWithPattern(
											calendar.getTimeInMillis(),
											"yyyy-MM-dd"));

						}
					}, maxDate);
				break;
		}
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.act_card_recharge_chargemoney;
	}

	private View givenPanel;

	private EditText givenEdit;

	private TextView givenText;

	private View givenRow;
	
	private ImageView crossShopIcon;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 0 is RESULT_CANCELED, so any other result code is handled.
		if (resultCode != 0) {
			switch (requestCode) {

			case 1005:
				try {
					// A missing or unparseable reply is only printed, and the previous worker and
					// label stay as they were.
					JsServiceWorker serviceBean = (JsServiceWorker) new ServiceWorkerParser()
							.parseObjectText(data.getStringExtra("JSON"));
					JsWorker userVO = serviceBean.getWorker();
					saleWorkerId = userVO.getId();
					workerNameText.setText(userVO.obtainName());
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			}
		}
	}

	/**
	 * End-of-today limit for the bill date picker, set in initViews.
	 */
	private long maxDate;
	
	@Override
	public void onContentChanged() {
		// Android calls this once the content view is set. It binds every view field and click
		// listener, all of which later steps in onCreate need.
		super.onContentChanged();

		storeCardPanel = findViewById(R.id.storeCardMoneyLayout);
		givenPanel = findViewById(R.id.givenPanel);
		numberCardPanel = findViewById(R.id.numberCardMoneyLayout);
		countText = (TextView) findViewById(R.id.countText);
		amountText = (TextView) findViewById(R.id.amountText);
		amountText.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);

		balanceText = (TextView) findViewById(R.id.balanceText);
		minRechargeText = (TextView) findViewById(R.id.minRecharge);
		kindText = (TextView) findViewById(R.id.kindText);
		serialText = (TextView) findViewById(R.id.serialText);
		debtText = (TextView)findViewById(R.id.debtText);
		priceEdit = (PriceEditText) findViewById(R.id.value_edit);
		quick100Button = (Button) findViewById(R.id.btnQuick100);
		quick100Button.setOnClickListener(this);
		quick200Button = (Button) findViewById(R.id.btnQuick200);
		quick200Button.setOnClickListener(this);
		quick300Button = (Button) findViewById(R.id.btnQuick300);
		quick300Button.setOnClickListener(this);
		quick500Button = (Button) findViewById(R.id.btnQuick500);
		quick500Button.setOnClickListener(this);
		quick800Button = (Button) findViewById(R.id.btnQuick800);
		quick800Button.setOnClickListener(this);
		quick1000Button = (Button) findViewById(R.id.btnQuick1000);
		quick1000Button.setOnClickListener(this);

		workerNameText = (TextView) findViewById(R.id.workerNameText);
		workerNameText.setOnClickListener(this);
		cashRadio = (RadioButton) findViewById(R.id.radio1);
		cardRadio = (RadioButton) findViewById(R.id.radio2);
		smsLayout = (LinearLayout) findViewById(R.id.sendSmsLayout);
		sendSmsCheckBox = (CheckBox) findViewById(R.id.chkbox);
		confirmButton = (Button) findViewById(R.id.btnConfirm);
		confirmButton.setOnClickListener(this);
		noCountCheckBox = (CheckBox) findViewById(R.id.nocount_check);
		divider = findViewById(R.id.divider);

		givenRow = findViewById(R.id.givenRow);
		
		givenEdit = (EditText)findViewById(R.id.givenEdit);
		givenText = (TextView)findViewById(R.id.givenText);
		
		dateRow = findViewById(R.id.dateRow);
		dateRow.setOnClickListener(this);
		dateText = (TextView) findViewById(R.id.dateText);
		crossShopIcon = (ImageView)findViewById(R.id.crossShopIcon);
	}

	@Override
	public void onCreate(Bundle saveInstance) {
		super.onCreate(saveInstance);
		// Registers this activity so that onEventMainThread receives worker selections. The
		// registration is removed in onDestroy.
		EventBus.getDefault().register(this);

		applyButtonDrawables();
		
		// The extras must be read before initViews, which decides the mode from card, cardForBuy
		// and numberCard.
		readIntentExtras();
		
		initViews();

		addPriceWatcher();

		// Runs last, so the checkbox starts from the global SMS setting.
		refreshSmsOption();
	}

	@Override
	protected void onDestroy() {
		// Undoes the receiver and EventBus registrations made during onCreate.
		unregisterReceiver(settingReceiver);
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(WorkEventType.OnWorkerSelectWithPerformance event) {
		// Only selections made with position 1 are taken, matching the launch in onOtherClick.
		if (event.position == 1) {
			performanceWorkers = event.workers;
			StringBuffer sb = new StringBuffer();
			int size = performanceWorkers.size();
			for (int i = 0; i < size; i++) {
				JSWorkerForPerformance bean = performanceWorkers.get(i);
				sb.append(bean.obtainName());
				// Names are joined with "、" and no separator follows the last one, giving for
				// example A、B、C.
				if (i < size - 1) {
					sb.append("、");
				}
			}
			workerNameText.setText(sb.toString());
		}
	}
}
