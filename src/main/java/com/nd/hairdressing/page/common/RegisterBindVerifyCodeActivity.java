/*
 * Second registration step: shows the number received from RegisterBindMobileActivity, runs a
 * 60-second countdown before a resend is offered, and submits the entered code. onCreate reads the
 * "mobile" extra, builds views and listeners, and starts the countdown; clicks are handled by view
 * id in onOtherClick. A successful CheckPasswordTask passes the returned symbol string to
 * navigateToComplete, which opens RegisterCompleteActivity. Back shows a cached confirm dialog
 * that returns to the number page with the number under "MOBILE", and onDestroy removes any
 * pending countdown tick.
 */
package com.nd.hairdressing.page.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.KeyBoardUtils;
import com.nd.hairdressing.util.Network;
import com.nd.hairdressing.util.NdTask;
import com.nd.hairdressing.util.PhoneNumberUtils;
import com.nd.hairdressing.view.alertdialog.NDAlertDialog;

/**
 * 输入验证码
 * 
 */
public class RegisterBindVerifyCodeActivity extends BaseFragmentActivity {

	// 手机号码
	private String mobile = "";
	// 验证码
	private String verifyCode = "";
	/**
	 * Built on the first call to showExitDialog and reused afterwards.
	 */
	private NDAlertDialog confirmDialog;

	ViewHolder viewHolder;

	// The tick currently posted by updateCountdown, if any.
	private Runnable pendingTick;

	// region private
	private void navigateToComplete(String symbol) {
		// Both lookups discard their results and catch any exception, so a failure in either never
		// blocks the navigation below.
		try {
			ApiManager.getInstance(this).getJobList(false).size();

		} catch (Exception e) {

			e.printStackTrace();
		}

		try {
			ApiManager.getInstance(this).getUserInfo().getBrandNum();

		} catch (Exception e) {

			e.printStackTrace();
		}

		Intent completeIntent = new Intent(this, RegisterCompleteActivity.class);
		// If RegisterCompleteActivity is already in the task, the activities above it are cleared
		// and that instance is brought forward.
		completeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		completeIntent.putExtra("mobile", mobile);
		completeIntent.putExtra("symbol", symbol);
		startActivity(completeIntent);
		finish();
	}

	private void showError(String errorMessage) {
		viewHolder.errorMessageTv.setVisibility(View.VISIBLE);
		viewHolder.errorMessageTv.setText(errorMessage);
	}

	/**
	 * Each call with a positive value shows the waiting text, hides the resend link, and posts a
	 * TimerRunnable that calls back one second later with one less. Starting from 60, the chain
	 * reaches 0 after 60 seconds; at 0 the waiting text is hidden, the resend link is shown and
	 * nothing more is posted.
	 */
	final void updateCountdown(int timerNum) {
		viewHolder.waitingTv.setVisibility(timerNum > 0 ? View.VISIBLE
				: View.GONE);
		viewHolder.refetchTv.setVisibility(timerNum > 0 ? View.GONE
				: View.VISIBLE);
		// The text is updated even at 0, when the view is already hidden.
		viewHolder.waitingTv.setText(String.format("接收短信大概需要%d秒", timerNum));

		if (timerNum > 0) {
			Runnable runnable = new TimerRunnable(this, timerNum);
			// Only the latest tick is kept, which is enough because each tick posts the next one.
			pendingTick = runnable;
			getWindow().getDecorView().postDelayed(runnable, 1000L);
		}
	}

	/**
	 * 显示错误资源ID的提示语
	 * 
	 * @param id
	 *            语言id
	 */
	private void showErrorResId(int id) {
		viewHolder.errorMessageTv.setVisibility(View.VISIBLE);
		viewHolder.errorMessageTv.setText(id);
	}

	// endregion

	// region private
	private void applyTheme() {
		View backgroudView = findViewById(R.id.fragment_forgetpasswordfirst_ndscrollview);
		backgroudView.setBackgroundResource(ThemeFactory.getInstance().getBackgroundResId());
	}

	private void loadMobileFromIntent() {
		// The key is lowercase, as set by GetPasswordTask in RegisterBindMobileActivity.
		mobile = getIntent().getStringExtra("mobile");
		if (TextUtils.isEmpty(mobile)) {
			Toast.makeText(this, "手机号码空", Toast.LENGTH_SHORT).show();
			// onCreate still goes on to initViews and the countdown after this call returns.
			onBackPressed();
		}
	}

