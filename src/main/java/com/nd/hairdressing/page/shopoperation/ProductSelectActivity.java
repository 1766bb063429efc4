/*
 * Shows product lists in an expandable list where the user selects products, sets a quantity and
 * assigns a seller. When the done button passes validation, it returns the whole productLists
 * array under "DATA" with RESULT_OK. onCreate wires the title bar and the adapter, which also
 * handles child clicks, and then starts GetProductListTask to fill productLists and the adapter.
 * onActivityResult parses a worker from the "JSON" extra and passes it to adapter.assignWorker.
 */
package com.nd.hairdressing.page.shopoperation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.dao.net.model.JsProduct;
import com.nd.hairdressing.dao.net.model.JsProductList;
import com.nd.hairdressing.dao.net.model.JsServiceWorker;
import com.nd.hairdressing.dao.net.model.JsWorker;
import com.nd.hairdressing.dao.net.parser.ServiceWorkerParser;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopoperation.adapter.ProductListAdapter;
import com.nd.hairdressing.theme.ThemeFactory;

import java.util.Iterator;

import org.json.JSONException;

public class ProductSelectActivity extends BaseFragmentActivity

implements View.OnClickListener {

  private TextView titleTv;
  private ImageButton leftBtn;
  private ImageButton rightBtn;
  /**
   * These fields are package-private because GetProductListTask writes them when the product lists
   * arrive.
   */
  ExpandableListView productListView;
  JsProductList[] productLists;
  ProductListAdapter adapter = null;

  private void applyTheme() {
    findViewById(R.id.rl_title_bar).setBackgroundResource(
        ThemeFactory.getInstance().getTitleBarBackground());
  }

  private void initHeader() {
    titleTv.setText(getResources().getString(R.string.hairdressing_buydesc));

    rightBtn.setVisibility(View.VISIBLE);
  }

  /**
   * Each list is copied into a fresh JsProductList and only its selected entries are gathered. If
   * the lists have not loaded yet (null), nothing is gathered and the user is asked to pick a
   * product. The first selected product with no worker id, or with a quantity of 0, stops
   * validation with its own Toast.
   */
  private boolean validateSelection() {
    JsProduct jp = null;
    JsProductList data = new JsProductList();
    if (productLists != null) {
      for (JsProductList item : productLists) {
        JsProductList pl = new JsProductList();
        pl.addAll(item);
        data.addAll(pl.getSelectedList());
      }

    }
    if (data.size() == 0) {
      Toast.makeText(this, "请选择产品", Toast.LENGTH_LONG)
          .show();
      return false;
    }
    Iterator<JsProduct> it = data.iterator();
    while (it.hasNext()) {
      jp = it.next();
      if (TextUtils.isEmpty(jp.getWorkerId())) {// 如果没有选择销售人员
        Toast.makeText(this, R.string.hairdressing_enterpeople,
            Toast.LENGTH_LONG).show();
        return false;
      }
      if (jp.getNum() == 0) {// 如果数量为0，则不允许操作提交
        Toast.makeText(this, R.string.hairdressing_clickzero,
            Toast.LENGTH_LONG).show();
        return false;
      }

    }
    return true;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    // Any result other than RESULT_CANCELED is treated as carrying a "JSON" extra, whatever the
    // requestCode. A parse failure is printed and the adapter is left unchanged.
    if (resultCode != RESULT_CANCELED) {
      String result = intent.getStringExtra("JSON");
      try {
        JsServiceWorker data = (JsServiceWorker) new ServiceWorkerParser().parseObjectText(result);
        JsWorker worker = data.getWorker();
        adapter.assignWorker(worker);
      }
      catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ib_left:
        finish();
        break;
      case R.id.ib_right:
        if (!validateSelection()) {
          return;
        }

        Intent data = new Intent();
        // The whole array is sent, so unselected products are included alongside the selected
        // ones.
        data.putExtra("DATA", productLists);
        setResult(RESULT_OK, data);
        finish();
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.select_product);
    applyTheme();
    titleTv = (TextView) findViewById(R.id.title_tv);
    leftBtn = (ImageButton) findViewById(R.id.ib_left);
    leftBtn.setOnClickListener(this);
    rightBtn = (ImageButton) findViewById(R.id.ib_right);
    rightBtn.setOnClickListener(this);
    productListView = (ExpandableListView) findViewById(R.id.elv_product);
    adapter = new ProductListAdapter(this, titleTv);
    productListView.setAdapter(adapter);
    productListView.setOnChildClickListener(adapter);
    productListView
        .setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

          @Override
          public boolean onGroupClick(ExpandableListView parent, View v,
              int groupPosition, long id) {

            // Returning true consumes group clicks, so a tap on a header cannot collapse the
            // groups that GetProductListTask expanded.
            return true;
          }
        });
    initHeader();
    ProductSelectActivity$GetProductListTask task = new ProductSelectActivity$GetProductListTask(this, this,
        R.string.hairdressing_prodsearch);
    task.startTask();
  }

}
