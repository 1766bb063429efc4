/*
 * Handles a tap in the per-title options menu built by TitleInfoActivity$1, opening the rename
 * dialog or the delete confirmation for the title it was created with. It keeps the same items
 * array the menu shows, so the tapped index maps straight to a label.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.DialogInterface;

import com.nd.hairdressing.dao.net.model.JsTitle;

class TitleInfoActivity$1$1 implements DialogInterface.OnClickListener {
    final TitleInfoActivity$1 itemClickListener;
    final String[] items;
    final JsTitle title;

    TitleInfoActivity$1$1(TitleInfoActivity$1 itemClickListener, String[] items, JsTitle title) {
        this.itemClickListener = itemClickListener;
        this.items = items;
        this.title = title;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Because entries depend on permissions, index 0 may be either label, so the branch is
        // chosen by text rather than by position.
        String item = items[which].toString();
        if ("修改".equals(item)) {
            new TitleInfoActivity$1$1$1(this, itemClickListener.activity, "请输入职级名称", title.getName())
                    .createDialog().show();
        } else if ("删除".equals(item)) {
            //删除职级
            new TitleInfoActivity$1$1$2(this, itemClickListener.activity,
                    "确定删除职称" + title.getName() + "吗？").createDialog().show();
        }
        // The options menu closes whichever branch ran; the follow-up dialog was already shown and
        // stays open.
        dialog.dismiss();

    }
}
