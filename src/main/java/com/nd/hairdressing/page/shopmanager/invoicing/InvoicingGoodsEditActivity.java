/*
 * Lets a user create or edit one product. It reads the product JSON and an edit flag from the
 * launching intent, fills a form, and keeps a shared JsProduct in step with the form and with
 * picker screens for kind, brand, unit and price items, whose replies arrive through
 * onActivityResult. Edits raise dataChanged, which decides whether the title-bar button saves and
 * whether leaving asks for confirmation. Saving validates the form, copies fields into the product
 * and runs an add or update task; a delete task also exists. Each task posts a GoodsChange event
 * and finishes. EventBus and a brand-update broadcast are registered in onCreate and released in
 * onDestroy.
 */
package com.nd.hairdressing.page.shopmanager.invoicing;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.EventType;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.common.utils.SystemUtil;
import com.nd.hairdressing.dao.net.model.JsProduct;
import com.nd.hairdressing.dao.net.model.JsProductKind;
import com.nd.hairdressing.dao.net.parser.ProductKindParser;
import com.nd.hairdressing.dao.net.parser.ProductParser;
import com.nd.hairdressing.envsetting.MobclickAgent;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.util.ActivityRoutinUtils;
import com.nd.hairdressing.util.ConfigHelper;
import com.nd.hairdressing.util.DialogUtils;
import com.nd.hairdressing.util.IntentUtils;
import com.nd.hairdressing.util.LogUtil;
import com.nd.hairdressing.util.NdTask;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.noviceguide.SubGuideData;
import com.nd.hairdressing.view.CustomAlertDialog;
import com.nd.hairdressing.view.alertdialog.NDAlertDialog;
import com.nd.hairdressing.view.showtipview.ICreateInterface;
import com.nd.hairdressing.view.showtipview.ShowTipsView;

