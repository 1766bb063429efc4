/*
 * Shows a paged, pull-to-refresh list of invoicing messages and opens the related order when a row
 * is tapped. Creating the activity or pulling down runs GetMsgAction from id "0", which replaces
 * the shared messages list, while pulling up runs it from the last loaded id and appends the
 * result. Tapping an unread row runs SetMsgReadAction, which sends the message id to the invoicing
 * manager and then flags the local copy. Closing the activity posts a storage refresh event on the
 * default EventBus.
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
import com.nd.hairdressing.common.mvc.Action;
import com.nd.hairdressing.common.mvc.Action.Result;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.dao.net.model.JSInvoicingMsg;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopmanager.invoicing.adapter.InvoicingMsgAdapter;
import com.nd.hairdressing.util.statistics.CountStatistics;
import com.nd.hairdressing.widget.pulltorefresh.PullToRefreshBase;
import com.nd.hairdressing.widget.pulltorefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class InvoicingMessageActivity extends BaseFragmentActivity {

  PullToRefreshListView listView;
  InvoicingMsgAdapter adapter;
  /**
   * Holds every loaded message in display order; the click handler, loadNextPage and both actions
   * read it, and the adapter is re-fed with it after each change.
   */
  List<JSInvoicingMsg> messages = new ArrayList<>();

  public static void start(Context context) {
    Intent intent = new Intent(context, InvoicingMessageActivity.class);
    context.startActivity(intent);
  }

  private void initView() {
    setTitleText("消息");

    listView = (PullToRefreshListView) findViewById(R.id.listview);
    listView.setShowIndicator(false);
    adapter = new InvoicingMsgAdapter(this);
    ((ListView) listView.getRefreshableView()).setAdapter(adapter);

    // Pull down always reloads from the start; pull up is offered only while the mode is BOTH,
    // which GetMsgAction sets after a full page.
    listView.setOnRefreshListener(
        new PullToRefreshBase.OnRefreshListener2<ListView>() {
          @Override
          public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            loadFirstPage();
          }

          @Override
          public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            loadNextPage();
          }
        });

    listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CountStatistics.getInstance(InvoicingMessageActivity.this).countEvent(InvoicingMessageActivity.this,
            "dwgl_jxc_crkgl_xx",
            "dwgl_jxc_crkgl_xx_ddsh", "0", null, false);
        // the list's positions are offset by one row ahead of the messages
        JSInvoicingMsg msg = messages.get(position - 1);
        // Only unread messages trigger a server call; the detail screen is opened in both cases.
        if (!msg.isRead()) {
          runAction(new SetMsgReadAction(position - 1));
        }
        InvoicingOrderDetailActivity.start(InvoicingMessageActivity.this, msg.getOrderId());
      }
    });

    // The list shows this view in place of rows while the adapter has no items.
    View emptyView = View.inflate(this, R.layout.widget_blank_message, null);
    listView.getRefreshableView().setEmptyView(emptyView);
  }

  /**
   * Loads one page of messages after lastId and merges it into messages in the success callback.
   */
  class GetMsgAction extends ProgressAction<List<JSInvoicingMsg>> {

    String lastId;
    int pageSize;
    boolean loadMore = false;

    public GetMsgAction(String lastId, int pageSize) {
      this.lastId = lastId;
      this.pageSize = pageSize;
      // A lastId of "0" marks a first-page load, so the result replaces the list instead of being
      // appended to it.
      this.loadMore = !lastId.equals("0");
    }

    @Override
    public List<JSInvoicingMsg> compute() throws NdException {
      return fetchMessages();
    }

    @Override
    public void onError(NdException ex) {
      // Ends the pull animation before the base error handling, so a failed load does not leave
      // the list refreshing.
      listView.onRefreshComplete();
      super.onError(ex);
    }

    @Override
    public void onSuccess(List<JSInvoicingMsg> msgList) {
      super.onSuccess(msgList);
      listView.onRefreshComplete();
      // A page shorter than the 10 requested is taken as the last one: 7 results switch to
      // pull-down only, while 10 keep pull-up available for another page.
      if (msgList.size() < 10) {
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
      } else {
        listView.setMode(PullToRefreshBase.Mode.BOTH);
      }

      if (loadMore) {
        messages.addAll(msgList);
      } else {
        // The fetched list itself becomes messages, so later appends and read flags go into it.
        messages = msgList;
      }

      adapter.setItems(messages);
    }

    public List<JSInvoicingMsg> fetchMessages() throws NdException {
      return ManagerFactory.getInvoicingManager().getMessages(lastId, pageSize);
    }
  }

  final void loadFirstPage() {
    runAction(new GetMsgAction("0", 10));
  }

  final void loadNextPage() {
    // the next page starts after the id of the last loaded message
    String lastId = "0";
    // With nothing loaded, lastId stays "0" and the action behaves as a first-page load that
    // replaces the list.
    if (messages != null && messages.size() > 0) {
      lastId = messages.get(messages.size() - 1).getId();
    }
    runAction(new GetMsgAction(lastId, 10).setShowProgress(false));
  }

  /**
   * Marks the message at an index of messages as read: compute sends its id to the server, and
   * onSuccess updates the local copy and redraws.
   */
  class SetMsgReadAction extends Action<Result> {

    /**
     * Index into messages, already shifted past the list's leading row by the click handler.
     */
    int position;

    public SetMsgReadAction(int position) {
      this.position = position;
    }

    @Override
    public Result compute() throws NdException {
      return markAsRead();
    }

    @Override
    public void onSuccess(Result result) {
      super.onSuccess(result);
      // Only the local copy changes here, after the server call has returned; rebinding the
      // adapter redraws the row as read.
      messages.get(position).setIsRead(1);
      adapter.setItems(messages);
    }

    public Result markAsRead() throws NdException {
      ManagerFactory.getInvoicingManager().setMessageRead(messages.get(position).getId());
      return Result.SUCCESS;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_invoicing_msg);
    initView();
    loadFirstPage();
  }

  @Override
  protected void onDestroy() {
    // Posted as the activity closes so that subscribers to StorageRefresh can reload their data.
    EventBus.getDefault().post(new ShopEventType.StorageRefresh());
    super.onDestroy();
  }
}
