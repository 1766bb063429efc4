/*
 * Brand picker for invoicing goods. It fetches the brand list on create, shows it in a ListView,
 * and lets the user add, rename or delete brands through one dialog builder, where each confirmed
 * action starts a background task that reloads the list when it finishes. Tapping a row returns
 * that brand as PRODUCTKIND JSON and closes the screen. The tasks and dialogs share
 * package-private fields: changed marks that an edit was sent, and the deletion flags track
 * whether the product passed in lost its brand, which the back handlers report.
 */
package com.nd.hairdressing.page.shopmanager.invoicing;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JsProduct;
import com.nd.hairdressing.dao.net.model.JsProductKind;
import com.nd.hairdressing.dao.net.model.JsProductKindList;
import com.nd.hairdressing.dao.net.parser.ProductKindParser;
import com.nd.hairdressing.dao.net.parser.ProductParser;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.PingHeadFragmentActivity;
import com.nd.hairdressing.page.shopmanager.invoicing.adapter.InvoicingGoodsKindListAdapter;
import com.nd.hairdressing.view.alertdialog.NDAlertDialog;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 进销存-产品品牌选择页
 */
public class InvoicingGoodsBrandSelectActivity extends PingHeadFragmentActivity {

	/**
	 * Becomes true as soon as an add, edit or delete task is started, before it completes and
	 * whether or not it succeeds. Back then returns RESULT_OK.
	 */
	boolean changed = false;
	JsProductKindList brandList;
	InvoicingGoodsBrandSelectActivity$ViewHolder viewHolder = new InvoicingGoodsBrandSelectActivity$ViewHolder(this);
	InvoicingGoodsKindListAdapter brandAdapter;

	private List<JsProductKind> selectedKinds = new ArrayList<JsProductKind>();
	JsProduct product;
	/**
	 * Both flags are set only by the delete task. productBrandDeleted also requires that the
	 * deleted id matches the brand of product.
	 */
	boolean brandDeleted = false;
	boolean productBrandDeleted = false;

