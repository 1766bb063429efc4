/*
 * Uploads one image, given by its path as the first task parameter, through the common manager; on
 * success the returned string becomes the edited customer's avatar and the activity is marked as
 * updated.
 */
package com.nd.hairdressing.page.shopoperation;

import android.content.Context;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.util.NdTask;

class CustomerInfoEditActivity$UploadImageTask extends NdTask {

    final CustomerInfoEditActivity activity;

    public CustomerInfoEditActivity$UploadImageTask(CustomerInfoEditActivity activity, Context context, int loadingId) {
        super(context, loadingId);
        this.activity = activity;
    }

    @Override
    protected Object runTask(Object... params) {
        try {
            // The first parameter must be a String path, or the cast throws.
            return ManagerFactory.getCommonManager().uploadImage((String) params[0]);
        } catch (NdException e) {
            e.printStackTrace();
            // A failure is handed back as the task result instead of being thrown.
            return e;
        }
    }

    @Override
    protected void showError(NdException e) {
        Toast.makeText(context, e.getErrorMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onResult(Object result) {
        activity.updated = true;
        activity.customer.setAvatar((String)result);
    }
}
