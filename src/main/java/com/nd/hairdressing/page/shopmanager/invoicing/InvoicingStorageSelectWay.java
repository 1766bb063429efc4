/*
 * Lists the inbound or outbound storage ways for a single pick and reports the pick over EventBus.
 * The "way" extra selects the list: start passes 0 and startOutbound passes 1. Tapping a row posts
 * StorageWaySelect with that row's id and name, then finishes, so a caller learns the choice only
 * by subscribing to the event.
 */
package com.nd.hairdressing.page.shopmanager.invoicing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.dao.net.model.JSInvoicingOrder;
import com.nd.hairdressing.page.BaseFragmentActivity;

import de.greenrobot.event.EventBus;

public class InvoicingStorageSelectWay extends BaseFragmentActivity {
    String[] wayNames;
    int[] wayIds;
    private int way = 0;

    public static void start(Context context) {
        startWithWay(context, 0);
    }

    public static void startWithWay(Context context, int way) {
        Intent intent = new Intent(context, InvoicingStorageSelectWay.class);
        intent.putExtra("way", way);
        context.startActivity(intent);
    }

    public static void startOutbound(Context context) {
        startWithWay(context, 1);
    }

    private void setupList() {
        // 1 selects an outbound way, anything else an inbound way
        if(way == 1) {
            wayNames = JSInvoicingOrder.OUT_WAYS_ADD;
            wayIds = JSInvoicingOrder.OUT_WAYS_ID_ADD;
            setTitleText("出库方式");

        } else {
            setTitleText("入库方式");
            wayNames = JSInvoicingOrder.IN_WAYS_ADD;
            wayIds = JSInvoicingOrder.IN_WAYS_ID_ADD;
        }
        final ListView listView = (ListView) this.findViewById(R.id.listView);
        // Names and ids are parallel arrays indexed by row position. For example, row 2 shows
        // wayNames[2] and posts wayIds[2] with it.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_single_choice, R.id.name_tv, wayNames);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventBus.getDefault().post(new ShopEventType.StorageWaySelect(wayIds[position], wayNames[position]));
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_single_choice);
        // Read before setupList, which depends on it; if the extra is missing, way defaults to 0
        // and the inbound list is shown.
        way = getIntent().getIntExtra("way", 0);
        setupList();
    }


}