	/**
	 * type 0 adds a brand (kind may be null), 1 renames kind, and 2 deletes kind; 1 and 2
	 * dereference kind, so it must be non-null there. Any other type yields a dialog with only the
	 * cancel button.
	 */
	private void showKindDialog(int type, final JsProductKind kind) {
		NDAlertDialog.Builder builder = new NDAlertDialog.Builder(InvoicingGoodsBrandSelectActivity.this);
		View dialogView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.invoice_add_kind_dialog,
				null);
		builder.setView(dialogView);
		switch (type) {
		// 新增
		case 0:
			View originView = dialogView.findViewById(R.id.kind);
			originView.setVisibility(View.VISIBLE);
			final EditText text = (EditText) originView.findViewById(R.id.txt);
			text.setText("");
			builder.setTitle(R.string.invoicing_goods_add_brand);
			builder.setPositiveButton(this.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					String strBrand = text.getText().toString().trim();
					if (StringUtil.isEmpty(strBrand)) {
						Toast.makeText(InvoicingGoodsBrandSelectActivity.this, "请输入产品品牌名称", Toast.LENGTH_LONG).show();
					} else {
						// The trimmed name is sent only when it is non-empty. An empty name shows
						// a toast, and the dialog stays open because auto-dismiss was turned off
						// below.
						new InvoicingGoodsBrandSelectActivity$AddProductBrandTask(InvoicingGoodsBrandSelectActivity.this, InvoicingGoodsBrandSelectActivity.this,
								R.string.data_loading).execute(strBrand);
						changed = true;

						// 设置可以关闭dialog
						try {
							// Auto-dismiss is turned back on through the dialog's private mAlert
							// object before dismissing. Any reflection failure is logged and the
							// dismiss below still runs.
							Field field = dialog.getClass().getDeclaredField("mAlert");
							field.setAccessible(true);
							// 获得mAlert变量的Field
							Object obj = field.get(dialog);
							field = obj.getClass().getDeclaredField("mAutoDismiss");
							field.setAccessible(true);
							// 设置mAutoDismiss值为true
							field.set(obj, true);

							// 关闭
							dialog.dismiss();
						} catch (Exception ex) {
							ex.printStackTrace();
						}

						dialog.dismiss();
					}
				}
			});
			break;
		// 修改
		case 1:
			originView = dialogView.findViewById(R.id.kind);
			originView.setVisibility(View.VISIBLE);
			final EditText editText = (EditText) originView.findViewById(R.id.txt);

			// The id is captured before the dialog shows, so the task targets this brand even if
			// the list is reloaded meanwhile.
			final String brandId = kind.getId();
			editText.setText(kind.getName());
			builder.setTitle(R.string.invoicing_goods_edit_brand);
			builder.setPositiveButton(this.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String newName = editText.getText().toString().trim();
					if (StringUtil.isEmpty(newName)) {
						Toast.makeText(InvoicingGoodsBrandSelectActivity.this, "请输入产品品牌名称", Toast.LENGTH_LONG).show();
					} else {
						new InvoicingGoodsBrandSelectActivity$EditProductBrandTask(InvoicingGoodsBrandSelectActivity.this, InvoicingGoodsBrandSelectActivity.this,
								R.string.data_loading).execute(brandId, newName);
						changed = true;

						// 设置可以关闭dialog
						try {
							Field field = dialog.getClass().getDeclaredField("mAlert");
							field.setAccessible(true);
							// 获得mAlert变量的Field
							Object obj = field.get(dialog);
							field = obj.getClass().getDeclaredField("mAutoDismiss");
							field.setAccessible(true);
							// 设置mAutoDismiss值为true
							field.set(obj, true);

							// 关闭
							dialog.dismiss();
						} catch (Exception ex) {
							ex.printStackTrace();
						}

						dialog.dismiss();
					}
				}
			});
			break;
		// 删除
		case 2:
			final String delBrandId = kind.getId();
			builder.setTitle(R.string.invoicing_goods_delete_brand);
			builder.setPositiveButton(this.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					// Delete has no input to check, so confirming always starts the task and
					// closes the dialog.
					new InvoicingGoodsBrandSelectActivity$DelProductBrandTask(InvoicingGoodsBrandSelectActivity.this, InvoicingGoodsBrandSelectActivity.this, R.string.data_loading)
							.execute(delBrandId);
					changed = true;

					// 设置可以关闭dialog
					try {
						Field field = dialog.getClass().getDeclaredField("mAlert");
						field.setAccessible(true);
						// 获得mAlert变量的Field
						Object obj = field.get(dialog);
						field = obj.getClass().getDeclaredField("mAutoDismiss");
						field.setAccessible(true);
						// 设置mAutoDismiss值为true
						field.set(obj, true);

						// 关闭
						dialog.dismiss();
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					dialog.dismiss();
				}
			});
			break;
		default:
			break;
		}
		// Cancel applies to all three dialog types and undoes the auto-dismiss block the same way
		// as the confirm buttons.
		builder.setNegativeButton(this.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// 设置可以关闭dialog
				try {
					Field field = dialog.getClass().getDeclaredField("mAlert");
					field.setAccessible(true);
					// 获得mAlert变量的Field
					Object obj = field.get(dialog);
					field = obj.getClass().getDeclaredField("mAutoDismiss");
					field.setAccessible(true);
					// 设置mAutoDismiss值为true
					field.set(obj, true);

					// 关闭
					dialog.dismiss();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				
				dialog.dismiss();
			}
		});

		final AlertDialog dialog = builder.create();

		// 设置点击确认后不关闭dialog
		try {
			// The flag is switched off on the created dialog before show. Both button listeners
			// therefore decide themselves when to close, which lets the add and edit checks keep
			// the dialog open on empty input.
			Field field = dialog.getClass().getDeclaredField("mAlert");
			field.setAccessible(true);
			Object obj = field.get(dialog);
			field = obj.getClass().getDeclaredField("mAutoDismiss");
			field.setAccessible(true);
			field.set(obj, false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		dialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The product must be parsed before the list loads, because the delete task compares
		// deleted ids against product.
		readProductExtra();
		setupViews();
		loadBrandList(true);
	}

	private void readProductExtra() {
		Intent intent = getIntent();
		if (intent == null) {
			return;
		}

		// PRODUCT carries the product as a JSON string. A missing extra or JSON that fails to
		// parse leaves product null, which turns off productBrandDeleted tracking.
		String productJson = intent.getStringExtra("PRODUCT");
		if (productJson != null) {
			try {
				JSONObject productObj = new JSONObject(productJson);
				ProductParser productParser = new ProductParser();
				product = productParser.parseProduct(productObj);
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
		}
	}

	private void setupViews() {
		setTitleRes(R.string.invoicing_goods_brand_title);
		// 设置右部按钮为添加
		this.setRightButtonImage(R.drawable.ph_add);
		this.setBackIcon(R.drawable.back);
		brandAdapter = new InvoicingGoodsKindListAdapter(this);
		viewHolder.brandLv.setAdapter(brandAdapter);
        
        // Without permission 80003, the add button is hidden. INVISIBLE keeps its space in the
        // title bar, and onOtherClick then cannot receive its click.
        if (!ApiManager.getInstance(this).hasPermission(80003)) {
            findViewById(R.id.ph_right_tv).setVisibility(View.INVISIBLE);
        }
	}

	@Override
	public void onBackPressed() {
		// Without any change, no result is set and the caller gets the default. With a change,
		// RESULT_OK is returned along with the deletion info from putSelectedKindExtra.
		if (changed) {
			Intent intent = new Intent();
			if (selectedKinds.size() > 0) {
				intent.putExtra("LIST", (Serializable) selectedKinds);
			}
			putSelectedKindExtra(intent);
			setResult(RESULT_OK, intent);
		}
		super.onBackPressed();
	}

	// 重新加载品牌列表
	private void loadBrandList(boolean isNeedReload) {
		if (isNeedReload) {
			new InvoicingGoodsBrandSelectActivity$GetProductBrandListTask(this, this, R.string.data_loading).execute();
		}
	}

	// 供后台任务重新加载品牌列表
	static void reloadBrandList(InvoicingGoodsBrandSelectActivity activity, boolean isNeedReload) {
		activity.loadBrandList(isNeedReload);
	}

	@Override
	protected void onOtherClick(int viewId) {
		super.onOtherClick(viewId);
		switch (viewId) {
		case R.id.ph_right_tv:
			// null is passed because the add case never reads kind.
			showKindDialog(0, null);
			break;
		default:
			break;
		}
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.goods_kind_layout;
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
        
		// use the view create from the parent class
		ViewInject.inject(viewHolder, this);

		registerForContextMenu(viewHolder.brandLv);

		// item点击
		viewHolder.brandLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				Intent intent = new Intent();
				// pos indexes brandList directly, which holds only while the adapter shows that
				// same list.
				JsProductKind kind = brandList.get(pos);
				// This changes the kind flag on the list entry itself, not on a copy, before it is
				// serialised.
				kind.setKind(false);
				try {
					intent.putExtra("PRODUCTKIND",
							new ProductKindParser().buildJson(kind).toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A JSON failure is logged, and RESULT_OK is still returned without a PRODUCTKIND
				// extra.
				setResult(RESULT_OK, intent);
				finish();
			}
		});

	}

	private void putSelectedKindExtra(Intent intent) {

		// Both flags must hold: some brand was deleted, and it was the product's current brand.
		// The caller then receives a blank JsProductKind in place of the removed one.
		if (brandDeleted && productBrandDeleted) {
			// 商品当前的品牌已被删除，返回空品牌
			JsProductKind kind = new JsProductKind();
			try {
				intent.putExtra("PRODUCTKIND",
						new ProductKindParser().buildJson(kind).toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void handleBack() {
		// Same result logic as onBackPressed, for the title-bar back icon.
		if (changed) {
			Intent intent = new Intent();
			if (selectedKinds.size() > 0) {
				intent.putExtra("LIST", (Serializable) selectedKinds);
			}
			putSelectedKindExtra(intent);
			setResult(RESULT_OK, intent);
		}
		super.handleBack();
	}

	@Override
	public boolean isAlternateLayout() {
		return true;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// 当前点击item的位置
		int selectPos = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;

		// Ids 1 and 2 match the items added in onCreateContextMenu. An item left out for lack of
		// permission never reaches here, so its dialog cannot open from the menu.
		switch (itemId) {
		case 1:
			showKindDialog(1, brandList.get(selectPos));
			break;
		case 2:
			showKindDialog(2, brandList.get(selectPos));
			break;
		default:
			break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);
		menu.setHeaderTitle(R.string.invoicing_goods_edit_brand);
        // Edit needs permission 80004 and delete needs 80005. With neither, the menu shows only
        // its header.
        if (ApiManager.getInstance(this).hasPermission(80004)) {
            menu.add(0, 1, 0, getString(R.string.edit));
        }
        if (ApiManager.getInstance(this).hasPermission(80005)) {
            menu.add(0, 2, 0, getString(R.string.delete));
        }
	}
}
