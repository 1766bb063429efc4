/*
 * Background task that adds a title under a position: runTask calls addTitle with the position id
 * and the new name, and onResult appends a JsTitle built from the returned id to the position's
 * list, rebinds the adapter, sets the result to OK, closes the input dialog and offers the next
 * guide step.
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
 * 添加职级的异步任务
 */
class TitleInfoActivity$AddTitleTask extends NdTask {
    final TitleInfoActivity activity;
    /**
     * 父级岗位
     */
    private JsPosition position;
    /**
     * 职级名
     */
    private String title;
    DialogInterface dialog;

    public TitleInfoActivity$AddTitleTask(TitleInfoActivity activity, Context context, JsPosition position,
            String title, DialogInterface dialog) {
        super(context, 2131296439);
        this.activity = activity;
        this.position = position;
        this.title = title;
        this.dialog = dialog;
    }

    @Override
    protected Object runTask(Object... params) {
        try {

            // An NdException is returned instead of thrown, so it arrives in onResult as the
            // result object.
            return ApiManager.getInstance(context).addTitle(position.getPositionID(), title);
        } catch (NdException e) {
            return e;
        }
    }

    @Override
    protected void onResult(Object result) {
        if (result != null) {
            //添加成功
            String titleId = (String) result;
            JsTitle newTitle = new JsTitle(titleId, title);
            // Adding to the position's own list and passing that list to setItems keeps the screen
            // and the position in step.
            position.getTitles().add(newTitle);
            activity.titleAdapter.setItems(position.getTitles());
            // RESULT_OK tells the starting screen that titles changed; no data intent is attached.
            activity.setResult(Activity.RESULT_OK);
            dialog.dismiss();
            // Offers the back-button guide step after a successful add; showNoviceGuide runs it at
            // most once per activity.
            activity.showNoviceGuide();
        }
    }
}
