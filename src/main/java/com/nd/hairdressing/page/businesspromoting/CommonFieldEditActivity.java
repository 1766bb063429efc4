package com.nd.hairdressing.page.businesspromoting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.theme.ThemeFactory;

/**
 * 营销活动筛选条件的区间编辑页（累积消费、最近消费、上月消费次数、推荐人数），子类给出字段名和单位。
 * 起止值以字符串从 "param_begin"、"param_end" 传入，确定后以 String[]{起, 止} 放在
 * "result_long_span" 返回；留空表示不限。
 */
public abstract class CommonFieldEditActivity extends
		BaseFragmentActivity {

	ViewHolder viewHolder = new ViewHolder();

	/**
	 * 字段名，作标题
	 */
	protected abstract String getFieldLabel();

	/**
	 * 单位，显示在两个输入框后面，可为空串
	 */
	protected abstract String getFieldUnit();

	private void confirm() {
		String begin = viewHolder.startEt.getText().toString().trim();
		String end = viewHolder.endEt.getText().toString().trim();
		// 两端都填了才比较，起始值不能大于结束值
		if (!TextUtils.isEmpty(begin) && !TextUtils.isEmpty(end)
				&& StringUtil.parseDouble(begin, 0) > StringUtil.parseDouble(end, 0)) {
			Toast.makeText(this, "起始值不能大于结束值！", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent data = new Intent();
		data.putExtra("result_long_span", new String[]{begin, end});
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.businesspromoting_field_common_activity);
		findViewById(R.id.title_ll).setBackgroundResource(ThemeFactory.getInstance().getTitleBackground());
		ViewInject.inject(viewHolder, this);
		viewHolder.titleTv.setText(getFieldLabel());
		viewHolder.startUnitTv.setText(getFieldUnit());
		viewHolder.endUnitTv.setText(getFieldUnit());
		viewHolder.startEt.setText(getIntent().getStringExtra("param_begin"));
		viewHolder.endEt.setText(getIntent().getStringExtra("param_end"));
		viewHolder.rightIbtn.setVisibility(View.VISIBLE);
		viewHolder.leftIbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		viewHolder.rightIbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirm();
			}
		});
	}

	static class ViewHolder implements UnMixable {
		@ViewComponent(id = R.id.ib_left)
		ImageButton leftIbtn;
		@ViewComponent(id = R.id.title_tv)
		TextView titleTv;
		@ViewComponent(id = R.id.right_ibtn)
		ImageButton rightIbtn;
		@ViewComponent(id = R.id.start_et)
		EditText startEt;
		@ViewComponent(id = R.id.start_unit_tv)
		TextView startUnitTv;
		@ViewComponent(id = R.id.end_et)
		EditText endEt;
		@ViewComponent(id = R.id.end_unit_tv)
		TextView endUnitTv;
	}
}