import de.greenrobot.event.EventBus;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoicingGoodsEditActivity extends BaseFragmentActivity {

	/**
	 * Overwritten from the ISEDIT extra in readIntentProduct, which defaults to false, so true
	 * only stands when there is no intent. It picks the title, the update-versus-add task and
	 * whether an unchanged save simply exits.
	 */
	private boolean isEdit = true; // 是否编辑模式 或者新增模式

	/***
	 * 修改过的其他数据
	 */
	boolean dataChanged = false;

	/**
	 * Set only when the price item screen returns a list. PutProductTask passes it to
	 * updateProduct.
	 */
	boolean priceItemsChanged = false;


	/**
	 * Its view fields are filled by ViewInject.inject in onContentChanged, so they stay null until
	 * setContentView has run.
	 */
	ViewHolder views = new ViewHolder(InvoicingGoodsEditActivity.this);

	/**
	 * Either parsed from the intent or replaced by an empty JsProduct in populateViews, so later
	 * handlers use it without null checks.
	 */
	JsProduct product;


	/***
	 * 新手指导
	 */
	ShowTipsView tipsView;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		// setContentView triggers onContentChanged, which injects the views. readIntentProduct and
		// populateViews must follow it because they write to those views, and showGuideTips needs
		// the rows as targets.
		setContentView(R.layout.activity_invoicing_goods_edit);

		readIntentProduct();
		populateViews();
		// Paired with unregisterBrandReceiver in onDestroy.
		registerBrandReceiver();
		showGuideTips();

	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		ViewInject.inject(views, this);
		views.delBtn.setOnClickListener(this);
		views.kindLl.setOnClickListener(this);
		views.brandLl.setOnClickListener(this);
		views.unitLl.setOnClickListener(this);
		views.priceItemsLl.setOnClickListener(this);

		// 没有成本价权限时隐藏成本价
		if (!ApiManager.getInstance(getApplication()).hasPermission(80001)) {
			views.costLl.setVisibility(View.GONE);
		}
	}

	/***
	 * 读取传递过来的数据
	 */
	private void readIntentProduct() {

		Intent intent = getIntent();

		if (intent != null) {
			String jsonProductStr = intent.getStringExtra("PRODUCT");

			if (!TextUtils.isEmpty(jsonProductStr)) {
				try {
					// A malformed string is only printed, leaving product null so populateViews
					// treats the screen as a new product.
					product = new ProductParser().parseProduct(new JSONObject(jsonProductStr));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			isEdit = intent.getBooleanExtra("ISEDIT", false);
		}

	}

	/***
	 * 填充界面数据
	 */
	private void populateViews() {

		// Delete button visibility is decided in three steps: by mode here, then by the product's
		// delete flag, then hidden without permission 80011. The last rule that applies wins.
		if (isEdit) {
			setTitleRes(R.string.title_edit_goods);
			views.delBtn.setVisibility(View.VISIBLE);
		} else {
			setTitleRes(R.string.title_new_goods);
			views.delBtn.setVisibility(View.GONE);
		}

		rightButton.setVisibility(View.VISIBLE);

		if (product != null) {

			views.nameEt.setText(product.getName());
			views.priceEt.setText(Utils.formatMoney(product.getPrice()));
			views.costEt.setText(Utils.formatMoney(product.getCost()));
			views.purchasePriceEt.setText(Utils.formatMoney(product.getPurchasePrice()));

			views.kindNameTv.setText(product.getKindName());
			views.brandNameTv.setText(product.getBrandName());
			views.unitTv.setText(product.getUnit());


			// A saleType of 2 checks only the no-sale option. Otherwise status 1 checks the work
			// option and -2 the off option, and any other status leaves both unchecked.
			if(product.getSaleType()==2){
				views.stateNoSaleCtv.setChecked(true);
				views.stateWorkCtv.setChecked(false);
				views.stateOffCtv.setChecked(false);
			}else{
				views.stateNoSaleCtv.setChecked(false);
				views.stateWorkCtv.setChecked(product.getStatus() == 1);
				views.stateOffCtv.setChecked(product.getStatus() == -2);
			}



			// These controls follow the product's edit flag, and only a value of 2 enables them.
			// The purchase price field is not in this list.
			views.nameEt.setEnabled(product.getEdit() == 2);
			views.priceEt.setEnabled(product.getEdit() == 2);
			views.kindLl.setEnabled(product.getEdit() == 2);
			views.brandLl.setEnabled(product.getEdit() == 2);
			views.unitLl.setEnabled(product.getEdit() == 2);
			views.priceItemsLl.setEnabled(product.getEdit() == 2);
			views.costEt.setEnabled(product.getEdit() == 2);
			views.stateOffCtv.setEnabled(product.getEdit() == 2);
			views.stateWorkCtv.setEnabled(product.getEdit() == 2);
			views.stateNoSaleCtv.setEnabled(product.getEdit() == 2);
			views.delBtn.setVisibility(product.getDelete() == 2 ? View.VISIBLE : View.GONE);

			// Attached only for an existing product: gaining focus on the price field shows the
			// card price warning. New products get no warning.
			views.priceEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus){
						showPriceChangeDialog();
					}

				}
			});


		} else {
			// Empty product so that validation, the pickers and refreshPriceItems can read and
			// write it before any data exists.
			this.product = new JsProduct();
		}

		views.stateWorkCtv.setOnClickListener(this);
		views.stateOffCtv.setOnClickListener(this);
		views.stateNoSaleCtv.setOnClickListener(this);

		views.nameEt.requestFocusFromTouch();
		// The name watcher gets no EditText, so it only raises dataChanged; the three money fields
		// are also cut to two decimals. Watchers are added after the fields were filled, so the
		// initial values do not count as edits.
		views.nameEt.addTextChangedListener(new TextChange(InvoicingGoodsEditActivity.this));
		views.priceEt.addTextChangedListener(new TextChange(InvoicingGoodsEditActivity.this, views.priceEt));
		views.costEt.addTextChangedListener(new TextChange(InvoicingGoodsEditActivity.this, views.costEt));
		views.purchasePriceEt.addTextChangedListener(new TextChange(InvoicingGoodsEditActivity.this,views.purchasePriceEt));

		// 如果没有删除的权限
		if (!ApiManager.getInstance(InvoicingGoodsEditActivity.this).hasPermission(80011)) {
			views.delBtn.setVisibility(View.GONE);
		}

		// 填充下方的项目说明
		refreshPriceItems();

	}


	/**
	 * 显示价格变动警告信息
	 */
	final void showPriceChangeDialog(){

		// 弹出提示框
		NDAlertDialog.Builder dialog = new NDAlertDialog.Builder(InvoicingGoodsEditActivity.this);
		dialog.setTitle("提示");
		dialog.setMessage("价格修改将影响不同折率储值卡享受的产品价格。");
		dialog.setIcon(android.R.drawable.ic_dialog_info);
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {


				// Dropping focus means a later tap on the field gains focus again and shows this
				// warning once more.
				views.priceEt.clearFocus();

				dialog.dismiss();
			}
		});

		dialog.setPositiveButton("修改", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {


				// Keeps focus on the price field so the new price can be typed.
				views.priceEt.requestFocusFromTouch();

				dialog.dismiss();



			}
		});

		dialog.show();
	}

	/***
	 * 显示分成项目说明
	 * */
	private void refreshPriceItems() {

		// 显示分成项目说明

		StringBuilder nameStr = new StringBuilder();
		// Joins each item's vipkind name with the Chinese enumeration comma. Items named A and B
		// give "A、B", one item gives just its name, and an empty list clears the text.
		int itemSize = product.getPriceItemList().size();
		for (int i = 0; i < itemSize; i++) {
			nameStr.append(product.getPriceItemList().get(i).getVipkind().getName());
			if (i < itemSize - 1) {
				nameStr.append("、");
			}
		}
		views.priceItemsTv.setText(nameStr.toString());

	}

	/***
	 * 提交产品数据到服务器
	 * */
	private void saveProduct() {

		// This zero check runs before the ordered checks below. A price such as "0" or "0.00" is
		// cleared and refocused, and nothing else is validated.
		final String priceStr = views.priceEt.getText().toString().trim();

		//如果价格为0，则提示
		if(!StringUtil.isEmpty(priceStr) && StringUtil.toDouble(priceStr, 0)==0){
			Toast.makeText(InvoicingGoodsEditActivity.this, "请输入正确的价格", Toast.LENGTH_LONG)
					.show();
			views.priceEt.setText("");
			views.priceEt.requestFocus();
			return;
		}

		// Only the first failing check in this order shows a toast: name, price, kind, brand,
		// unit. Kind, brand and unit are read from the model because pickers set them, not typing.
		if (TextUtils.isEmpty(views.nameEt.getText().toString().trim())) {
			Toast.makeText(InvoicingGoodsEditActivity.this, "名称不能为空", Toast.LENGTH_LONG)
			.show();
		}else if (TextUtils.isEmpty(views.priceEt.getText().toString().trim())) {

			Toast.makeText(InvoicingGoodsEditActivity.this, "销售价不能为空", Toast.LENGTH_LONG)
			.show();

		} else if (TextUtils.isEmpty(product.getKindId())) {
			Toast.makeText(InvoicingGoodsEditActivity.this, "类别不能为空", Toast.LENGTH_LONG)
			.show();
		} else if (TextUtils.isEmpty(product.getBrandId())) {
			Toast.makeText(InvoicingGoodsEditActivity.this, "品牌不能为空", Toast.LENGTH_LONG)
			.show();
		} else if (TextUtils.isEmpty(product.getUnit())) {
			Toast.makeText(InvoicingGoodsEditActivity.this, "单位不能为空", Toast.LENGTH_LONG)
			.show();
		} else {

			// Copied only after every check passed, so a failed check leaves the product
			// untouched.
			fillProductFromViews();

			// isEdit alone chooses between update and add. Both tasks get this activity so their
			// onResult can set a result and finish it.
			if (isEdit) {
                new PutProductTask(InvoicingGoodsEditActivity.this, InvoicingGoodsEditActivity.this, R.string.submitting).execute(product);
			} else {
                new AddProductTask(InvoicingGoodsEditActivity.this, InvoicingGoodsEditActivity.this, R.string.submitting).execute(product);
			}

		}

	}

	/**
	 * Price is parsed with Double.parseDouble because saveProduct has already required it to be
	 * non-empty and non-zero. An empty cost or purchase price field is stored as 0.
	 */
	private void fillProductFromViews() {

		product.setName(views.nameEt.getText().toString().trim());
		product.setPrice(Double.parseDouble(views.priceEt.getText().toString().trim()));

		if (!TextUtils.isEmpty(views.costEt.getText().toString().trim())) {
			product.setCost(StringUtil.toDouble(views.costEt.getText().toString().trim(), 0));
		} else {
			product.setCost(0.0d);
		}

        if (!TextUtils.isEmpty(views.purchasePriceEt.getText().toString().trim())) {
            product.setPurchasePrice(StringUtil.toDouble(views.purchasePriceEt.getText().toString().trim(), 0));
        } else {
            product.setPurchasePrice(0.0d);
        }

	}

	//checkedTextView只能手动选中
	private void checkStateItem(int id){
		// Acts like a radio group. Every child of stateLayout must be a CheckedTextView; all are
		// unchecked, then only the clicked id is checked, and this also counts as an edit.
		for(int i=0;i<views.stateLayout.getChildCount();i++){
			((CheckedTextView)views.stateLayout.getChildAt(i)).setChecked(false);
		}

		((CheckedTextView)views.stateLayout.findViewById(id)).setChecked(true);
		dataChanged=true;
	}

	/***
	 * 删除产品
	 * */
	final void deleteProduct() {

        // The id string is sent as it is; DelProductTask later parses it as a long for the change
        // event.
        new DelProductTask(InvoicingGoodsEditActivity.this, InvoicingGoodsEditActivity.this, R.string.submitting)
                .execute(product.getId());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request codes pair with the startActivityForResult calls in onOtherClick: 3201 is kind,
		// 3301 brand and 3302 unit, while 50092 returns the price item list.
		switch (requestCode) {
		case 3201:
			// A cancelled reply is ignored. JSON that fails to parse is printed and leaves the
			// product unchanged.
			if (resultCode != Activity.RESULT_CANCELED) {
				// 产品类别选择
				String kindJsonStr = data.getStringExtra("PRODUCTKIND");

				if (!TextUtils.isEmpty(kindJsonStr)) {
					try {
						JsProductKind kind = new ProductKindParser().parseProductKind(new JSONObject(kindJsonStr));

						// 把数据填充回界面
						product.setKindId(kind.getId());
						product.setKindName(kind.getName());
						views.kindNameTv.setText(product.getKindName());

						dataChanged = true;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			break;
		case 3301:
			if (resultCode != Activity.RESULT_CANCELED) {
				// 产品品牌选择
				String kindJsonStr = data.getStringExtra("PRODUCTKIND");

				if (!TextUtils.isEmpty(kindJsonStr)) {
					try {
						// The brand picker reuses the PRODUCTKIND extra and the kind parser; only
						// its id and name are taken.
						JsProductKind kind = new ProductKindParser().parseProductKind(new JSONObject(kindJsonStr));

						// 把数据填充回界面
						product.setBrandId(kind.getId());
						product.setBrandName(kind.getName());
						views.brandNameTv.setText(product.getBrandName());

						dataChanged = true;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			break;
		case 3302:
			if (resultCode != Activity.RESULT_CANCELED) {
				// 产品单位选择
				String kindJsonStr = data.getStringExtra("PRODUCTKIND");
				if (!TextUtils.isEmpty(kindJsonStr)) {
					try {
						JsProductKind kind = new ProductKindParser().parseProductKind(new JSONObject(kindJsonStr));

						// 把数据填充回界面
						product.setUnit(kind.getName());
						views.unitTv.setText(product.getUnit());

						dataChanged = true;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			break;

		case 50092:
            // Unlike the cases above, no result code is checked, only that data is present. The
            // returned list replaces the old one wholesale, so removed items disappear too, and
            // both change flags are raised.
            ArrayList modifyPriceItemList = new ArrayList();
            if (data != null) {
                IntentUtils.getSerializableList(data, modifyPriceItemList);
                product.getPriceItemList().clear();
                product.getPriceItemList().addAll(modifyPriceItemList);

                dataChanged = true;
                priceItemsChanged = true;
                refreshPriceItems();
            }
			break;

		default:
			break;
		}


	}

	/***
	 * textview编辑监听
	 */
	static class TextChange implements TextWatcher {

		final InvoicingGoodsEditActivity activity;
		/**
		 * Null for the name field; then afterTextChanged only flags the edit.
		 */
		public EditText editText;

		public TextChange(InvoicingGoodsEditActivity activity, EditText editText) {
			this.activity = activity;
			this.editText = editText;
		}

		public TextChange(InvoicingGoodsEditActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Any change to a watched field counts as an edit, including text this watcher sets
			// itself.
			activity.dataChanged = true;
			if(editText!=null && !TextUtils.isEmpty(s.toString())){

				// Truncates to two decimals with FLOOR. Typing "12.345" formats to "12.34", which
				// differs from 12.345, so the text is replaced and the cursor moved to the end.
				// That replacement re-enters this method, but 12.34 equals its formatted form, so
				// it stops. "12." formats to "12" with the same value, so a trailing point stays
				// for further typing.
				double value = StringUtil.toDouble(s.toString(),-1);
				DecimalFormat df=new DecimalFormat("#.##");
				df.setRoundingMode(RoundingMode.FLOOR);
				String str = df.format(value);
				if(value!=StringUtil.toDouble(str,0)){
					editText.setText(str);
					editText.setSelection(str.length());
				}
			}
		}

	}

	private void showExitConfirmDialog(final Context context) {

		// Confirming discards the edits by finishing; cancelling does nothing here.
		CustomAlertDialog confirmDialog = new CustomAlertDialog(context, getString(R.string.tips_exit_without_save)) {

			@Override
			protected void onConfirm() {
				finish();
			}

			@Override
			protected void onCancel() {

			}
		};
		confirmDialog.createDialog().show();
	}

	private void showDeleteConfirmDialog(final Context context){

		CustomAlertDialog confirmDialog = new CustomAlertDialog(context, "是否删除该产品") {

			@Override
			protected void onConfirm() {
				// The delete task runs only after this confirmation.
				deleteProduct();
			}

			@Override
			protected void onCancel() {

			}
		};
		confirmDialog.createDialog().show();
	}

	BroadcastReceiver brandUpdateReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the displayed brand name of a matching brand id changes. dataChanged is not set
			// because the product's brand id stays the same.
			String id = intent.getStringExtra("param.id");
			String name = intent.getStringExtra("param.name");
			if(product!=null&&id.equals(product.getBrandId())){
				product.setBrandName(name);
				views.brandNameTv.setText(name);
			}
		}


	};


    /**
     * 增加新产品
     *
     */
    static class AddProductTask extends NdTask {

        final InvoicingGoodsEditActivity activity;

        public AddProductTask(InvoicingGoodsEditActivity activity, Context context, int dialogMessage) {
            super(context, dialogMessage);
            this.activity = activity;
        }

        @Override
        protected Object runTask(Object... params) {

            try {
                // Failures are returned as the result object rather than thrown.
                return ApiManager.getInstance(context).addProduct((JsProduct) params[0]);
            } catch (NdException e) {
                e.printStackTrace();
                return e;
            }
        }

        @Override
        protected void onResult(Object result) {

            // Unlike the delete task, no product id is passed, only 0L. The list screen is told
            // before this screen closes.
            EventBus.getDefault().post(new ShopEventType.GoodsChange(0L));

            activity.finish();
        }

        @Override
        protected void showError(NdException error) {
            Toast.makeText(context, error.getErrorMessage(), Toast.LENGTH_LONG).show();

        }

    }


    /***
     * 修改产品
     *
     */
	static class PutProductTask extends NdTask {

        final InvoicingGoodsEditActivity activity;

        public PutProductTask(InvoicingGoodsEditActivity activity, Context context, int dialogMessage) {
            super(context, dialogMessage);
            this.activity = activity;
        }

		@Override
		protected Object runTask(Object... params) {

            try {
                // priceItemsChanged is read from the activity when the task runs, so it reflects
                // any price item reply received before saving.
                return ApiManager.getInstance(context).updateProduct((JsProduct) params[0], activity.priceItemsChanged);
            } catch (NdException e) {
                e.printStackTrace();
                return e;
            }
		}

		@Override
		protected void onResult(Object result) {

			Intent data = new Intent();
			try {
                // Returns the updated product as JSON to the caller. If serialization fails,
                // RESULT_OK is still set without the extra.
                data.putExtra("PRODUCT", new ProductParser().toJson(activity.product).toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			//更新列表界面数据
			EventBus.getDefault().post(new ShopEventType.GoodsChange(0L));
            activity.setResult(RESULT_OK, data);
			activity.finish();
		}

		@Override
		protected void showError(NdException error) {
			Toast.makeText(context, error.getErrorMessage(), Toast.LENGTH_LONG).show();

		}
	}

	/**
	 * 删除产品
	 *
	 */
	static class DelProductTask extends NdTask {

        final InvoicingGoodsEditActivity activity;

        public DelProductTask(InvoicingGoodsEditActivity activity, Context context, int dialogMessage) {
            super(context, dialogMessage);
            this.activity = activity;
        }

		@Override
		protected Object runTask(Object... params) {

            try {
                return ApiManager.getInstance(context).deleteProduct((String) params[0]);
            } catch (NdException e) {
                e.printStackTrace();
                return e;
            }
		}

		@Override
		protected void onResult(Object result) {

			Intent data = new Intent();
			// ISDEL tells the caller the product is gone. The id is parsed as a long here, so it
			// must be numeric.
			data.putExtra("ISDEL", true);
            activity.setResult(RESULT_OK, data);

			//更新列表界面数据（带上删除的商品编号）
			EventBus.getDefault().post(new ShopEventType.GoodsChange(Long.parseLong(activity.product.getId())));
			activity.finish();
		}

		@Override
		protected void showError(NdException error) {
			Toast.makeText(context, error.getErrorMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Holder whose annotated fields ViewInject fills by resource id. The activity reference is
	 * stored but not read in this class.
	 */
	static class ViewHolder implements UnMixable {

		final InvoicingGoodsEditActivity activity;

		public ViewHolder(InvoicingGoodsEditActivity activity) {

			this.activity = activity;

		}

		@ViewComponent(id = R.id.nameEt)
		EditText nameEt;


		@ViewComponent(id = R.id.priceEt)
		EditText priceEt;


		@ViewComponent(id = R.id.costEt)
		EditText costEt;

		@ViewComponent(id = R.id.costLl)
		LinearLayout costLl;

        @ViewComponent(id = R.id.purchasePriceEt)
        EditText purchasePriceEt;




		@ViewComponent(id = R.id.brandNameTv)
		TextView brandNameTv;

		@ViewComponent(id = R.id.brandLl)
		LinearLayout brandLl;

		@ViewComponent(id = R.id.unitTv)
		TextView unitTv;

		@ViewComponent(id = R.id.unitLl)
		LinearLayout unitLl;


		@ViewComponent(id = R.id.kindNameTv)
		TextView kindNameTv;

		@ViewComponent(id = R.id.kindLl)
		LinearLayout kindLl;

		@ViewComponent(id = R.id.priceItemsTv)
		TextView priceItemsTv;

		@ViewComponent(id = R.id.priceItemsLl)
		LinearLayout priceItemsLl;

		@ViewComponent(id = R.id.delBtn)
		Button delBtn;

		@ViewComponent(id = R.id.stateWork)
		CheckedTextView stateWorkCtv;

		@ViewComponent(id = R.id.stateOff)
		CheckedTextView stateOffCtv;

		@ViewComponent(id = R.id.stateNoSale)
		CheckedTextView stateNoSaleCtv;

		/**
		 * Parent of the three state options; checkStateItem walks its children.
		 */
		@ViewComponent(id = R.id.stateLayout)
		LinearLayout stateLayout;
	}


	/********************
	 * 新手指导
	 *************************/

	private void showGuideTips() {
		// Shown once only: the flag is written to both ConfigHelper and SubGuideData right after
		// showing, so later visits skip the guide.
		if (NoviceGuideUtils.shown && !SubGuideData.getFlag("sguide_invoicing_add_goods")) {
			tipsView = new ShowTipsView(InvoicingGoodsEditActivity.this);
			tipsView.setDelay(200);
			ArrayList<View> targetView = new ArrayList<View>();
			// Order matters: createTipsForTargets takes index 0 as the kind row and index 1 as the
			// price items row.
			targetView.add(views.kindLl);
			targetView.add(views.priceItemsLl);
			tipsView.setTargetViews(targetView);
			tipsView.show(InvoicingGoodsEditActivity.this);

			ConfigHelper.getInstance().putBoolean("sguide_invoicing_add_goods", true);
			SubGuideData.setFlag("sguide_invoicing_add_goods", true);

			tipsView.setCreateInterface(new ICreateInterface() {

				@Override
				public void createTipsForTargets(ArrayList<View> targetViews) {
					View viewCustomer = View.inflate(InvoicingGoodsEditActivity.this, R.layout.shop_guide_tips,
							null);
					viewCustomer.findViewById(R.id.shop_guide_arrow).setBackgroundResource(R.drawable.shop_guide_arrow_middle);
					TextView forewordCustomer = (TextView) viewCustomer.findViewById(R.id.shop_guide_text);

					SpannableStringBuilder spannableCustomer = new SpannableStringBuilder("类别的设置便于筛选和管理");
					ForegroundColorSpan colorSpanCustomer = new ForegroundColorSpan(getResources().getColor(
							R.color.notice_message_type_text_customer));
					// Colours only the first two characters of the tip text.
					spannableCustomer.setSpan(colorSpanCustomer, 0, 2,
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					forewordCustomer.setText(spannableCustomer);
					// 设置位置
					RelativeLayout.LayoutParams layoutParamsCustomer = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					int[] loccustomer = new int[2];
					targetViews.get(0).getLocationInWindow(loccustomer);
					layoutParamsCustomer.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					// Aligning to the parent bottom with a margin of screen height minus the
					// target's top puts the tip's bottom at the target's top. On a 1920 px screen
					// with the row at y 600, the margin is 1320, so the tip sits just above the
					// row.
					layoutParamsCustomer.bottomMargin = SystemUtil.getScreenHeight(InvoicingGoodsEditActivity.this)
							- loccustomer[1];
					layoutParamsCustomer.leftMargin = loccustomer[0];
					viewCustomer.setLayoutParams(layoutParamsCustomer);
					tipsView.addView(viewCustomer);

					View viewClick = View.inflate(InvoicingGoodsEditActivity.this, R.layout.shop_guide_tips, null);
					viewClick.findViewById(R.id.shop_guide_arrow).setBackgroundResource(R.drawable.shop_guide_arrow_middle_left);
					TextView forewordClick = (TextView) viewClick.findViewById(R.id.shop_guide_text);

					SpannableStringBuilder spannableClick = new SpannableStringBuilder("点击可按卡类型设置不同于卡折扣的价格");
					ForegroundColorSpan colorSpanClick = new ForegroundColorSpan(getResources().getColor(
							R.color.notice_message_type_text_customer));
					spannableClick.setSpan(colorSpanClick, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					forewordClick.setText(spannableClick);
					// 设置位置
					RelativeLayout.LayoutParams layoutParamsClick = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					int[] locClick = new int[2];
					targetViews.get(1).getLocationInWindow(locClick);
					layoutParamsClick.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					layoutParamsClick.bottomMargin = SystemUtil.getScreenHeight(InvoicingGoodsEditActivity.this)
							- locClick[1];
					// This tip sets no left margin, so it stays at the left edge instead of
					// following the target's x.
					viewClick.setLayoutParams(layoutParamsClick);
					tipsView.addView(viewClick);

				}

				@Override
				public void createTipForTarget(View view) {
				}

				@Override
				public void onCreateTips() {
				}
			});

			tipsView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					tipsView.hide();
				}
			});
		}
	}


	@Override
	protected void onOtherClick(int viewId) {

		super.onOtherClick(viewId);

		switch (viewId) {
			// Saves only when something changed. An unchanged edit just closes, and an unchanged
			// new product with an empty name gets a toast.
			case R.id.btn_title_bar_right:

				// 修改了界面数据则提交保存
				if (dataChanged) {
					// Maps three options onto two fields. No-sale gives saleType 2 with status 1.
					// Otherwise saleType is 1, with status 1 when work is checked and -2 for
					// anything else, including nothing checked.
					product.setSaleType(views.stateNoSaleCtv.isChecked()?2:1);
					if(views.stateNoSaleCtv.isChecked()){
						product.setStatus(1);
					}else{
						product.setStatus(views.stateWorkCtv.isChecked() ? 1 : -2);
					}

					saveProduct();
				} else if (isEdit) {
					// 直接退出
					finish();
				} else if (StringUtil.isEmpty(views.nameEt.getText().toString())) {
					DialogUtils.showToast(InvoicingGoodsEditActivity.this, "名称不能为空", 0);
				}
				break;

			case R.id.stateWork:
            case R.id.stateOff:
            case R.id.stateNoSale:
                   checkStateItem(viewId);
                   break;

			case R.id.kindLl:


				// Each picker gets the current product as JSON. The request code routes the reply
				// to the matching case in onActivityResult.
				Intent intent_select_goods_kind = new Intent(InvoicingGoodsEditActivity.this, InvoicingGoodsKindSelectActivity.class);
				intent_select_goods_kind.putExtra("ISKIND", true);
				try {
					intent_select_goods_kind.putExtra("PRODUCT", new ProductParser().toJson(product).toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				startActivityForResult(intent_select_goods_kind, 3201);

				break;

			case R.id.brandLl:
				Intent intent_select_goods_brand = new Intent(InvoicingGoodsEditActivity.this, InvoicingGoodsBrandSelectActivity.class);
				intent_select_goods_brand.putExtra("ISKIND", false);
				try {
					intent_select_goods_brand.putExtra("PRODUCT", new ProductParser().toJson(product).toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				startActivityForResult(intent_select_goods_brand, 3301);

				break;

			case R.id.unitLl:
				Intent unitActivity =new Intent(InvoicingGoodsEditActivity.this,
						InvoicingGoodsUnitSelectActivity.class);
				unitActivity.putExtra("ISKIND", false);
				try {
					unitActivity.putExtra("PRODUCT", new ProductParser().toJson(product).toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				startActivityForResult(unitActivity,3302);
				break;

			case R.id.priceItemsLl:
                String str = views.priceEt.getText().toString();
                // The price item screen gets the price as its base, so an empty field stops here
                // with a toast.
                if (str.length() == 0) {
                    Toast.makeText(InvoicingGoodsEditActivity.this, "请先填写价格", Toast.LENGTH_LONG).show();
                    return;
                }
                double price = StringUtil.toDouble(str, 0);
                ActivityRoutinUtils.startProductPriceActivity(InvoicingGoodsEditActivity.this, product.getPriceItemList(),
                        price);
				break;

			case R.id.delBtn:

				// The analytics event is logged on tap, before the user confirms.
				MobclickAgent.onEvent(InvoicingGoodsEditActivity.this, "delProduct");

				showDeleteConfirmDialog(InvoicingGoodsEditActivity.this);

				break;

		}
	}

	@Override
	protected void handleBack() {
		// Same rule as the back key in onKeyDown: unsaved changes ask for confirmation first.
		if (dataChanged) {
			showExitConfirmDialog(InvoicingGoodsEditActivity.this);
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Releases both registrations made in onCreate before the base class tears down.
		EventBus.getDefault().unregister(this);
		unregisterBrandReceiver();
		super.onDestroy();
	}

	public void onEventMainThread(EventType.OnProductKindDelete event) {
		String kindId = event.kind;
		if (product != null) {
			// If the kind in use is deleted elsewhere, its id is cleared, so saveProduct will
			// demand a new kind.
			if (StringUtil.isEqual(kindId, product.getKindId())) {
				product.setKindId("");
				product.setKindName("");
				views.kindNameTv.setText(product.getKindName());
			}
		}

	}

	public void onEventMainThread(final EventType.OnProductKindModify event) {
		String kindId = event.oldKind;
		String kindName = event.newKind;
		if (product != null) {
			// oldKind is compared with the product's kind id, and newKind supplies the new name.
			if (StringUtil.isEqual(kindId, product.getKindId())) {
				product.setKindName(kindName);
				views.kindNameTv.setText(kindName);
			}
		}

	}

    public void onEventMainThread(ShopEventType.OnUnitSelect event) {
        views.unitTv.setText(event.unit);
        // Counts as an edit, as a unit picker reply does.
        product.setUnit(event.unit);
        dataChanged = true;
    }

	private void registerBrandReceiver(){
		this.registerReceiver(brandUpdateReceiver, new IntentFilter("action.brand.update"));
	}

	private void unregisterBrandReceiver(){
		this.unregisterReceiver(brandUpdateReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.logInfo("onKeyDown" + event.getRepeatCount());
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A visible guide takes the first back press and only hides itself. Otherwise the same
			// confirm-or-finish rule as handleBack applies.
			if (tipsView != null && tipsView.isShown()) {
				tipsView.hide();
				return false;
			} else {
				if (dataChanged) {
					showExitConfirmDialog(InvoicingGoodsEditActivity.this);
				} else {
					finish();
				}
				return false;
			}
		} else
			return super.onKeyDown(keyCode, event);
	}

}
