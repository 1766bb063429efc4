/*
 * Builds and submits a new outbound stock order from one form screen. On creation it fetches a
 * suggested order number from the server, and re-checks that number whenever the user edits it and
 * leaves the field. The way, supplier, worker and goods choices come back from the picker screens
 * as EventBus events, which fill the shared `order` and `goodsList`. `submit` validates the form
 * locally. `submitTask` then re-checks the number against the server before saving and
 * broadcasting a storage refresh.
 */
package com.nd.hairdressing.page.shopmanager.invoicing;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hairdressing.Constants;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.mvc.Action;
import com.nd.hairdressing.common.mvc.Action.Result;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.common.utils.TimeUtil;
import com.nd.hairdressing.dao.net.model.JSGoodsSimple;
import com.nd.hairdressing.dao.net.model.JSInvoicingOrder;
import com.nd.hairdressing.dao.net.model.JSInvoicingOrderNo;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.util.AmountUtils;
import com.nd.hairdressing.util.DialogUtils;
import com.nd.hairdressing.util.DialogUtils.DateDialogClick;
import com.nd.hairdressing.view.PriceEditText;
import com.nd.hairdressing.view.SlideView;
import com.nd.hairdressing.view.alertdialog.NDAlertDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class InvoicingOutboundAddActivity extends BaseFragmentActivity{

	/**
	 * Opens this screen from any context; it needs no extras.
	 */
	public static void start(Context context) {
		context.startActivity(new Intent(context, InvoicingOutboundAddActivity.class));
	}
	/**
	 * Picked outbound date; `month` is zero-based as in `Calendar`, and all three seed the date
	 * dialog.
	 */
	int year = 0;
	int month = 0;
	int day = 0;

	private NDAlertDialog datePickerDialog;

	/**
	 * The order sent on submit, filled in step by step by `initView`, the event handlers,
	 * `refreshGoods` and `submit`.
	 */
	JSInvoicingOrder order = new JSInvoicingOrder();
	List<JSGoodsSimple> goodsList = new ArrayList<JSGoodsSimple>();
	/**
	 * Order-number text captured at the last focus change, so a check fires only when the number
	 * was edited while focused.
	 */
	String lastOrderNo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers before `super.onCreate`, so selection events are received for the whole life
		// of the activity.
		EventBus.getDefault().register(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoicing_outbound_add);
		initView();
		runAction(loadOrderNoTask);
	}
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// Leaving always asks for confirmation first, and the activity only finishes if the user
		// confirms discarding the edits.
		DialogUtils.showConfirmDialog(this, "是否放弃当前编辑内容？", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
	}
	
	private void initView() {
		setTitleText("新增出库单");
		setRightButtonImage(R.drawable.ic_mark);
		ViewInject.inject(viewHolder, this);
		viewHolder.userNameTv.setText(ApiManager.getInstance().getSession().getWorker().getRealname());
		viewHolder.dateView.setOnClickListener(this);
		viewHolder.wayView.setOnClickListener(this);
		viewHolder.supplierView.setOnClickListener(this);
		viewHolder.goodsAddView.setOnClickListener(this);
		viewHolder.workerView.setOnClickListener(this);
		viewHolder.sumView.setOnClickListener(this);
		// Defaults the date fields, label and `localCreateTime` to now.
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		viewHolder.dateTv.setText(TimeUtil.formatTime(c.getTimeInMillis(), "yyyy/MM/dd"));
		
		// check a changed order number once the field loses focus
		viewHolder.numEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange( View arg0, boolean arg1) {
				// Spaces are stripped before comparing. For example, focusing "CK001" stores it,
				// and typing "CK002" then leaving runs `checkOrderNoTask`.
				String no = viewHolder.numEt.getText().toString().replaceAll(" ", "");
				if (!TextUtils.isEmpty(no) && !arg1) {
					if (!no.equalsIgnoreCase(lastOrderNo)) {
						runAction(checkOrderNoTask);
					}
				}
				// Updated on gaining focus too, which is what makes the comparison above detect
				// edits.
				lastOrderNo = no;
			}
		});
		
		// A type of -1 marks "no way chosen yet"; `submit` rejects it until a way event arrives.
		order.setCategory(1);
		order.setCreatorWorkerId(ApiManager.getInstance().getSession().getUserId());
		order.setLocalCreateTime(c.getTimeInMillis());
		order.setType(-1);
		order.setWorkerId(null);
		order.setSupplierId(null);
	}
	
	class ViewHolder implements UnMixable {
		@ViewComponent(id = R.id.invoicing_user_name)
		TextView userNameTv;
		@ViewComponent(id = R.id.invoicing_outbound_edit_num)
		EditText numEt;
		@ViewComponent(id = R.id.invoicing_outbound_edit_date)
		View dateView;
		@ViewComponent(id = R.id.invoicing_outbound_edit_date_text)
		TextView dateTv;
		
		@ViewComponent(id = R.id.invoicing_outbound_way)
		View wayView;
		@ViewComponent(id = R.id.invoicing_outbound_way_text)
		TextView wayTv;
		
		@ViewComponent(id = R.id.invoicing_outbound_supplier)
		View supplierView;
		@ViewComponent(id = R.id.invoicing_outbound_supplier_text)
		TextView supplierTv;

		@ViewComponent(id = R.id.invoicing_outbound_goods_add)
		View goodsAddView;
		@ViewComponent(id = R.id.invoicing_outbound_goods_content)
		LinearLayout goodsContentLl;
		@ViewComponent(id = R.id.invoicing_storage_goods_count)
		TextView goodsCountTv;
		
		@ViewComponent(id = R.id.invoicing_outbound_worker)
		View workerView;
		@ViewComponent(id = R.id.invoicing_outbound_worker_text)
		TextView workerTv;

		@ViewComponent(id = R.id.invoicing_outbound_sum)
		View sumView;
		@ViewComponent(id = R.id.invoicing_outbound_sum_num)
		PriceEditText sumEt;
		
		@ViewComponent(id = R.id.invoicing_remark_edit)
		EditText remarkEt;
	}
	
	ViewHolder viewHolder = new ViewHolder();
	
	/**
	 * Way 1 shows the supplier row, way 2 shows the worker row, and any other way hides both; the
	 * id becomes the order type checked by `submit`.
	 */
	public void onEventMainThread(ShopEventType.StorageWaySelect event) {
		viewHolder.wayTv.setText(event.wayName);
		if (event.wayId == 1) {
			viewHolder.supplierView.setVisibility(View.VISIBLE);
			viewHolder.workerView.setVisibility(View.GONE);
		} else if (event.wayId == 2) {
			viewHolder.supplierView.setVisibility(View.GONE);
			viewHolder.workerView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.supplierView.setVisibility(View.GONE);
			viewHolder.workerView.setVisibility(View.GONE);
		}
		order.setType(event.wayId);
	}
	
	public void onEventMainThread(ShopEventType.SupplierSelect event) {
		viewHolder.supplierTv.setText(event.supplier.getName());
		order.setSupplierId(event.supplier.getId());
		order.setSupplierName(event.supplier.getName());
	}
	
	public void onEventMainThread(ShopEventType.WorkerSelect event) {
		viewHolder.workerTv.setText(event.worker.getRealname());
		order.setWorkerId(event.worker.getUid());
		order.setWorkerName(event.worker.getRealname());
	}
	
	/**
	 * Merges picked goods by id, replacing the count rather than adding to it. For example, a list
	 * of A×2 plus an event with A×5 and B×1 gives A×5 and B×1.
	 */
	public void onEventMainThread(ShopEventType.OrderGoodsSelect event) {
		if (event.goods != null && event.goods.size() > 0) {
			for (JSGoodsSimple g : event.goods) {
				if (goodsList.size() == 0) {
					goodsList.add(g);
				} else {
					boolean contain = false;
					for (JSGoodsSimple exg : goodsList) {
						if (exg.getId().equals(g.getId())) {
							exg.setNum(g.getNum());
							contain = true;
							break;
						}
					}
					if (!contain) {
						goodsList.add(g);
					}
				}
			};
		}
		refreshGoods();
	}

	/**
	 * Rebuilds every goods row and recomputes totals with `AmountUtils`. For example, 12.5×2 plus
	 * 3×1 gives a sum of 28.00 and "(共3件)".
	 */
	final void refreshGoods() {
		viewHolder.goodsContentLl.removeAllViews();
		int goodsCount = 0;
		double sum = 0;
		if (goodsList != null && goodsList.size() > 0) {
			int s = goodsList.size();
			for (int i = 0; i < s; i++ ) {
				JSGoodsSimple goods = goodsList.get(i);
				addGoodsView(goods, i);
				goodsCount += goods.getNum();
				sum = AmountUtils.add(sum, AmountUtils.multiply(goods.getPrice(), goods.getNum()));
			}
		}
		viewHolder.sumEt.setText(AmountUtils.format(sum));
		viewHolder.goodsCountTv.setText(String.format("(共%d件)", goodsCount));
		order.setAmount(sum);
	}
	
	/**
	 * Wraps a goods row in a `SlideView` whose delete button removes the item at `position` and
	 * redraws the list.
	 */
	private void addGoodsView(final JSGoodsSimple goods, final int position) {
		SlideView slideView = new SlideView(this);
		View view = View.inflate(this, R.layout.list_item_storage_order_goods, null);
		slideView.setContentView(view);
		TextView tv = (TextView) view.findViewById(R.id.goods_name_text);
		tv.setText(goods.getName());
		tv = (TextView) view.findViewById(R.id.goods_num_text);
		tv.setText(goods.getNum() + "");
		slideView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				goodsList.remove(position);
				viewHolder.goodsContentLl.removeViewAt(position);
				// The redraw recreates all rows, so each remaining row gets its new index captured
				// for its own delete.
				refreshGoods();
			}
		});
		viewHolder.goodsContentLl.addView(slideView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * The dialog is created on first use and reused afterwards, so later openings keep the last
	 * picked date.
	 */
	private void showDatePicker() {
		if (datePickerDialog == null) {
			datePickerDialog = DialogUtils.showDatePickerDialog(this, "出库日期", year, month, day, new DateDialogClick() {
				
				@Override
				public void onDateSelected(int i, int j, int k) {
					year = i;
					month = j;
					day = k;
					Calendar c = Calendar.getInstance();
					// `set(year, month, day)` keeps the current time of day, so `localCreateTime`
					// gets the picked date with the present clock time.
					c.set(year, month, day);
					viewHolder.dateTv.setText(TimeUtil.formatTime(c.getTimeInMillis(), "yyyy/MM/dd"));
					order.setLocalCreateTime(c.getTimeInMillis());
				}
			}, System.currentTimeMillis());
		} else {
			datePickerDialog.show();
		}
			
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.invoicing_outbound_edit_date:
			showDatePicker();
			break;
		case R.id.invoicing_outbound_way:
			// 选择出入库方式
			InvoicingStorageSelectWay.startOutbound(this);
			break;
		case R.id.invoicing_outbound_supplier:
			InvoicingSelectSupplierActivity.launch(this);
			break;
		case R.id.invoicing_outbound_goods_add:
			InvoicingGoodsSelectActivity.start(this, 1, goodsList);
			break;
		case R.id.invoicing_outbound_worker:
			InvoicingSelectWorkerActivity.launch(this);
			break;
		case R.id.invoicing_outbound_sum:
			// Tapping the sum row moves focus to the amount field and asks for the soft keyboard,
			// so the computed total can be overwritten.
			viewHolder.sumEt.setFocusable(true);
			viewHolder.sumEt.requestFocus();
			InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
	        manager.showSoftInput(viewHolder.sumEt, InputMethodManager.SHOW_IMPLICIT);
			break;
		case R.id.btn_title_bar_right:
			submit();
			break;
		case R.id.hair_page_title_home:
			onBackPressed();
			break;
		}
		// Clearing focus fires the order-number focus listener, so almost any tap triggers the
		// check; the home button is excluded.
		if (arg0.getId() != R.id.hair_page_title_home) {
			viewHolder.numEt.clearFocus();
		}
	}
	
	/**
	 * Collects the field values into `order` and reports the first failed rule as a toast.
	 * Otherwise it runs `submitTask`.
	 */
	private void submit() {
		order.setOrderNo(viewHolder.numEt.getText().toString());
		order.setRemark(viewHolder.remarkEt.getText().toString());
		order.setGoods(goodsList);
		// The amount comes from the editable sum text, not from `refreshGoods`, so a typed value
		// wins; text that cannot be parsed gives 0.
		order.setAmount(StringUtil.toDouble(viewHolder.sumEt.getText().toString(), 0));
		String msg = null;
		if (StringUtil.isEmpty(order.getOrderNo())) {
			msg = "请输出库单号";
		} else if (order.getType() == -1) {
			msg = "请选择出库方式";
		} else if (order.getGoods() == null || order.getGoods().size() == 0) {
			msg = "请添加商品";
		} else if (order.getType() == 2 && StringUtil.isEmpty(order.getWorkerId())) {
			msg = "请选择领取员工";
		} else if (order.getType() == 1 && StringUtil.isEmpty(order.getSupplierId())) {
			msg = "请选择供应商";
		}
		
		if (msg != null) {
			DialogUtils.showToast(this, msg, 0);
		} else {
			runAction(submitTask);
		}
	} 
	
	/**
	 * Sends the stored outbound sid with the request and stores the sid that comes back, so later
	 * checks and the save use the same sid.
	 */
	ProgressAction<JSInvoicingOrderNo> loadOrderNoTask = new ProgressAction() {
		public JSInvoicingOrderNo loadOrderNo() throws NdException {
			JSInvoicingOrderNo no = ManagerFactory.getInvoicingManager().getInvoicingOrderNo(1, Constants.getOrderOutSid());
			return no;
		}
		public void onOrderNoLoaded(JSInvoicingOrderNo no) {
			viewHolder.numEt.setText(no.getNo());
			Constants.setOrderOutSid(no.getSid());
		}
		@Override
		public Object compute() throws NdException {
			return loadOrderNo();
		}
		@Override
		public void onSuccess(Object object) {
			onOrderNoLoaded((JSInvoicingOrderNo) object);
		}
	};
	
	/**
	 * Runs without a progress wrapper. It checks the number currently in the field against the
	 * stored sid.
	 */
	Action<JSInvoicingOrderNo> checkOrderNoTask = new Action() {
		public JSInvoicingOrderNo checkOrderNo() throws NdException {
			return ManagerFactory.getInvoicingManager().checkInvoicingOrderNo(1
					, viewHolder.numEt.getText().toString(), Constants.getOrderOutSid());
		}
		public void onOrderNoChecked(JSInvoicingOrderNo no) {
			// A number reported as not enabled shows an alert, and confirming it returns focus to
			// the number field.
			if (!no.isEnable()) {
				DialogUtils.showAlertDialog(InvoicingOutboundAddActivity.this, null, "您输入的订单号已被使用，请更换！"
						, "确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								viewHolder.numEt.setFocusable(true);
								viewHolder.numEt.setFocusableInTouchMode(true);
								viewHolder.numEt.requestFocus();
							}
						});
			}
		};
		@Override
		public Object compute() throws NdException {
			return checkOrderNo();
		}
		@Override
		public void onSuccess(Object object) {
			onOrderNoChecked((JSInvoicingOrderNo) object);
		}
	};
	
	/**
	 * Performs the save off the UI path, then `onSaved` handles the result.
	 */
	ProgressAction<Result> submitTask = new ProgressAction() {
		// saves only if the server still hands out the entered order number
		public Result saveOrder() throws NdException {
			Result ret = Result.SUCCESS;
			JSInvoicingOrderNo no = ManagerFactory.getInvoicingManager().checkInvoicingOrderNo(1
					, order.getOrderNo(), Constants.getOrderOutSid());
			// The order is added only when the server echoes back the same number, ignoring case.
			// Otherwise `FAIL` leads to the "number already used" alert.
			if (no.getNo().equalsIgnoreCase(order.getOrderNo())) {
				ManagerFactory.getInvoicingManager().addInvoicingOrder(order);
			} else {
				ret = Result.FAIL;
			}
			return ret;
		};
		public void onSaved(Result result) {
			if (result == Result.SUCCESS) {
				// After a successful save the stored sid is reset and listeners are told to
				// refresh storage data before the screen closes.
				Constants.setOrderOutSid("");
				EventBus.getDefault().post(new ShopEventType.StorageRefresh());
				InvoicingOutboundAddActivity.this.finish();
			} else {
				DialogUtils.showAlertDialog(InvoicingOutboundAddActivity.this, null, "您输入的订单号已被使用，请更换！"
						, "确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								viewHolder.numEt.setFocusable(true);
								viewHolder.numEt.setFocusableInTouchMode(true);
								viewHolder.numEt.requestFocus();
							}
						});
			}
		};
		@Override
		public Object compute() throws NdException {
			return saveOrder();
		}
		@Override
		public void onSuccess(Object object) {
			onSaved((Result) object);
		}
	};
}
