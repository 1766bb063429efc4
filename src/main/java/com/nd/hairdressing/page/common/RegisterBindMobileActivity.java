/*
 * Collects a mobile number, formats it as the user types, and requests a verification code for it.
 * onCreate sets the layout, reads any prefilled number, builds the ViewHolder and then attaches
 * listeners. The mobile field is shared state: the text watcher and submitMobile write it, and
 * GetPasswordTask reads it. Pressing the register button validates the number and asks for
 * confirmation in a dialog. Only after that does GetPasswordTask run; on success it opens
 * RegisterBindVerifyCodeActivity and closes this screen.
 */
package com.nd.hairdressing.page.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.GlobalSetting;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.dao.net.RequestUrl;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.Network;
import com.nd.hairdressing.util.NdTask;
import com.nd.hairdressing.util.PhoneNumberUtils;
import com.nd.hairdressing.view.alertdialog.NDAlertDialog;

/**
 * 输入手机号
 * 
 */
public class RegisterBindMobileActivity extends BaseFragmentActivity {

	/**
	 * Number without display spaces. It stays null until the intent extra or an edit sets it, and
	 * GetPasswordTask reads it when it runs.
	 */
	String mobile;

	ViewHolder viewHolder;

	// region private
	private void setErrorVisible(boolean visible) {
		viewHolder.errorMessageTv.setVisibility(visible ? View.VISIBLE
				: View.GONE);
	}

	/**
	 * Puts a server message in the same TextView that setErrorVisible toggles, and makes it
	 * visible.
	 */
	private void showError(String errorMessage) {
		viewHolder.errorMessageTv.setVisibility(View.VISIBLE);
		viewHolder.errorMessageTv.setText(errorMessage);
	}

	private void applyTheme() {
		View backgroudView = findViewById(R.id.fragment_personal_ndscrollview);
		backgroudView.setBackgroundResource(ThemeFactory.getInstance().getBackgroundResId());
	}

	private void loadMobileFromIntent() {
		// Reads the "MOBILE" extra, which RegisterBindVerifyCodeActivity.returnToMobilePage sets
		// when the user goes back to change the number; without the extra, mobile stays null.
		mobile = getIntent().getStringExtra("MOBILE");
	}

	private void initViews() {
		viewHolder = createViewHolder();
		viewHolder.titletxt.setText(R.string.register_phone_getcode);
		if (mobile != null) {
			// The watcher is attached later in bindListeners, so this prefilled text is shown as
			// passed in and is not reformatted until the next edit.
			viewHolder.mobileEt.setText(mobile);
		}
		// The button and clear icon start in the state the watcher would give them: both off for
		// empty or whitespace-only text, both on otherwise.
		if (TextUtils.isEmpty(viewHolder.mobileEt.getText().toString().trim())) {
			viewHolder.deleteIv.setVisibility(android.view.View.GONE);
			viewHolder.registerBtn.setEnabled(false);
		} else {
			viewHolder.deleteIv.setVisibility(android.view.View.VISIBLE);
			viewHolder.registerBtn.setEnabled(true);
		}
		setErrorVisible(false);
	}

