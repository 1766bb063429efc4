/*
 * Fetches the product lists for ProductSelectActivity through the NdTask framework. runTask asks
 * ApiManager for the lists and returns either the array or the caught NdException as its result
 * instead of throwing. onResult stores the array in the activity, hands it to the activity's
 * adapter and expands every group. showError shows the exception's message in a long Toast.
 */
package com.nd.hairdressing.page.shopoperation;

import android.content.Context;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsProductList;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

class ProductSelectActivity$GetProductListTask extends NdTask
{

    public ProductSelectActivity$GetProductListTask(ProductSelectActivity activity, Context context, int messageResId)
    {
        super(context, messageResId);
        this.activity = activity;
    }

    @Override
    protected Object runTask(Object... params)
    {
        Object result;
        try
        {
            result = ApiManager.getInstance().getProductLists();
        }
        catch(NdException e)
        {
            result = e;
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void showError(NdException ndexception)
    {
        Toast.makeText(context, ndexception.getErrorMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onResult(Object obj)
    {
        // The cast assumes a successful result. The activity's productLists field is set first,
        // because validateSelection and the returned result read it later.
        activity.productLists = (JsProductList[])obj;
        activity.adapter.setData(activity.productLists);
        try
        {
            // Every group is expanded. Any exception here is printed and ignored, so the data
            // stays set even if expanding fails.
            int j = activity.productListView.getAdapter().getCount();
            for(int i = 0; i < j; i++)
                activity.productListView.expandGroup(i);

        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    final ProductSelectActivity activity;
}
