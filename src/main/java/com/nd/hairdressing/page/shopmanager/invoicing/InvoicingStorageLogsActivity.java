/*
 * Shows a list of operation log entries handed over by the caller. start puts the list into the
 * intent as a serializable extra under "data". initViews reads the same key back and gives it to
 * the adapter, leaving the list empty when the extra is missing.
 */
package com.nd.hairdressing.page.shopmanager.invoicing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.dao.net.model.JSInvoicingMsg;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopmanager.invoicing.adapter.InvoicingStorageLogAdapter;

import java.util.ArrayList;
import java.util.List;

public class InvoicingStorageLogsActivity extends BaseFragmentActivity {

    public static void start(Context context, List<JSInvoicingMsg> data) {
        Intent it = new Intent(context, InvoicingStorageLogsActivity.class);
        // The cast needs data to be an ArrayList at runtime. Any other List implementation throws
        // ClassCastException here.
        it.putExtra("data", (ArrayList) data);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoicing_storage_logs);
        initViews();
    }

    private void initViews(){
        setTitleText("操作日志");
        ListView listView = (ListView)findViewById(R.id.listView);
        InvoicingStorageLogAdapter adapter = new InvoicingStorageLogAdapter(this);
        listView.setAdapter(adapter);
        // Must use the same "data" key that start writes.
        List<JSInvoicingMsg> logList = (List<JSInvoicingMsg>)getIntent().getSerializableExtra("data");
        if (logList != null) {
            adapter.setItems(logList);
        }
    }
}
