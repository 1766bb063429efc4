/*
 * Holds the time-span screen's title bar buttons and the start and end hour inputs and labels,
 * each tagged with its layout id in @ViewComponent. FieldTimeSpanActivity passes this holder to
 * ViewInject.inject in onCreate before any field is read.
 */
package com.nd.hairdressing.page.businesspromoting;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class FieldTimeSpanActivity$ViewHolder implements UnMixable {
	/**
	 * 左侧图标，返回按钮
	 */
	@ViewComponent(id = R.id.ib_left)
	ImageButton leftIbtn;
	/**
	 * 标题文字
	 */
	@ViewComponent(id = R.id.title_tv)
	TextView titleTv;
	/**
	 * 右侧图标，确定按钮
	 */
	@ViewComponent(id = R.id.right_ibtn)
	ImageButton rightIbtn;
	/**
	 * 起始小时输入框
	 */
	@ViewComponent(id = R.id.start_et)
	EditText startEt;
	/**
	 * 结束小时输入框
	 */
	@ViewComponent(id = R.id.end_et)
	EditText endEt;
	/**
	 * 起始小时显示文字
	 */
	@ViewComponent(id = R.id.start_tv)
	TextView startTv;
	/**
	 * Mirrors the end hour typed into endEt. The end watcher copies text here only when it parses
	 * to 24 or less.
	 */
	@ViewComponent(id = R.id.end_tv)
	TextView endTv;

	final FieldTimeSpanActivity activity;

	FieldTimeSpanActivity$ViewHolder(FieldTimeSpanActivity activity) {
		this.activity = activity;
	}
}
