/*
 * Drives the second step of phone-number sign-in: the number arrives in the "mobile" intent extra,
 * the user types the SMS code, and a LoginTask sends both to ApiManager. A 60-second countdown
 * hides the resend link until it reaches zero, and asking for a new code restarts it. The
 * countdown works by re-posting a TimerRunnable on the window's decor view once per second. After
 * a successful login, navigateAfterLogin picks the next screen from how many stores the account
 * has. Views are injected into viewHolder from onContentChanged, so every helper that touches
 * viewHolder relies on setContentView having run first.
 */
package com.nd.hairdressing.page.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.EventType;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.envsetting.MobclickAgent;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.HomePageActivity;
import com.nd.hairdressing.page.common.fragment.ShowReturnDialogFramgent;
import com.nd.hairdressing.page.setting.StoreSelectActivity;
import com.nd.hairdressing.util.ActivityRoutinUtils;
import com.nd.hairdressing.util.FragmentUtils;
import com.nd.hairdressing.util.KeyBoardUtils;
import com.nd.hairdressing.util.NdTask;
import com.nd.hairdressing.util.Network;
import com.nd.hairdressing.util.PhoneNumberUtils;
import com.nd.hairdressing.view.alertdialog.NDAlertDialog;

import de.greenrobot.event.EventBus;

