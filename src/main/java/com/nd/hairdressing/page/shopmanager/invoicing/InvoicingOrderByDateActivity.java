/*
 * Lists the invoicing orders between two dates and opens an order's detail screen when its row is
 * tapped. start passes both dates as intent extras; initView reads them back, titles the screen
 * with the start date and wires the list to the adapter. onCreate then runs loadAction, whose
 * fetch uses those dates, so initView must run first; on success the returned list replaces orders
 * and is handed to the adapter.
 */
package com.nd.hairdressing.page.shopmanager.invoicing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.common.utils.TimeUtil;
import com.nd.hairdressing.dao.net.model.JSInvoicingOrder;
import com.nd.hairdressing.dao.net.model.JSInvoicingOrderList;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopmanager.invoicing.adapter.InvoicingOrderListAdapter;

import java.util.ArrayList;
import java.util.List;

public class InvoicingOrderByDateActivity extends BaseFragmentActivity {

  long fromDate, toDate;

  List<JSInvoicingOrder> orders = new ArrayList<>();
  InvoicingOrderListAdapter adapter;

  public static void start(Context context, long fromDate, long toDate) {
    Intent intent = new Intent(context, InvoicingOrderByDateActivity.class);
    intent.putExtra("from_date", fromDate);
    intent.putExtra("to_date", toDate);
    context.startActivity(intent);
  }

  private void initView() {
    Intent intent = getIntent();
    // Both extras default to 0 when absent; fromDate is scaled by 1000 for TimeUtil, so a value of
    // 86400 is formatted from 86400000.
    fromDate = intent.getLongExtra("from_date", 0);
    toDate = intent.getLongExtra("to_date", 0);

    // the dates are passed in seconds
    setTitleText(TimeUtil.formatTime(fromDate * 1000, "yyyy-MM-dd"));

    ListView listView = (ListView) findViewById(2131165400);
    adapter = new InvoicingOrderListAdapter(this);
    listView.setAdapter(adapter);

    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Unlike the message list, positions map straight to indexes in orders, with no leading
        // row to skip.
        InvoicingOrderDetailActivity.start(InvoicingOrderByDateActivity.this, orders.get(i).getId());
      }
    });
  }

  /**
   * Built with the activity but run only from onCreate, after initView has set fromDate, toDate
   * and adapter, which compute and onSuccess read.
   */
  private ProgressAction<JSInvoicingOrderList> loadAction = new ProgressAction<JSInvoicingOrderList>() {
    @Override
    public JSInvoicingOrderList compute() throws NdException {
      return fetchOrders();
    }

    @Override
    public void onSuccess(JSInvoicingOrderList ret) {
      // The returned list replaces orders, so the click handler indexes the same rows the adapter
      // shows.
      orders = ret.getList();
      adapter.setItems(orders);
    }

    public JSInvoicingOrderList fetchOrders() throws NdException {
      return ManagerFactory.getInvoicingManager().getOrdersByDate(fromDate, toDate);
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_invoicing_order_list_bydate);
    initView();
    runAction(loadAction);
  }
}
