/*
 * List adapter for the title screen; the base adapter supplies the row layout and holder, and this
 * class only fills each row's name.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Context;

import com.nd.hairdressing.dao.net.model.JsTitle;
import com.nd.hairdressing.page.shopsetting.adapter.AbstractItemAdapter;

class TitleInfoActivity$TitleSelectAdapter extends AbstractItemAdapter<JsTitle> {
    final TitleInfoActivity activity;

    public TitleInfoActivity$TitleSelectAdapter(TitleInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void bindItem(AbstractItemAdapter<JsTitle>.ItemHolder mHolder, JsTitle item, int position) {
        // Only the name is shown; the JsTitle id stays hidden and is used by the tasks.
        mHolder.nameTv.setText(item.getName());
    }
}
