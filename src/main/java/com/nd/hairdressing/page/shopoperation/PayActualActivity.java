/*
 * Lets the user set the amount actually charged for a total passed in by the caller, pick a
 * price-change reason from a list loaded from the server, and add a note. The input works one of
 * two ways, chosen by the incoming title. If the title is "实收金额", the field takes a waived amount
 * that is subtracted from the total. Otherwise it takes the charged amount directly. onCreate
 * reads the extras and then starts loadTask; the views are filled only after the reason list
 * arrives. On confirm, the chosen reason, note and amount go back to the caller as a JSON result.
 */
package com.nd.hairdressing.page.shopoperation;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JsPayment;
import com.nd.hairdressing.dao.net.model.JsWaterbrand;
import com.nd.hairdressing.dao.net.model.JsWaterbrandList;
import com.nd.hairdressing.dao.net.parser.PaymentParser;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.PingHeadFragmentActivity;
import com.nd.hairdressing.util.LogUtil;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.view.PriceEditText;

public class PayActualActivity extends PingHeadFragmentActivity
{

	/**
	 * 改价原因菜单项 Id
	 */
	private final int contextMenuGroupId = 1;
	/**
	 * 金额
	 */
	double total;
	/**
	 * Incoming reason and note; the OK handler compares against them to detect that nothing was
	 * changed.
	 */
	String reasonType;
	String reasonDesc;
	/**
	 * Besides setting the header, this value selects the input mode: only the exact literal "实收金额"
	 * turns on waived-amount mode.
	 */
	String title;
	/**
	 * 页面UI句柄
	 */
	PayActViewHolder viewHolder = new PayActViewHolder();
	/**
	 * 当前项目所选择的折扣原因id
	 */
	private String selectedReasonType = "-1";

	/**
	 * 改价原因数据
	 */
	JsWaterbrandList reasonList = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before bindListeners, because the text watcher and refreshViews branch on title
		// and total.
		readIntentExtras();
		bindListeners();
		if (title != null)
			super.setTitleText(title);
		else
			super.setTitleRes(R.string.text_actual_payment);

