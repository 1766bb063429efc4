/*
 * Lets the user choose the shops that get cross-shop rights for a union brand setting, then save
 * them. start passes the setting under "PARAMS_VALUE". onCreate inflates the layout, binds the
 * holder, applies the theme, builds the adapter and only then hands the setting to it. The right
 * button runs saveAction and the left button closes the screen.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.mvc.Action;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.dao.net.model.JsUnionBrandSetting;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopsetting.adapter.CrossShopRightAdapter;
import com.nd.hairdressing.theme.ThemeFactory;

public class CrossShopSettingActivity extends BaseFragmentActivity {

    private CrossShopSettingActivity$ViewHolder viewHolder;
    private JsUnionBrandSetting setting;
    CrossShopRightAdapter adapter;

    /**
     * The setting travels as a serializable extra, so JsUnionBrandSetting has to be serializable.
     */
    public static void start(Context context, JsUnionBrandSetting setting) {
		Intent intent = new Intent(context, CrossShopSettingActivity.class);
		intent.putExtra("PARAMS_VALUE", setting);
		context.startActivity(intent);
	}

	private void readIntent() {
        setting = (JsUnionBrandSetting) getIntent().getSerializableExtra("PARAMS_VALUE");
        // adapter is created in initViews, so readIntent must run after it or this call fails on a
        // null adapter.
        adapter.setBrandSetting(setting);
    }

    private void applyTheme() {
        findViewById(R.id.title).setBackgroundResource(ThemeFactory.getInstance().getTitleBackground());
    }

    private void initViews(){
        viewHolder.btnLeft.setOnClickListener(this);
        viewHolder.btnRight.setVisibility(View.VISIBLE);
        viewHolder.btnRight.setOnClickListener(this);
        viewHolder.txtTitle.setText(R.string.action_set_union_shop_rights);
        // The save action later reads its selected ids from this adapter.
        adapter = new CrossShopRightAdapter(this);
        viewHolder.shopList.setAdapter(adapter);
    }

    private void save() {
        runAction(saveAction);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right:
                save();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_brand_set);
        // The decor view is used as the root only after setContentView, so the holder can find
        // every bound view.
        viewHolder = new CrossShopSettingActivity$ViewHolder(getWindow().getDecorView());

        applyTheme();
        initViews();
        readIntent();
    }

    /**
     * Built during field initialization with this activity, so the action always reads the adapter
     * field as it stands when it runs.
     */
    private ProgressAction<Action.Result> saveAction = new CrossShopSettingActivity$1(this);
}