	private void bindListeners() {
		viewHolder.leftIbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		viewHolder.deleteIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				viewHolder.mobileEt.setText("");
			}
		});
		viewHolder.registerBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submitMobile();
			}
		});
		viewHolder.mobileEt.addTextChangedListener(mobileWatcher);
	}

	/**
	 * 提交手机号码后施行
	 */
	final void submitMobile() {

		// Reads the field again instead of relying on mobile, and removes the display spaces the
		// watcher inserted.
		mobile = viewHolder.mobileEt.getEditableText().toString()
				.replace(" ", "");
		if (!PhoneNumberUtils.isMobileNumber(mobile)) {
			setErrorVisible(true);
		}

		else {
			// Only for numbers that pass validation, the push environment from GlobalSetting is
			// written to the "env" preferences with commit(), which writes synchronously, before
			// RequestUrl.reload() runs.
			SharedPreferences env = getSharedPreferences("env",
					Context.MODE_PRIVATE);
			env.edit().putInt("push_env", GlobalSetting.pushEnv).commit();
			RequestUrl.reload();
			if (TextUtils.isEmpty(mobile)) {
				viewHolder.mobileEt.requestFocus();
				viewHolder.mobileEt.setError(getResources().getString(
						R.string.register_phone_null));
			} else {

				// The next step is the confirm dialog, not the request; the code is requested only
				// after the user accepts.
				if (Network.isNetworkAvailable(this, true)) {
					showConfirmDialog();
				}

			}
		}
	}

	/**
	 * Reformats the field on every edit and keeps the cursor where the user typed. It also keeps
	 * mobile, the button and the clear icon in step with the text.
	 */
	TextWatcher mobileWatcher = new TextWatcher() {

		private int previousLength = 0;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Length before the edit, display spaces included; afterTextChanged compares it with
			// the formatted length to detect an inserted space.
			previousLength = s.toString().length();

			setErrorVisible(false);

		}

		@Override
		public void afterTextChanged(Editable s) {
			String mobileStr = s.toString();

			mobile = mobileStr.replace(" ", "");

			// The cursor position must be read before setText, which replaces the content and
			// resets the selection.
			int index = viewHolder.mobileEt.getSelectionStart();
			int mobileLength = mobile.length();

			viewHolder.registerBtn.setEnabled(mobileLength > 0);
			viewHolder.deleteIv.setVisibility(mobileLength > 0 ? View.VISIBLE
					: View.GONE);

			// The setText below would fire this watcher again and recurse, so it is detached for
			// the rewrite and reattached at the end.
			viewHolder.mobileEt.removeTextChangedListener(mobileWatcher);

			String formatedPhone = PhoneNumberUtils.format(mobile);
			viewHolder.mobileEt.setText(formatedPhone);
			int formatedlength = formatedPhone.length();
			// 格式化插入了空格时光标后移一位
			if (formatedlength - previousLength > 1) {
				// Example: one keystroke turns 3 characters into 5 with the cursor at 4, just
				// after the typed character; index becomes 5 so the cursor lands after the
				// inserted space. Deletions and edits in the middle keep the index, and
				// setSelection clamps it to the new length.
				if (index == previousLength + 1) {
					index++;
				}
			}
			// 移动光标到输入的地方
			viewHolder.mobileEt
					.setSelection(formatedlength < index ? formatedlength
							: index);
			viewHolder.mobileEt.addTextChangedListener(mobileWatcher);
		}
	};

	/**
	 * Shows the formatted number for confirmation. "Yes" starts GetPasswordTask with this activity
	 * as both owner and context; "no" only dismisses.
	 */
	private void showConfirmDialog() {
		NDAlertDialog.Builder builder = new NDAlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		View contentView = inflater.inflate(
				R.layout.layout_mobile_register_dialog, null);
		TextView mobileTv = (TextView) contentView
				.findViewById(R.id.layout_mobile_register_tv_mobile);
		mobileTv.setText(TextUtils.isEmpty(mobile) ? "" : PhoneNumberUtils
				.format(mobile));
		builder.setView(contentView);
		builder.setNegativeButton(R.string.no, new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}
		});
		builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();

				new GetPasswordTask(RegisterBindMobileActivity.this,
						RegisterBindMobileActivity.this).execute();
			}

		});

		builder.create().show();
	}

	// endregion

	// region task
	static class GetPasswordTask extends NdTask {
		/**
		 * Kept so the callbacks can update this screen's views and start the next activity.
		 */
		final RegisterBindMobileActivity activity;

		public GetPasswordTask(RegisterBindMobileActivity activity,
				Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		protected Object runTask(Object... params) {
			// Null means success; a caught NdException is returned as the result instead of being
			// thrown.
			Object result = null;
			try {
				// Uses activity.mobile as it is when the task runs, not a value passed to
				// execute().
				ApiManager.getInstance(context).requestVerifyCode(activity.mobile);
			} catch (NdException e) {
				result = e;
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void showError(NdException exception) {
			activity.showError(exception.getErrorMessage());
		}

		@Override
		protected void onResult(Object result) {
			Toast.makeText(context, "验证码已经发送至手机，请注意查收", Toast.LENGTH_SHORT)
					.show();
			Intent intent = new Intent(activity,
					RegisterBindVerifyCodeActivity.class);
			// Passes the number under the lowercase "mobile" key that
			// RegisterBindVerifyCodeActivity reads. The finish() below takes this page out of the
			// back stack.
			intent.putExtra("mobile", activity.mobile);
			activity.startActivity(intent);
			activity.finish();

		}
	}

	// endregion

	// region base
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: applyTheme and createViewHolder need the layout set here, and
		// loadMobileFromIntent must run before initViews, which prefills from mobile.
		// bindListeners comes last so the prefill does not trigger the watcher.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_bind_mobile);
		applyTheme();
		loadMobileFromIntent();
		initViews();
		bindListeners();
	}

	private ViewHolder createViewHolder() {
		// Each view is found by id in the layout set in onCreate; called before setContentView,
		// these lookups would return null.
		ViewHolder viewHolder = new ViewHolder(this);
		viewHolder.leftIbtn = (ImageButton) findViewById(R.id.common_back);
		viewHolder.titletxt = (TextView) findViewById(R.id.common_title);
		viewHolder.mobileEt = (EditText) findViewById(R.id.bind_mobile_mobileEt);
		viewHolder.deleteIv = (ImageView) findViewById(R.id.bind_mobile_deleteIv);
		viewHolder.errorMessageTv = (TextView) findViewById(R.id.bind_mobile_ErrorMessageTv);
		viewHolder.registerBtn = (Button) findViewById(R.id.bind_mobile_registerBtn);
		return viewHolder;
	}

	static class ViewHolder implements UnMixable {
		@ViewComponent(id = R.id.common_back)
		ImageButton leftIbtn;
		@ViewComponent(id = R.id.common_title)
		TextView titletxt;
		@ViewComponent(id = R.id.bind_mobile_mobileEt)
		EditText mobileEt;
		@ViewComponent(id = R.id.bind_mobile_deleteIv)
		ImageView deleteIv;
		@ViewComponent(id = R.id.bind_mobile_ErrorMessageTv)
		TextView errorMessageTv;
		@ViewComponent(id = R.id.bind_mobile_registerBtn)
		Button registerBtn;

		final RegisterBindMobileActivity activity;

		ViewHolder(RegisterBindMobileActivity activity) {
			this.activity = activity;
		}

	}

}
// endregion