		// Views are filled in loadTask's success callback rather than here, because refreshViews
		// looks up the preselected reason name in reasonList.
		runAction(loadTask);

	}

	/**
	 * 1.读取页面传入参数
	 */
	private void readIntentExtras()
	{
		Intent intent = getIntent();
		if (intent != null)
		{
			total = intent.getDoubleExtra("PARAM_TOTAL", 0.00);
			reasonType = intent.getStringExtra("PARAM_REASONTYPE");
			// "0" is treated like "-1", the value selectedReasonType starts with and that means no
			// reason chosen.
			if ("0".equals(reasonType))
			{
				reasonType = "-1";
			}
			reasonDesc = intent.getStringExtra("PARAM_REASONDESC");
			title = intent.getStringExtra("TITLE");
		}
	}

	/**
	 * 2.绑定事件监听
	 */
	private void bindListeners()
	{
		viewHolder.reasonView.setOnClickListener(this);
		// 绑定ContextMenu
		registerForContextMenu(viewHolder.reasonView);
		viewHolder.moneyEt.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Only waived-amount mode updates the live remainder; in the other mode the
				// remainder view is hidden by refreshViews.
				if ("实收金额".equals(title))
				{
					double freePrice = 0.00;
					try
					{
						// Empty or unparsable text leaves freePrice at 0, so the remainder shows
						// the full total.
						freePrice = Double.parseDouble(s.toString());
					}
					catch (Exception e)
					{}
					
					// A waiver larger than the total is clamped. For example, with total 100 and
					// input 120, the field is reset to "100.0" and the remainder shows "0". With
					// input 30, the remainder shows 70.
					if (freePrice > total)
					{
						viewHolder.moneyEt.setText(Double.toString(total));
						viewHolder.actualPriceTv.setText("0");
					}
					else
					{
						viewHolder.actualPriceTv.setText(Utils.formatMoney(total - freePrice));
					}
				}
			}
		});
		viewHolder.okBtn.setOnClickListener(this);
	}

	/**
	 * 将初始值和数据显示UI
	 */
	final void refreshViews()
	{
		viewHolder.priceTv.setText(Utils.formatMoney(total));
		// In direct-amount mode the waived-amount label and remainder row are hidden, and the hint
		// asks for the charged amount.
		if (!"实收金额".equals(title))
		{
			viewHolder.freeAmountTv.setVisibility(View.GONE);
			viewHolder.moneyEt.setHint("输入实收金额（必填）");
			viewHolder.actualPriceView.setVisibility(View.GONE); // 隐藏实收
		}
		else
		{
			viewHolder.moneyEt.setHint("输入免单金额（必填）");
		}

		viewHolder.descEt.setText(reasonDesc);
		if (!TextUtils.isEmpty(viewHolder.moneyEt.getText().toString()))
		{
			// This parse is not wrapped in a try block, unlike the ones in the watcher and the OK
			// handler.
			double freePrice = Double.parseDouble(viewHolder.moneyEt.getText().toString());
			viewHolder.actualPriceTv.setText(Utils.formatMoney(total - freePrice));
		}
		else
		{
			viewHolder.actualPriceTv.setText(Utils.formatMoney(total));
		}
		// A preset reason is shown by name and copied into selectedReasonType, so leaving it
		// untouched counts as unchanged on confirm.
		if (!"-1".equals(reasonType))
		{
			viewHolder.nameTv.setText(reasonList.getNameByID(reasonType));
			LogUtil.logDebug("mReasonType:" + reasonType);
			selectedReasonType = reasonType;
		}
		Utils.showKeyboardDelayed(this, viewHolder.moneyEt);
	}

	@Override
	public void onOtherClick(int vid)
	{
		switch (vid)
		{
		case R.id.reason_cl: // 改价原因
			Utils.hideKeyboard(this, viewHolder.moneyEt);
			// The keyboard is hidden first so the reason menu is not covered.
			this.openContextMenu(viewHolder.reasonView);
			break;
		case R.id.ok_btn: // 确定按钮
			double dbPrice = 0.0;
			String sprice = "";
			String toastMsg = "";
			// Either branch ends with dbPrice as the charged amount. An empty field leaves sprice
			// empty and sets the message for the check below.
			if (!"实收金额".equals(title))
			{
				sprice = viewHolder.moneyEt.getText().toString().trim();
				if (!TextUtils.isEmpty(sprice))
				{
					try
					{
						dbPrice = Double.parseDouble(sprice);
					}
					catch (Exception ne)
					{
						Toast.makeText(PayActualActivity.this, "实收金额有误，请重新输入", Toast.LENGTH_SHORT).show();
						viewHolder.moneyEt.requestFocus();
						return;
					}
				}
				else
				{
					toastMsg = "请输入实收金额";
				}
			}
			else
			{
				if (!TextUtils.isEmpty(viewHolder.moneyEt.getText().toString()))
				{
					double freePrice = 0.0;
					try
					{
						freePrice = Double.parseDouble(viewHolder.moneyEt.getText().toString());
					}
					catch (Exception ne)
					{
						Toast.makeText(PayActualActivity.this, "免单金额有误，请重新输入", Toast.LENGTH_SHORT).show();
						viewHolder.moneyEt.requestFocus();
						return;
					}
					// For example, total 100 and waiver 30 give a charged amount of 70.0, which is
					// also kept as text so the emptiness check passes.
					dbPrice = total - freePrice;
					sprice = Double.toString(dbPrice).trim();
				}
				else
				{
					toastMsg = "请输入免单金额";
				}
			}
			// 金额为空时提示
			if (StringUtil.isEmpty(sprice))
			{
				Toast.makeText(this, toastMsg, Toast.LENGTH_LONG).show();
				viewHolder.moneyEt.requestFocus();
				return;
			}

			// For example, in waived-amount mode with total 100, a waiver of 0 gives dbPrice 100.
			// If the reason and note also match what came in, the page closes with no result set.
			String scomment = viewHolder.descEt.getText().toString().trim();
			// 金额、原因、备注均未变化时直接返回
			if (StringUtil.isEqual(selectedReasonType, reasonType) && dbPrice == total && scomment.equalsIgnoreCase(reasonDesc))
			{
				onBackPressed();
				return;
			}

			try
			{
				// The result carries a single "JSON" extra that PaymentParser builds from the
				// reason type, trimmed note and charged amount.
				Intent returnIntent = new Intent();
				JsPayment js = new JsPayment();
				js.getReason().setReasonType(selectedReasonType);
				js.getReason().setReasonDesc(scomment);
				js.setTotal(dbPrice);
				returnIntent.putExtra("JSON", new PaymentParser().buildJson(js).toString());
				setResult(RESULT_OK, returnIntent);
				finish();
			}
			catch (Exception e)
			{
				// Any failure while building or returning the result keeps the page open.
				Toast.makeText(this, "请输入金额", Toast.LENGTH_LONG).show();
				return;
			}
			break;
		}
	}

	/**
	 * 页面额外加载折扣
	 * */
	private ProgressAction<JsWaterbrandList> loadTask = new ProgressAction<JsWaterbrandList>()
	{
		/**
		 * 执行计算
		 */
		@Override
		public JsWaterbrandList compute() throws NdException
		{
			// This result is handed to onSuccess, which stores it and fills the page.
			return fetchWaterbrandList();
		}

		/**
		 * 初始化项目数据
		 */
		public void onReasonListLoaded(JsWaterbrandList result)
		{
			// The super call runs before the list is stored and the views are filled.
			super.onSuccess(result);
			reasonList = result;
			refreshViews();
		}

		@Override
		public void onSuccess(JsWaterbrandList result)
		{
			onReasonListLoaded(result);
		}

		/**
		 * 提取改价原因列表
		 */
		public JsWaterbrandList fetchWaterbrandList() throws NdException
		{
			return ApiManager.getInstance().getWaterbrandList();
		}

	};

	/**
	 * 创建ContexMenu 取折扣数据
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		switch (v.getId())
		{
		case R.id.reason_cl:
			menu.setHeaderTitle("请选择改价原因");
			// generate menu item from the brand_list
			for (int iCnt = 0; reasonList != null && iCnt < reasonList.size(); iCnt++)
			{
				// Every item gets the same item id (contextMenuGroupId) and its list index as its
				// order. If the list has not loaded yet, the menu has no items.
				menu.add(0, contextMenuGroupId, iCnt, reasonList.get(iCnt).getName());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * contextmenu点击时触发
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// 判断菜单项
		int iGroupID = item.getItemId();
		// The order is the index into reasonList given when the menu was built. For example,
		// picking the third reason reads index 2.
		int iItemID = item.getOrder();
		switch (iGroupID)
		{
		case contextMenuGroupId:
			// The reason id is stored only here; it is sent back on confirm.
			JsWaterbrand reason = reasonList.get(iItemID);
			selectedReasonType = reason.getId();
			viewHolder.nameTv.setText(reason.getName());
			break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public UnMixable getViewInjectTarget()
	{
		// The holder returned here is the object whose annotated fields get bound to views, so
		// viewHolder's widgets are usable only after that injection.
		return viewHolder;
	}

	@Override
	public int getContentLayoutId()
	{
		return R.layout.activity_pay_actual;
	}

	/**
	 * Each public field is bound to the layout view whose id is in its ViewComponent annotation.
	 */
	public static class PayActViewHolder implements UnMixable
	{

		@ViewComponent(id = R.id.price_tv)
		public TextView priceTv;

		@ViewComponent(id = R.id.reason_cl)
		public View reasonView;

		@ViewComponent(id = R.id.name_tv)
		public TextView nameTv;

		@ViewComponent(id = R.id.money_et)
		public PriceEditText moneyEt;

		// 改价文本组件，仅在改价时显示
		@ViewComponent(id = R.id.free_amount_tv)
		public TextView freeAmountTv;

		@ViewComponent(id = R.id.actual_price_tv)
		public TextView actualPriceTv;

		@ViewComponent(id = R.id.desc_et)
		public EditText descEt;

		@ViewComponent(id = R.id.ok_btn)
		public Button okBtn;

		@ViewComponent(id = R.id.actual_price_cl)
		public View actualPriceView;

	}

}