public class BindVerifyCodeActivity extends BaseFragmentActivity {
    /**
     * Replaced from the intent in readMobileFromIntent. The same value is sent with the code
     * request and the login, and is handed to the return dialog on back.
     */
    private String mobileNumber = "";
    private String verifyCode = "";
    /**
     * Its view fields stay null until onContentChanged runs ViewInject.inject.
     */
    ViewHolder viewHolder = new ViewHolder();
    private TextWatcher verifyCodeWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Reads and trims the whole field rather than the changed span, so a code of only spaces
        // keeps the verify button disabled and the clear control hidden. Any edit also hides an
        // earlier error message.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int len = viewHolder.verifyCodeEt.getText().toString().trim().length();
            viewHolder.verifyBtn.setEnabled(len > 0);
            viewHolder.deleteItemView.setVisibility(len <= 0 ? View.GONE : View.VISIBLE);
            viewHolder.errorMessageTv.setVisibility(View.GONE);
        }
    };

    private void showErrorMessage(String message) {
        viewHolder.errorMessageTv.setVisibility(View.VISIBLE);
        viewHolder.errorMessageTv.setText(message);
    }

    /**
     * The tick currently posted on the decor view, or null when no countdown is running. It is
     * kept so it can be removed before a new countdown starts and when the activity is destroyed.
     */
    private TimerRunnable timerRunnable;

    /**
     * A one-second tick that carries the value shown when it was posted; running it shows the next
     * lower value.
     */
    class TimerRunnable implements Runnable {
        public int remainingSeconds;

        public TimerRunnable(int remainingSeconds) {
            this.remainingSeconds = remainingSeconds;
        }

        @Override
        public void run() {
            startCountdown(remainingSeconds - 1);
        }
    }

    /**
     * Shows the given seconds and schedules the next tick. Example: startCountdown(60) shows the
     * waiting text with 60 and posts a tick for one second later, which calls startCountdown(59),
     * and so on. At 0 the waiting text is hidden, the resend link appears and nothing more is
     * posted.
     */
    final void startCountdown(int seconds) {
        viewHolder.waitingMsgTv.setVisibility(seconds > 0 ? View.VISIBLE : View.GONE);
        viewHolder.refetchTv.setVisibility(seconds <= 0 ? View.VISIBLE : View.GONE);
        viewHolder.waitingMsgTv.setText(String.format("接收短信大概需要%d秒", seconds));

        View decorView = getWindow().getDecorView();
        // Removing the pending tick first means a restart in mid-countdown, such as a resend,
        // leaves one chain running instead of two both lowering the count.
        decorView.removeCallbacks(timerRunnable);
        timerRunnable = null;
        if (seconds > 0) {
            timerRunnable = new TimerRunnable(seconds);
            decorView.postDelayed(timerRunnable, 1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending tick so it does not run against the views of a destroyed activity.
        getWindow().getDecorView().removeCallbacks(timerRunnable);
        timerRunnable = null;
        super.onDestroy();
    }

    /**
     * Dialog shown by LoginTask for error code 2003011. Only the positive button's click asks for
     * a new code; the listener does nothing for the negative button.
     */
    public static class ResendCodeFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.view_tip_resendcode, null);

            final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            ((BindVerifyCodeActivity) getActivity()).requestVerifyCode();
                            break;
                    }
                }
            };

            return new NDAlertDialog.Builder(getActivity())
                    .setView(view)
                    .setPositiveButton(R.string.confirm, listener)
                    .setNegativeButton(R.string.cancel, listener)
                    .create();
        }
    }

    private void showErrorMessageResId(int messageId) {
        viewHolder.errorMessageTv.setVisibility(View.VISIBLE);
        viewHolder.errorMessageTv.setText(messageId);
    }

    /**
     * A missing or empty extra shows a toast and then calls this activity's onBackPressed, which
     * opens the return dialog.
     */
    private void readMobileFromIntent() {
        mobileNumber = getIntent().getStringExtra("mobile");

        if (TextUtils.isEmpty(mobileNumber)) {
            Toast.makeText(this, "手机号码空", Toast.LENGTH_SHORT).show();
            onBackPressed();
        }
    }

    private void setupMobileView() {
        setTitleRes(R.string.signin);
        viewHolder.mobileNumberTv.setText(PhoneNumberUtils.format(mobileNumber));
        viewHolder.deleteItemView.setVisibility(View.GONE);
    }

    private void bindListeners() {
        viewHolder.refetchTv.setOnClickListener(this);
        viewHolder.verifyCodeEt.addTextChangedListener(verifyCodeWatcher);
        viewHolder.verifyBtn.setOnClickListener(this);
        viewHolder.deleteItemView.setOnClickListener(this);
    }

    /**
     * Picks the next screen from storeCount, the size of the job list, and brandNum, read from the
     * current user. If reading the job list fails, storeCount is 0; if reading the user fails,
     * brandNum stays 0. With 0 stores, brandNum of 0 or less shows the login-failed dialog and a
     * higher brandNum opens store info supplement. With 1 store HomePageActivity opens, and with 2
     * or more StoreSelectActivity opens. Only these last two cases finish this activity.
     */
    final void navigateAfterLogin() {
        int storeCount;
        int brandNum = 0;
        try {
            //获取门店数量
            storeCount = ApiManager.getInstance(this).getJobList(false).size();
        } catch (Exception e) {
            e.printStackTrace();
            storeCount = 0;
        }
        try {
            brandNum = ApiManager.getInstance(this).getCurrentUser().getBrandNum();//获取该账号的总门店数
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (storeCount == 0) {
            if (brandNum <= 0) {
                showLoginFailedDialog();
            } else {
                ActivityRoutinUtils.startStoreInfoSupplement(BindVerifyCodeActivity.this);
            }
            return;
        }

        Intent intent = null;
        //如果只有一家门店直接进入HomePageActivity界面
        if (storeCount == 1) {
            intent = new Intent(this, HomePageActivity.class);
        } else {
            //有多家门店时进入StoreSelectActivity
            intent = new Intent(this, StoreSelectActivity.class);
        }
        // If an instance of the target is already in the task, CLEAR_TOP closes the activities
        // above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//如果当前动态Activity是有效的  ，则清除掉它和它以上的所有Activity
        startActivity(intent);
        finish();
    }

    /**
     * Logs in with params[0] as the mobile and params[1] as the code, matching the execute call in
     * onOtherClick.
     */
    class LoginTask extends NdTask {
        public LoginTask(Context context, int message) {
            super(context, message);
        }

        @Override
        protected Object runTask(Object... params) {
            try {
                return ApiManager.getInstance(context).login(params[0].toString(), params[1].toString());
            } catch (NdException e) {
                e.printStackTrace();
                // The NdException is returned as the task result instead of being thrown.
                return e;
            }
        }

        @Override
        protected void showError(NdException ex) {
            // Code 401 closes this screen and 2003011 offers to resend the code through
            // ResendCodeFragment. Any other code shows the exception's message inline under the
            // input.
            switch (ex.getCode()) {
                case 401:
                    finish();
                    break;
                case 2003011:
                    FragmentUtils.addFragment(BindVerifyCodeActivity.this, ResendCodeFragment.class, "ResendCodeFragment");
                    break;
                default:
                    showErrorMessage(ex.getErrorMessage());
                    break;
            }
        }

        @Override
        protected void onResult(Object userBO) {
            // Posts EventType.Login on the default EventBus before choosing where to go.
            EventBus.getDefault().post(new EventType.Login());
            MobclickAgent.onEvent(BindVerifyCodeActivity.this, "FinishLogin");

            navigateAfterLogin();
        }
    }

    /**
     * Requests an SMS code for params[0]. Success returns null, and any failure is wrapped in an
     * NdException and returned as the result.
     */
    class GetVerifyCodeTask extends NdTask {
        public GetVerifyCodeTask(Context context, int message) {
            super(context, message);
        }

        @Override
        protected Object runTask(Object... params) {
            try {
                ManagerFactory.getCommonManager().sendVerifyCode(params[0].toString());
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return new NdException(e);
            }
        }

        @Override
        protected void showError(NdException ex) {
            showErrorMessage(ex.getErrorMessage());
        }

        @Override
        protected void onResult(Object userBO) {
            Toast.makeText(context, "验证码已经发送至手机，请注意查收", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The countdown restarts right away, without waiting for the send to succeed.
     */
    final void requestVerifyCode() {
        new GetVerifyCodeTask(this, R.string.get_vcode).execute(mobileNumber);
        startCountdown(60);
    }

    @Override
    public void onOtherClick(int id) {
        // The keyboard stays up for clicks on the clear control and on the input itself, and is
        // hidden for every other click.
        if (id != R.id.deleteItemTv && id != R.id.verifyCodeEt) {
            KeyBoardUtils.hideKeyboard(this);
        }

        switch (id) {
            case R.id.deleteItemTv:
                viewHolder.verifyCodeEt.setText("");
                viewHolder.errorMessageTv.setVisibility(View.GONE);
                break;
            case R.id.verifyBtn:
                // An empty code shows both a toast and the inline error. Otherwise login starts
                // only when Network reports a connection.
                verifyCode = viewHolder.verifyCodeEt.getText().toString();

                if (TextUtils.isEmpty(verifyCode)) {
                    Toast.makeText(this, getString(R.string.tip_default_vcode_null), Toast.LENGTH_SHORT).show();
                    showErrorMessageResId(R.string.tip_default_vcode_null);
                } else {
                    if (Network.isNetworkAvailable(this, true))
                        new LoginTask(this, R.string.logining).execute(mobileNumber, verifyCode);
                }
                break;
            case R.id.refetchTv:
                MobclickAgent.onEvent(this, "clickResetCode");
                requestVerifyCode();
                break;
        }
    }

    /**
     * Both buttons log out through ApiManager. The positive one also opens BindMobileActivity to
     * sign in again, while the negative one only closes this screen.
     */
    public void showLoginFailedDialog(){
        NDAlertDialog.Builder builder = new NDAlertDialog.Builder(this);
        builder.setTitle("登录失败");
        builder.setMessage("您的账号不属于任何门店，请联系店长为您设置后再登录。");
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setPositiveButton("注销", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ApiManager.getInstance(getBaseContext()).logout();
                dialog.dismiss();
                Intent intent = new Intent(BindVerifyCodeActivity.this, BindMobileActivity.class);
                startActivity(intent);
                BindVerifyCodeActivity.this.finish();
            }
        });
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ApiManager.getInstance(getBaseContext()).logout();
                BindVerifyCodeActivity.this.finish();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Replaces the default back action: super is not called, and the return dialog is shown with
     * the mobile number under "MOBILE".
     */
    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putString("MOBILE", mobileNumber);
        FragmentUtils.addFragment(this.getSupportFragmentManager(),
                ShowReturnDialogFramgent.class, bundle,
                "ShowReturnDialogFramgent"
        );
    }

    /**
     * Android calls this from setContentView, so injecting here fills viewHolder before onCreate
     * goes on to readMobileFromIntent and setupMobileView.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ViewInject.inject(viewHolder, this);
    }

    private class ViewHolder implements UnMixable {

        @ViewComponent(id = R.id.mobileNumberTv)
        TextView mobileNumberTv;

        @ViewComponent(id = R.id.verifyCodeEt)
        EditText verifyCodeEt;

        @ViewComponent(id = R.id.deleteItemTv)
        View deleteItemView;

        @ViewComponent(id = R.id.verifyBtn)
        Button verifyBtn;

        @ViewComponent(id = R.id.errorMessageTv)
        TextView errorMessageTv;

        @ViewComponent(id = R.id.waitingMsgTv)
        TextView waitingMsgTv;

        @ViewComponent(id = R.id.refetchTv)
        TextView refetchTv;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_code);
        readMobileFromIntent();
        setupMobileView();
        bindListeners();
        // The first countdown starts on creation without a new code request from this screen.
        startCountdown(60);
    }
}