	private void initViews() {

		viewHolder = createViewHolder();
		viewHolder.titleTv.setText(R.string.register_verify_code_title);
		viewHolder.mobileTv.setText(PhoneNumberUtils.format(mobile));
		viewHolder.deleteIv.setVisibility(View.GONE);
	}

	private void bindListeners() {
		// All click listeners are this activity and are told apart by id in onOtherClick.
		viewHolder.leftIbtn.setOnClickListener(this);
		viewHolder.verifyCodeEt.addTextChangedListener(codeWatcher);
		viewHolder.deleteIv.setOnClickListener(this);
		viewHolder.commitBtn.setOnClickListener(this);
		viewHolder.refetchTv.setOnClickListener(this);
	}

	/**
	 * Reopens the number page with the current number under "MOBILE", the key
	 * RegisterBindMobileActivity.loadMobileFromIntent reads, then closes this page.
	 */
	final void returnToMobilePage() {
		Intent intent = new Intent(this, RegisterBindMobileActivity.class);
		if (!TextUtils.isEmpty(mobile)) {
			intent.putExtra("MOBILE", mobile);
		}
		startActivity(intent);
		finish();
	}

	private void sendVerifyCode() {
		// The number is passed as params[0]. The countdown restarts at 60 at once, without waiting
		// for the request's result.
		new GetPasswordTask(this, this).execute(mobile);
		updateCountdown(60);
	}

