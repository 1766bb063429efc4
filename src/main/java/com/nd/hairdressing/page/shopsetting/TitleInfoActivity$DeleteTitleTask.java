/*
 * Background task that deletes a title by id: runTask calls deleteTitle, and onResult removes from
 * the position's titles the entry whose id equals the returned string, rebinds the adapter and
 * sets the result to OK.
 */
package com.nd.hairdressing.page.shopsetting;

import android.app.Activity;
import android.content.Context;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsPosition;
import com.nd.hairdressing.dao.net.model.JsTitle;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

import java.util.List;

/**
 * 删除职级的异步任务
 */
class TitleInfoActivity$DeleteTitleTask extends NdTask {
    final TitleInfoActivity activity;
    /**
     * 父级岗位
     */
    private JsPosition position;
    /**
     * 职级Id
     */
    private String titleId;

    public TitleInfoActivity$DeleteTitleTask(TitleInfoActivity activity, Context context, JsPosition position,
            String titleId) {
        super(context, 2131296439);
        this.activity = activity;
        this.position = position;
        this.titleId = titleId;
    }

    @Override
    protected Object runTask(Object... params) {
        try {

            // An NdException is returned instead of thrown, so it reaches onResult as the result
            // object.
            return ApiManager.getInstance(context).deleteTitle(titleId);
        } catch (NdException e) {
            return e;
        }
    }

    @Override
    protected void onResult(Object result) {
        if (result != null) {
            //删除成功
            String titleId = (String) result;
            List<JsTitle> titles = position.getTitles();
            // Linear scan by id; if nothing matches, the list stays as it was but is still
            // rebound.
            for (JsTitle title : titles) {
                if (title.getId().equals(titleId)) {
                    titles.remove(title);
                    // Leaving the loop right after remove() stops the for-each from continuing
                    // over a list it just changed.
                    break;
                }
            }
            activity.titleAdapter.setItems(titles);
            // Rebinding the same list redraws the rows without the removed entry.
            activity.setResult(Activity.RESULT_OK);
        }
    }
}
