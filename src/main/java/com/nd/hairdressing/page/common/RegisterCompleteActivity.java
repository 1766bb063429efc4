/*
 * Collects the owner's name, an address, a recommend id that may be left blank, and a district
 * picked in WheelCityActivity, then runs DoRegisterTask. mobile and symbol come from the launching
 * intent; the other fields come from the form and the picker result. The task reads all six
 * package-visible fields straight off the activity. onCreate must set the layout and inject the
 * ViewHolder before any findViewById call or listener setup.
 */
package com.nd.hairdressing.page.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.theme.ThemeFactory;

public class RegisterCompleteActivity extends BaseFragmentActivity {

    private RegisterCompleteActivity$ViewHolder viewHolder = new RegisterCompleteActivity$ViewHolder(this);
    String mobile;
    String ownerName;
    String address;
    String districtCode;
    String recommendId;
    String symbol;

    private void applyTheme() {
        findViewById(R.id.top_bar).setBackgroundResource(ThemeFactory.getInstance().getTitleBackground());
    }

    private void readIntentExtras() {
        // Both may be null if the launching intent lacks these extras; nothing here checks them.
        mobile = getIntent().getStringExtra("mobile");
        symbol = getIntent().getStringExtra("symbol");
    }

    private void initTitle() {
        ((TextView) findViewById(R.id.top_title_tv)).setText(R.string.registstion_successed);
    }

    private void bindListeners() {
        ((ImageButton) findViewById(R.id.top_back_ll)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                finish();
            }
        });

        viewHolder.sureBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submit();
            }
        });

        viewHolder.locaitonLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterCompleteActivity.this, WheelCityActivity.class);
                // Request code 12 is matched in onActivityResult to read the chosen district.
                startActivityForResult(intent, 12);
            }
        });
    }

    final void submit() {

        // Values are trimmed, so a name of only spaces counts as empty; address and recommendId
        // are sent even when empty.
        ownerName = viewHolder.nameEt.getText().toString().trim();
        address = viewHolder.addressEt.getText().toString().trim();
        recommendId = viewHolder.recommendIdEt.getText().toString().trim();

        if (TextUtils.isEmpty(ownerName)) {
            Toast.makeText(this, "请先输入店主姓名", Toast.LENGTH_SHORT).show();
            return;
        }

        // districtCode is only set by a picker result, so the user must choose a location before
        // registering.
        if (TextUtils.isEmpty(districtCode)) {
            Toast.makeText(this, "请先选择所在地区", Toast.LENGTH_SHORT).show();
            return;
        }

        new RegisterCompleteActivity$DoRegisterTask(this, this).execute();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0 is RESULT_CANCELED, so any other result code, including RESULT_OK, is accepted.
        if (resultCode != 0) {
            switch (requestCode) {
                case 12:

                    if (null != data) {
                        viewHolder.locationTv.setText(data.getStringExtra("location"));
                        districtCode = data.getStringExtra("districtcode");
                    }

                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_complete_info);
        // Must follow setContentView, since injection finds the views in the inflated layout, and
        // must precede bindListeners, which would otherwise hit null fields.
        ViewInject.inject(viewHolder, this);
        applyTheme();
        readIntentExtras();
        initTitle();
        bindListeners();
    }
}
