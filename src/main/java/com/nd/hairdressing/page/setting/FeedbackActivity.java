package com.nd.hairdressing.page.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.util.NdTask;

/**
 * 意见反馈：填写内容（必填）和联系方式，提交后关闭。
 */
public class FeedbackActivity extends BaseFragmentActivity {

	private EditText contentEt;
	private EditText contactEt;

	public static void launch(Context context) {
		context.startActivity(new Intent(context, FeedbackActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		setTitleRes(R.string.feedback_title);
		setRightButtonImage(0);
		contentEt = (EditText) findViewById(R.id.feedback_content_et);
		contactEt = (EditText) findViewById(R.id.feedback_contact_et);
		findViewById(R.id.feedback_submit_btn).setOnClickListener(this);
	}

	@Override
	protected void onOtherClick(int viewId) {
		if (viewId == R.id.feedback_submit_btn) {
			String content = contentEt.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				Toast.makeText(this, R.string.feedback_content_empty, Toast.LENGTH_SHORT).show();
				return;
			}
			new SubmitFeedbackTask(this).execute(content, contactEt.getText().toString().trim());
		}
	}

	static class SubmitFeedbackTask extends NdTask {
		final FeedbackActivity activity;

		SubmitFeedbackTask(FeedbackActivity activity) {
			super(activity, R.string.submit);
			this.activity = activity;
		}

		@Override
		protected Object runTask(Object... params) {
			try {
				ManagerFactory.getCommonManager().submitFeedback((String) params[0], (String) params[1]);
				return Boolean.TRUE;
			} catch (NdException e) {
				return e;
			}
		}

		@Override
		protected void onResult(Object result) {
			Toast.makeText(activity, R.string.feedback_thanks, Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}
}
