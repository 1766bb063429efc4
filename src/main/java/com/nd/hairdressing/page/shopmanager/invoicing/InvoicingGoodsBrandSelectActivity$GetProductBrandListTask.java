/*
 * Background task that fetches every product brand through ApiManager and, on result, stores the
 * list in the owning screen. It toggles the empty-list label and hands the list to the ListView
 * adapter. A failed request is logged and kept as the task result.
 */
package com.nd.hairdressing.page.shopmanager.invoicing;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsProductKindList;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

class InvoicingGoodsBrandSelectActivity$GetProductBrandListTask
  extends NdTask
{
  final InvoicingGoodsBrandSelectActivity activity;

  public InvoicingGoodsBrandSelectActivity$GetProductBrandListTask(InvoicingGoodsBrandSelectActivity activity, Context context, int resId)
  {
    super(context, resId);

    this.activity = activity;
  }

  @Override
  protected Object runTask(Object... objects)
  {
    Object result;
    try
    {
      result = ApiManager.getInstance(this.context).getProductBrandList();
    }
    catch (NdException ex)
    {
      result = ex;
      ex.printStackTrace();
    }
    return result;
  }

  @Override
  protected void showError(NdException ex)
  {
    Toast.makeText(this.context, ex.getErrorMessage(), Toast.LENGTH_LONG).show();
  }

  @Override
  protected void onResult(Object result)
  {
    // The list is stored on the activity because the item-click and context-menu handlers index
    // brandList by row position.
    this.activity.brandList = ((JsProductKindList)result);
    // A null or zero-size list shows the none label; one or more brands hide it with GONE.
    if ((this.activity.brandList == null) || (this.activity.brandList.size() <= 0))
      this.activity.viewHolder.noneTv.setVisibility(View.VISIBLE);
    else {
      this.activity.viewHolder.noneTv.setVisibility(View.GONE);
    }
    // The adapter receives the list even when it is null.
    this.activity.brandAdapter.setItems(this.activity.brandList);
  }
}