	private void showExitDialog() {
		// The dialog is built once; later calls show the same instance.
		if (confirmDialog == null) {
			NDAlertDialog.Builder builder = new NDAlertDialog.Builder(this);
			View view = getLayoutInflater().inflate(
					R.layout.layout_register_phone_dialog, null);
			builder.setView(view);

			builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					// Starts the number page first, then dismisses; returnToMobilePage also
					// finishes this activity.
					returnToMobilePage();
					dialog.dismiss();

				}
			});
			confirmDialog = (NDAlertDialog) builder.create();
		}
		confirmDialog.show();
	}

	// endregion

	// region tasks
	static class GetPasswordTask extends NdTask {

		final RegisterBindVerifyCodeActivity activity;

		public GetPasswordTask(RegisterBindVerifyCodeActivity activity,
				Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		protected Object runTask(Object... params) {
			// Null on success, otherwise the caught NdException.
			Object result = null;
			try {
				// The number comes from params[0] here, so execute must always be given it.
				ApiManager.getInstance(context).requestVerifyCode(
						params[0].toString());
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
			// Only shows a toast; sendVerifyCode already restarted the countdown.
			Toast.makeText(context, "验证码已经发送至手机，请注意查收", Toast.LENGTH_SHORT)
					.show();

		}

	}

	static class CheckPasswordTask extends NdTask {
		final RegisterBindVerifyCodeActivity activity;

		public CheckPasswordTask(RegisterBindVerifyCodeActivity activity,
				Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		protected Object runTask(Object... params) {
			// Holds either what checkVerifyCode returned or the caught NdException.
			Object symbolO = null;
			try {
				ApiManager ins = ApiManager.getInstance(context);
				// Parameter order is mobile first and verification code second, as onOtherClick
				// passes them.
				symbolO = ins.checkVerifyCode(params[0].toString(), params[1].toString());
			} catch (NdException e) {
				symbolO = e;
				e.printStackTrace();
			}
			return symbolO;
		}

		@Override
		protected void showError(NdException exception) {
			activity.showError(exception.getErrorMessage());
		}

		@Override
		protected void onResult(Object result) {
			// A non-null result is cast to String and forwarded as the "symbol" extra.
			if (result != null) {
				activity.navigateToComplete((String) result);
			}
		}

	}

	static class TimerRunnable implements Runnable {
		final RegisterBindVerifyCodeActivity activity;
		/**
		 * Value shown when this tick was posted; run reports one less.
		 */
		public int remaining;

		public TimerRunnable(RegisterBindVerifyCodeActivity activity,
				int remaining) {
			this.activity = activity;
			this.remaining = remaining;
		}

		@Override
		public void run() {

			activity.updateCountdown(remaining - 1);
		}

	}

	// endregion

	// region base
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_bind_code);
		applyTheme();
		loadMobileFromIntent();
		initViews();
		bindListeners();
		// Starts at 60 on open, since RegisterBindMobileActivity opens this page only after its
		// code request succeeds.
		updateCountdown(60);
	}

	@Override
	protected void onDestroy() {
		// Removing the posted tick stops the chain; otherwise it would keep calling
		// updateCountdown on a destroyed activity.
		if (pendingTick != null) {
			getWindow().getDecorView().removeCallbacks(pendingTick);
			pendingTick = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onOtherClick(int id) {
		// The keyboard is hidden on every click except the clear icon and the code field, so for
		// those two it stays open.
		if (R.id.bind_mobile_deleteIv != id
				&& R.id.bind_code_verifycodeEt != id) {
			KeyBoardUtils.hideKeyboard(this);
		}
		switch (id) {
		case R.id.bind_code_commitBtn:
			// Checks the untrimmed text: empty input shows both a toast and the inline error;
			// otherwise the code is submitted only if the network check passes.
			verifyCode = viewHolder.verifyCodeEt.getText().toString();
			if (TextUtils.isEmpty(verifyCode)) {
				Toast.makeText(this, getString(R.string.register_code_error),
						Toast.LENGTH_SHORT).show();
				showErrorResId(R.string.register_code_error);
			} else {
				if (Network.isNetworkAvailable(this, true)) {
					new CheckPasswordTask(this, this).execute(mobile,
							verifyCode);
				}
			}
			break;
		case R.id.bind_code_refetchTv:
			sendVerifyCode();
			break;
		// Clearing the code also disables commit and hides this icon through codeWatcher; any
		// error message is hidden too.
		case R.id.bind_mobile_deleteIv:
			viewHolder.verifyCodeEt.setText("");
			viewHolder.errorMessageTv.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	@Override
	protected void handleBack() {
		showExitDialog();
	}

	private TextWatcher codeWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// Uses the trimmed length, so whitespace-only input keeps commit disabled; any edit
			// also hides the error message.
			int length = viewHolder.verifyCodeEt.getText().toString().trim()
					.length();
			viewHolder.commitBtn.setEnabled(length > 0);
			viewHolder.deleteIv.setVisibility(length > 0 ? View.VISIBLE
					: View.GONE);
			viewHolder.errorMessageTv.setVisibility(View.GONE);

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * Looks up views in the layout set in onCreate; deleteIv and errorMessageTv use the same
	 * bind_mobile ids as RegisterBindMobileActivity.
	 */
	private ViewHolder createViewHolder() {
		ViewHolder viewHolder = new ViewHolder(this);
		viewHolder.leftIbtn = (ImageButton) findViewById(R.id.common_back);
		viewHolder.titleTv = (TextView) findViewById(R.id.common_title);
		viewHolder.refetchTv = (TextView) findViewById(R.id.bind_code_refetchTv);
		viewHolder.verifyCodeEt = (EditText) findViewById(R.id.bind_code_verifycodeEt);
		viewHolder.mobileTv = (TextView) findViewById(R.id.bind_code_mobileTv);
		viewHolder.deleteIv = (ImageView) findViewById(R.id.bind_mobile_deleteIv);
		viewHolder.commitBtn = (Button) findViewById(R.id.bind_code_commitBtn);

		viewHolder.waitingTv = (TextView) findViewById(R.id.bind_code_waiting);
		viewHolder.errorMessageTv = (TextView) findViewById(R.id.bind_mobile_ErrorMessageTv);
		return viewHolder;
	}

	static class ViewHolder implements UnMixable {
		@ViewComponent(id = R.id.common_back)
		ImageButton leftIbtn;
		@ViewComponent(id = R.id.common_title)
		TextView titleTv;
		@ViewComponent(id = R.id.bind_code_refetchTv)
		TextView refetchTv;
		@ViewComponent(id = R.id.bind_code_verifycodeEt)
		EditText verifyCodeEt;
		@ViewComponent(id = R.id.bind_code_mobileTv)
		TextView mobileTv;
		@ViewComponent(id = R.id.bind_mobile_deleteIv)
		ImageView deleteIv;
		@ViewComponent(id = R.id.bind_code_commitBtn)
		Button commitBtn;
		@ViewComponent(id = R.id.bind_code_waiting)
		TextView waitingTv;
		@ViewComponent(id = R.id.bind_mobile_ErrorMessageTv)
		TextView errorMessageTv;

		final RegisterBindVerifyCodeActivity activity;

		ViewHolder(RegisterBindVerifyCodeActivity activity) {
			this.activity = activity;
		}

	}

	// endregion
}
