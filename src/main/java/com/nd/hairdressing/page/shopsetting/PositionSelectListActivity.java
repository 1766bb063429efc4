/*
 * Screen for picking one or more staff positions. onCreate applies the theme colour to the title
 * bar, reads the preselected IDs and a fit-services flag from the intent, and runs loadAction.
 * Once loading succeeds, initList builds the adapter over either the loaded positions or
 * ApiManager's execute positions. The title-bar right button returns the checked IDs as a "VALUE"
 * string-array extra with RESULT_OK, and a long press opens TitleInfoActivity for that position.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.dao.net.model.JsPosition;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.theme.ThemeFactory;

import java.util.ArrayList;
import java.util.List;

public class PositionSelectListActivity extends BaseFragmentActivity {

	/**
	 * Filled by loadAction's success path.
	 */
	List<JsPosition> positions = new ArrayList<JsPosition>();

	/**
	 * Stays null when the intent has no "VALUE" array; the adapter then starts with nothing
	 * checked.
	 */
	List<String> selectedValues;

	PositionSelectListActivity$PositionAdapter adapter;

	/**
	 * When true, initList shows ApiManager.getExecutePositions() instead of the positions loaded
	 * by loadAction.
	 */
	private boolean fitServices = false;

	PositionSelectListActivity$ActivityHolder holder = new PositionSelectListActivity$ActivityHolder(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903268);
		applyTheme();
		readIntentExtras();
		// loadAction already exists here, because field initializers run when the object is built,
		// before onCreate.
		runAction(loadAction);
	}

	private ProgressAction<List<JsPosition>> loadAction = new PositionSelectListActivity$1(this);

	private void applyTheme() {
		View titleBar = findViewById(R.id.title_bar);
		titleBar.setBackgroundResource(ThemeFactory.getInstance().getTitleBarBackground());

	}

	private void readIntentExtras() {
		if (getIntent() != null) {
			// The caller passes the IDs that should already be checked, using the same "VALUE" key
			// that the result uses.
			String[] values = getIntent().getStringArrayExtra("VALUE");
			if (values != null) {
				selectedValues = new ArrayList<String>();
				for (String str : values) {
					selectedValues.add(str);
				}
			}
			fitServices = getIntent()
					.getBooleanExtra("PARAMS_FIT_SERVICES", false);
		}
	}

	final void initList() {
		setTitleText("岗位选择");
		setRightButtonImage(2130837852);
		adapter = new PositionSelectListActivity$PositionAdapter(this, this, selectedValues);

		List<JsPosition> source = null;
		// The loaded positions are still fetched and stored even when this branch does not show
		// them.
		if (fitServices) {
			source = ApiManager.getExecutePositions();
		} else {
			source = positions;
		}
		adapter.setItems(source);
		holder.positionLv.setAdapter(adapter);
		// The adapter is also the click listener, so a tap toggles that row in the adapter's
		// selected list.
		holder.positionLv.setOnItemClickListener(adapter);
		// 长按一个岗位：看它的职级
		holder.positionLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int index, long id) {
				// The tapped JsPosition object itself is passed as the "VALUE" extra to the detail
				// screen.
				startActivity(new Intent(PositionSelectListActivity.this, TitleInfoActivity.class).putExtra("VALUE", (JsPosition) parent.getItemAtPosition(index)));
				return true;
			}
		});
		// The hint is hidden only once the list exists, which happens after loading succeeds.
		holder.hintTv.setVisibility(View.GONE);
	}

	@Override
	public void onOtherClick(int id) {
		switch (id) {
			case R.id.btn_title_bar_right:
				List<String> poslist = adapter.getSelected();
				int length = poslist.size();
				// Confirming with nothing checked only shows a toast and stays on the screen.
				if (length == 0) {
					Toast.makeText(this, "请至少选择一个岗位", Toast.LENGTH_LONG)
							.show();
				} else {
					Intent intent = new Intent();
					String[] vals = new String[length];
					// Copies the selected IDs in order into a String array, because the result
					// extra is sent as a string array.
					for (int i = 0; i < length; i++) {
						vals[i] = poslist.get(i);
					}
					intent.putExtra("VALUE", vals);
					setResult(RESULT_OK, intent);
					// Leaves through onBackPressed after the result has been set.
					onBackPressed();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public UnMixable getViewInjectTarget() {
		// ViewInject fills this holder, so positionLv and hintTv are bound by the time initList
		// uses them.
		return holder;
	}
}
