package com.nd.hairdressing.page.shopoperation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.util.NdTask;

/**
 * 重置会员卡的扣款密码。传入 "customerId"、"cardId"（结账时另有 "IS_PAY"），
 * 两次输入一致后提交，成功以 RESULT_OK 返回。
 */
public class ResetCardPasswordActivity extends BaseFragmentActivity {

    private String customerId;
    private String cardId;
    private EditText passwordEt;
    private EditText passwordAgainEt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_card_password);
        setTitleRes(R.string.change_passwd);
        customerId = getIntent().getStringExtra("customerId");
        cardId = getIntent().getStringExtra("cardId");
        passwordEt = (EditText) findViewById(R.id.password_edit);
        passwordAgainEt = (EditText) findViewById(R.id.password_edit_again);
        findViewById(R.id.reset_password_ok_btn).setOnClickListener(this);
    }

    @Override
    protected void onOtherClick(int viewId) {
        if (viewId == R.id.reset_password_ok_btn) {
            String password = passwordEt.getText().toString();
            if (TextUtils.isEmpty(password) || !password.equals(passwordAgainEt.getText().toString())) {
                Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                return;
            }
            new ResetPayPasswordTask(this).execute(password);
        }
    }

    class ResetPayPasswordTask extends NdTask {

        ResetPayPasswordTask(Context context) {
            super(context, R.string.progress_dialog_message);
        }

        @Override
        protected Object runTask(Object... params) {
            try {
                ApiManager.getInstance(context).resetPassword(customerId, cardId, (String) params[0]);
                return null;
            } catch (NdException e) {
                return e;
            }
        }

        @Override
        protected void onResult(Object result) {
            Toast.makeText(context, "密码已重置", Toast.LENGTH_SHORT).show();
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
