/*
 * Background task that renames a title: runTask sends the position id, the title id and the new
 * name to updateTitle, and onResult writes the new name into the existing JsTitle, rebinds the
 * adapter, sets the result to OK and dismisses the edit dialog.
 */
package com.nd.hairdressing.page.shopsetting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsPosition;
import com.nd.hairdressing.dao.net.model.JsTitle;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

/**
 * 修改职级的异步任务
 */
class TitleInfoActivity$UpdateTitleTask extends NdTask {
    final TitleInfoActivity activity;
    private JsPosition position;
    /**
     * 职级名
     */
    private String title;
    /**
     * 职级
     */
    private JsTitle title2;
    DialogInterface dialog;

    /**
     * The JsTitle argument precedes the new name string, matching the call from the rename dialog.
     */
    public TitleInfoActivity$UpdateTitleTask(TitleInfoActivity activity, Context context, JsPosition position,
            JsTitle title2, String title, DialogInterface dialog) {
        super(context, 2131296439);
        this.activity = activity;
        this.position = position;
        this.title = title;
        this.title2 = title2;
        this.dialog = dialog;
    }

    @Override
    protected Object runTask(Object... params) {
        try {

            // An NdException is returned instead of thrown, so it arrives in onResult.
            return ApiManager.getInstance(context).updateTitle(position.getPositionID(), title2.getId(), title);
        } catch (NdException e) {
            return e;
        }
    }

    @Override
    protected void onResult(Object result) {
        // The JsTitle is changed in place, so the position's list already holds the new name when
        // setItems rebinds it.
        title2.setName(title);
        activity.titleAdapter.setItems(position.getTitles());
        activity.setResult(Activity.RESULT_OK);
        dialog.dismiss();
    }
}
