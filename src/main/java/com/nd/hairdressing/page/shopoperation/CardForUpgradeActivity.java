/*
 * Card type picker for upgrades. It lists the enabled card types fetched by GetCardTypeListTask
 * and returns the tapped one through the item-click listener, or result 0 through the back button.
 */
package com.nd.hairdressing.page.shopoperation;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopoperation.adapter.CardForUpgradeAdapter;
import com.nd.hairdressing.theme.ThemeFactory;

/**
 * 升级卡列表
 */
public class CardForUpgradeActivity extends BaseFragmentActivity {
  private ImageButton backButton3;
  CardForUpgradeAdapter adapter;
  private TextView titleTv;
  private ListView cardListLv;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_title_listview);

    // initViews must run before bindListeners and initAdapter, which use the list and back button
    // it looks up.
    applyTheme();
    initViews();
    bindListeners();
    initAdapter();
  }

  private void applyTheme() {
    findViewById(R.id.title_base).setBackgroundResource(ThemeFactory.getCurrentTheme().getTitleBackground());
  }

  private void initAdapter() {
    // The adapter exists before the load task starts, so the task's onResult finds it set.
    adapter = new CardForUpgradeAdapter(this);
    cardListLv.setAdapter(adapter);
    loadCardTypes();
  }

  private void initViews() {
    backButton3 = (ImageButton) findViewById(R.id.back_button3);
    titleTv = (TextView) findViewById(R.id.title_tv);
    titleTv.setText("卡类型");
    cardListLv = (ListView) findViewById(R.id.listView1);
  }

  private void bindListeners() {

    backButton3.setOnClickListener(new CardForUpgradeActivity$1(this));

    cardListLv.setOnItemClickListener(new CardForUpgradeActivity$2(this));
  }

  private void loadCardTypes() {
    // The 5 is passed unchanged to getEnabledCardTypes through the task's first argument.
    new CardForUpgradeActivity$GetCardTypeListTask(this, this,
        R.string.discard_ndtask_loading_card_data).execute(Integer.valueOf(5));
  }

}
