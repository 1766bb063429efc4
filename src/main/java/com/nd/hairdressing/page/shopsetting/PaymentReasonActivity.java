/*
 * Screen for editing the shop's list of payment reasons. onCreate sets the layout, creates the
 * adapter and starts GetPaymentReasonListTask, which fills reasons and the adapter. The title-bar
 * right button opens an add dialog. A long press on a row opens a context menu with edit and
 * delete items; each leads to showReasonDialog, whose handler classes change reasons in place and
 * set dataChanged. Leaving through handleBack or the back key calls saveReasons, which posts the
 * list only if something changed and otherwise just finishes.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.net.model.JsPaymentReasons;
import com.nd.hairdressing.dao.net.model.JsReason;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopsetting.adapter.PaymentReasonAdapter;
import com.nd.hairdressing.util.LogUtil;
import com.nd.hairdressing.view.alertdialog.NDAlertDialog;

public class PaymentReasonActivity extends BaseFragmentActivity {

	/**
	 * Set by the add, edit and delete dialog handlers; never cleared, so one change is enough to
	 * make leaving upload the list.
	 */
	boolean dataChanged = false;

	private PaymentReasonActivity$ViewHolder holder = new PaymentReasonActivity$ViewHolder(this);
	/**
	 * Null until GetPaymentReasonListTask succeeds; its getData() list is the one the adapter
	 * shows and the dialogs change.
	 */
	JsPaymentReasons reasons;

	PaymentReasonAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903307);
		setupHeader();
		initList();

		// The load starts after initList, so the adapter already exists when the task's onResult
		// calls setItems.
		new PaymentReasonActivity$GetPaymentReasonListTask(this, this, 2131296570).execute();
	}

	private void setupHeader() {

	}

	/**
	 * Both branches end the screen: the post task finishes the activity from onResult or
	 * showError, and the unchanged case finishes right away.
	 */
	private void saveReasons() {
		if (dataChanged) {
			new PaymentReasonActivity$PostPaymentReasonListTask(this, this, 2131296570)
					.execute(reasons);
		} else {
			finish();
		}
	}

	private void initList() {

		setTitleRes(2131296481);
		setRightButtonImage(2130837764);
		adapter = new PaymentReasonAdapter(this);

		// holder.lst is already filled here, because setContentView triggers onContentChanged,
		// which runs ViewInject.inject before initList is called.
		holder.lst.setAdapter(adapter);

	}

	@Override
	protected void handleBack() {
		// Back from the header goes through the same save-or-finish path as the hardware back key.
		saveReasons();
	}

	@Override
	protected void onOtherClick(int id) {
		super.onOtherClick(id);

		switch (id) {
		case R.id.btn_title_bar_right:
			// The add button does nothing until the reasons have loaded, because the dialog code
			// reads reasons.getData().
			if (reasons != null) {
				showReasonDialog(0, null);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();

		ViewInject.inject(holder, this);

		// Registering the list for a context menu is what makes a long press open
		// onCreateContextMenu's edit and delete entries.
		registerForContextMenu(holder.lst);

		holder.lst.setOnItemClickListener(new PaymentReasonActivity$1(this));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.logInfo("onKeyDown" + event.getRepeatCount());
		// the back key saves pending changes before leaving
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only the first key-down event is handled, so holding back does not start several
			// save tasks.
			if (event.getRepeatCount() == 0) {
				saveReasons();
			}
			// The back key returns false without calling super, so leaving is left to saveReasons.
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(2131296380);
		// Item id 1 is edit and id 2 is delete; onContextItemSelected switches on these ids.
		menu.add(0, 1, 0, getString(2131296480));
		menu.add(0, 2, 0, getString(2131296479));

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		int itemID = item.getItemId();
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// Row position of the long-pressed item; it indexes reasons.getData() directly, since that
		// list is what the adapter was given.
		int index = menuInfo.position;
		switch (itemID) {
		case 1:
			showReasonDialog(1, (JsReason) reasons.getData().get(index));
			break;

		case 2:
			// Delete is offered only while more than one reason exists, so the list can never be
			// emptied; with one reason left a toast is shown instead.
			if (reasons.getData().size() > 1) {
				showReasonDialog(2, (JsReason) reasons.getData().get(index));
			} else {
				Toast.makeText(PaymentReasonActivity.this, "改价原因不能为空",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * edit_flag add=0; edit=1; del=2;
	 */
	private void showReasonDialog(int edit_flag, JsReason reason) {
		NDAlertDialog.Builder builder = new NDAlertDialog.Builder(this).setCancelable(false);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(2130903165, null);

		builder.setView(layout);
		// The position is recomputed from the object; for add, reason is null and index is not
		// used.
		final int index = reasons.getData().indexOf(reason);
		switch (edit_flag) {
		case 0:
			final View valueInputView = layout
					.findViewById(R.id.input_panel_item);
			valueInputView.setVisibility(View.VISIBLE);
			final EditText valueEditText2 = (EditText) valueInputView
					.findViewById(R.id.value);
			// Add mode starts from an empty field, while edit mode fills in the current name.
			valueEditText2.setText("");
			builder.setTitle(2131296289);
			builder.setPositiveButton(getResources().getString(2131296465),
					new PaymentReasonActivity$2(this, valueEditText2));

			break;
		case 1:
			final View valueInputView1 = layout
					.findViewById(R.id.input_panel_item);
			valueInputView1.setVisibility(View.VISIBLE);

			final EditText valueEditText1 = (EditText) valueInputView1
					.findViewById(R.id.value);
			valueEditText1.setText(reason.getName());
			builder.setTitle(2131296380);
			builder.setPositiveButton(getResources().getString(2131296465),
					new PaymentReasonActivity$3(this, valueEditText1, index));

			break;
		case 2:
			builder.setTitle(2131296378);
			builder.setPositiveButton(getResources().getString(2131296465),
					new PaymentReasonActivity$4(this, index));
			break;
		default:
			break;
		}

		builder.setNegativeButton(getResources().getString(2131296316),
				new PaymentReasonActivity$5(this));
		// The builder is set as not cancelable, so the dialog closes only through its buttons;
		// every confirm handler also calls dismiss itself.
		builder.create().show();

	}

}
