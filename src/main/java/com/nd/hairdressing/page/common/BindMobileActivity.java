/*
 * Lets the user enter a mobile number and request a verification code for it. The number is
 * reformatted while it is typed. Next step checks it, saves the push environment, refreshes
 * request URLs, checks the network and asks for confirmation. Confirming runs sendCodeAction, and
 * on success the activity opens BindVerifyCodeActivity with the number. The activity is registered
 * on EventBus from onCreate to onDestroy and finishes itself on a login or register-over event.
 */
package com.nd.hairdressing.page.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.EventType;
import com.nd.hairdressing.GlobalSetting;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.mvc.Action;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.net.RequestUrl;
import com.nd.hairdressing.envsetting.MobclickAgent;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.service.task.UpgradeTask;
import com.nd.hairdressing.util.KeyBoardUtils;
import com.nd.hairdressing.util.Network;
import com.nd.hairdressing.util.PhoneNumberUtils;
import com.nd.hairdressing.view.alertdialog.NDAlertDialog;

import de.greenrobot.event.EventBus;

/**
 * 绑定手机号页面：输入手机号并发送验证码
 */
public class BindMobileActivity extends BaseFragmentActivity {
	/**
	 * Its fields are filled by ViewInject in onContentChanged, so they stay null until
	 * setContentView has run.
	 */
	ViewHolder viewHolder = new ViewHolder();
	TextWatcher mobileWatcher = new TextWatcher() {
		// Length of the text, separators included, just before the edit; afterTextChanged uses it
		// to move the cursor.
		private int previousLength = 0;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			previousLength = s.toString().length();
			showPhoneInvalidTip(false);
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String str = s.toString();
			// Keeps the mobile field as the bare number without spaces after every edit.
			mobile = str.replace(" ", "");
			int cursorPos = viewHolder.mobileEt.getSelectionStart();

			int textLength = mobile.length();

			viewHolder.nextStepBtn.setEnabled(textLength > 0);
			viewHolder.deleteItemView.setVisibility(textLength <= 0 ? View.GONE
					: View.VISIBLE);
			viewHolder.mobileEt.removeTextChangedListener(mobileWatcher);
			str = PhoneNumberUtils.format(mobile);
			viewHolder.mobileEt.setText(str);
			// Example: three characters before, the cursor at 4 after one keystroke, and formatted
			// text of 5 characters gives a delta of 2, so the cursor moves to 5 past the inserted
			// separator.
			int delta = str.length() - previousLength;
			if (delta > 1) { // text grew by more than one char, e.g. a separator was inserted
				if (cursorPos == previousLength + 1)
					cursorPos += 1;
			}
			// Clamps the cursor so setSelection never goes past the end of the formatted text.
			int curInputPos = cursorPos < str.length() ? cursorPos : str.length();
			viewHolder.mobileEt.setSelection(curInputPos);
			viewHolder.mobileEt.addTextChangedListener(mobileWatcher);
		}
	};

	/**
	 * true shows the invalid-number error and hides the tip, false does the reverse; the error
	 * text is set either way.
	 */
	private void showPhoneInvalidTip(boolean show) {
		viewHolder.tipMessageView.setVisibility(show ? View.GONE
				: View.VISIBLE);
		viewHolder.errorMessageTv.setVisibility(show ? View.VISIBLE
				: View.GONE);
		viewHolder.errorMessageTv
				.setText("您输入的手机号码无效，请重新输入");
	}

	private void showErrorMessage(String msg) {
		viewHolder.tipMessageView.setVisibility(View.GONE);
		viewHolder.errorMessageTv.setVisibility(View.VISIBLE);
		viewHolder.errorMessageTv.setText(msg);
	}

	/** 发送手机号码验证码 **/
	ProgressAction<Action.Result> sendCodeAction = new ProgressAction<Action.Result>() {
		@Override
		public Action.Result compute() throws NdException {
			return requestVerifyCode();
		}

		// onError shows the message of a failing NdException, skipping a null one.
		public Action.Result requestVerifyCode() throws NdException {
			ManagerFactory.getCommonManager().sendVerifyCode(mobile);
			return Action.Result.SUCCESS;
		}

		@Override
		public void onError(NdException e) {
			if (e != null)
				showErrorMessage(e.getErrorMessage());
		}

		@Override
		public void onSuccess(Action.Result result) {
			super.onSuccess(result);
			Toast.makeText(BindMobileActivity.this,
					"验证码已经发送至手机，请注意查收", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(BindMobileActivity.this,
					BindVerifyCodeActivity.class);
			// The number is passed under the key "mobile", while readMobileFromIntent reads
			// "MOBILE".
			intent.putExtra("mobile", mobile);
			startActivity(intent);
		}
	};

	/**
	 * Each field is matched to its view by the id in its ViewComponent annotation.
	 */
	class ViewHolder implements UnMixable {

		@ViewComponent(id = R.id.txt_left_btn)
		Button txtLeftBtn;
		@ViewComponent(id = R.id.txt_title_tv)
		TextView txtTitleTv;
		@ViewComponent(id = R.id.next_step_btn)
		Button nextStepBtn;
		@ViewComponent(id = R.id.mobile_delete_item)
		View deleteItemView;
		@ViewComponent(id = R.id.tip_message_fl)
		View tipMessageView;
		@ViewComponent(id = R.id.error_message_tv)
		TextView errorMessageTv;
		@ViewComponent(id = R.id.mobile_edt)
		EditText mobileEt;
		@ViewComponent(id = R.id.btn_setting)
		Button btnSetting;
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	public void onEventMainThread(EventType.Login event) {
		finish();
	}
	
	public void onEventMainThread(EventType.RegisterOver event) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		EventBus.getDefault().register(this);
		
		// Must come before the three calls below, because it triggers onContentChanged, which
		// fills viewHolder.
		setContentView(R.layout.information_bind_mobile_step1);
		readMobileFromIntent();
		bindListeners();
		initViews();
		new UpgradeTask(this, 0).execute();
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		ViewInject.inject(viewHolder, this);
	}

	String mobile;

	private void readMobileFromIntent() {
		mobile = getIntent().getStringExtra("MOBILE");
	}

	private void initViews() {
		viewHolder.txtTitleTv.setText(R.string.verify_btn_send_code_vertical);
		viewHolder.nextStepBtn.setText(R.string.change_bind_btn_next);
		viewHolder.deleteItemView.setVisibility(View.GONE);
		// The watcher is already attached by bindListeners, so a prefilled number is formatted and
		// enables the next button and the delete icon.
		if (mobile != null) {
			viewHolder.mobileEt.setText(mobile);
		}
		if (GlobalSetting.envSetting.isDebugMode()) {
			viewHolder.btnSetting.setVisibility(View.VISIBLE);
		}
		showPhoneInvalidTip(false);
	}

	private void bindListeners() {
		viewHolder.txtLeftBtn.setOnClickListener(this);
		viewHolder.mobileEt.addTextChangedListener(mobileWatcher);
		viewHolder.nextStepBtn.setOnClickListener(this);
		viewHolder.deleteItemView.setOnClickListener(this);
		// Whenever the number field gains focus, the soft keyboard is hidden.
		viewHolder.mobileEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					KeyBoardUtils.hideSoftInput(BindMobileActivity.this);
				}
			}
		});
		viewHolder.btnSetting.setOnClickListener(this);
	}

	private void showConfirmDialog() {
		NDAlertDialog.Builder builder = new NDAlertDialog.Builder(this);
		View rootView = getLayoutInflater().inflate(
				R.layout.alert_dialog_content, null);
		TextView tv = (TextView) rootView.findViewById(R.id.update_content);
		tv.setText(TextUtils.isEmpty(mobile) ? "" : PhoneNumberUtils
				.format(mobile));
		builder.setView(rootView);
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton(R.string.submit, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Sends the code only after the user confirms, with a loading message shown while
				// the action runs.
				runAction(sendCodeAction.setMessage(getString(R.string.loading)));
			}
		});
		NDAlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public void onOtherClick(int id) {
		// Every click except the delete icon hides the soft keyboard first.
		if (id != R.id.mobile_delete_item) {
			KeyBoardUtils.hideSoftInput(this);
		}
		switch (id) {
		case R.id.mobile_delete_item:
			// Clearing the text runs the watcher, which disables the next button and hides the
			// delete icon.
			viewHolder.mobileEt.setText("");
			break;

		case R.id.btn_setting:
			SelectSettingActivity.start(this);
			break;

		case R.id.txt_left_btn:
			startActivity(new Intent(this, RegisterStatementActivity.class));
			break;

		case R.id.next_step_btn:
			MobclickAgent.onEvent(this, "clickGetCode");
			// Reads the number again from the field, removing the spaces added by formatting.
			mobile = viewHolder.mobileEt.getEditableText().toString()
					.replace(" ", "");
			// An invalid number stops here with the error shown, before preferences are written or
			// the network is checked.
			if (!PhoneNumberUtils.isMobileNumber(mobile)) {
				showPhoneInvalidTip(true);
				return;
			}
			// Saves GlobalSetting.pushEnv as push_env in the private env preferences and refreshes
			// RequestUrl before any request is sent.
			getSharedPreferences("env", Context.MODE_PRIVATE).edit().putInt("push_env", GlobalSetting.pushEnv).commit();
			RequestUrl.refresh();
			if (TextUtils.isEmpty(mobile)) {
				viewHolder.mobileEt.requestFocus();
				viewHolder.mobileEt.setError(getResources().getString(
						R.string.phone_empty_error_message));
				return;
			} else if (Network.isNetworkAvailable(this, true)) {
				showConfirmDialog();
				return;
			}
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		KeyBoardUtils.adjustSoftInput(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity directly and returns false instead of passing the key on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
