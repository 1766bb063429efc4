/*
 * Shows the recommended settings edit page. onCreate loads the layout, injects the view holder,
 * applies the themed title background and binds click handlers. Both title buttons close the page,
 * and the give-coupons row opens GiveCouponActivity for a result with request code 1.
 */
package com.nd.hairdressing.page.businesspromoting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.theme.ThemeFactory;

/**
 * 
 *         推荐设置 修改页
 */
public class RecommendedSettingEditActivity extends BaseFragmentActivity implements View.OnClickListener {

    private RecommendedSettingEditActivity$ViewHolder viewHolder = new RecommendedSettingEditActivity$ViewHolder(this);

    private void applyTheme() {
        findViewById(R.id.layout_title).setBackgroundResource(ThemeFactory.getInstance().getTitleBackground());
    }

    private void bindListeners() {
        this.viewHolder.giveCouponsLl.setOnClickListener(this);
        // The right button is made visible before it gets the same click handler as the other two
        // views.
        this.viewHolder.rightIbtn.setVisibility(View.VISIBLE);
        this.viewHolder.rightIbtn.setOnClickListener(this);
        this.viewHolder.leftIbtn.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {

            case R.id.ibtn_right:
                finish();
                break;
            case R.id.ib_left:
                finish();
                break;
            case R.id.ll_give_coupons:
                final Intent intent = new Intent(this, GiveCouponActivity.class);
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
        super.onClick(v);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommended_edit_page);
        // Injection must follow setContentView, and bindListeners must follow injection, or the
        // holder fields would still be null.
        ViewInject.inject(this.viewHolder, this);
        applyTheme();
        bindListeners();
    }
}
