package com.nd.hairdressing.page.shopsetting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.dao.net.model.JsPosition;
import com.nd.hairdressing.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工的岗位选择：岗位多选列表，进出都是 JsPosition 的列表（IntentUtils.put/getSerializableList），
 * 而不是 PositionSelectListActivity 的 id 数组。
 */
public class StaffPositionSelectActivity extends PositionSelectListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 列表在岗位加载完后才建，此时已选的 id 已就位
		List<JsPosition> selected = new ArrayList<JsPosition>();
		IntentUtils.getSerializableList(getIntent(), selected);
		selectedValues = new ArrayList<String>();
		for (JsPosition position : selected) {
			selectedValues.add(position.getPositionID());
		}
	}

	@Override
	public void onOtherClick(int id) {
		if (id != R.id.btn_title_bar_right) {
			super.onOtherClick(id);
			return;
		}
		List<String> ids = adapter.getSelected();
		if (ids.size() == 0) {
			Toast.makeText(this, "请至少选择一个岗位", Toast.LENGTH_LONG).show();
			return;
		}
		// 按选择的先后带回岗位
		List<JsPosition> result = new ArrayList<JsPosition>();
		for (String positionId : ids) {
			for (JsPosition position : positions) {
				if (positionId.equals(position.getPositionID()))
					result.add(position);
			}
		}
		Intent intent = new Intent();
		IntentUtils.putSerializableList(intent, result);
		setResult(RESULT_OK, intent);
		onBackPressed();
	}
}
