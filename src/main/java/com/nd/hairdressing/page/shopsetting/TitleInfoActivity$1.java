/*
 * Item click listener for the title list: it reads the tapped JsTitle from the adapter and builds
 * a cancelable options menu whose entries depend on the user's permissions. The choice is handled
 * by TitleInfoActivity$1$1.
 */
package com.nd.hairdressing.page.shopsetting;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hairdressing.dao.net.model.JsTitle;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.view.alertdialog.NDAlertDialog;

import java.util.ArrayList;

class TitleInfoActivity$1 implements AdapterView.OnItemClickListener {
    final TitleInfoActivity activity;

    TitleInfoActivity$1(TitleInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JsTitle title = (JsTitle) parent.getItemAtPosition(position);
        NDAlertDialog.Builder builder = new NDAlertDialog.Builder(activity).setCancelable(true)
                .setCanceledOnTouchOutside(true);
        ArrayList<String> options = new ArrayList<String>();
        // Permission 60002 adds the rename entry and 60003 the delete entry, in that order, so
        // with both the menu reads rename then delete.
        if (ApiManager.getInstance(activity).hasPermission(60002)) {
            options.add("修改");
        }
        if (ApiManager.getInstance(activity).hasPermission(60003)) {
            options.add("删除");
        }
        // With neither permission no menu is built, so tapping a row does nothing.
        if (options.size() == 0) {
            return;
        }
        String[] items = new String[options.size()];
        options.toArray(items);
        // The same array goes to the menu and to the listener so a clicked index resolves to the
        // shown label.
        builder.setItems(items, new TitleInfoActivity$1$1(this, items, title));
        builder.create().show();
    }
}
