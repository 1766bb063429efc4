/*
 * Background task that creates a brand from the given name through ApiManager, keeping a caught
 * NdException as its result, and then has the owning brand-select screen reload its list.
 */
package com.nd.hairdressing.page.shopmanager.invoicing;

import android.content.Context;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

class InvoicingGoodsBrandSelectActivity$AddProductBrandTask
  extends NdTask
{
  final InvoicingGoodsBrandSelectActivity activity;

  public InvoicingGoodsBrandSelectActivity$AddProductBrandTask(InvoicingGoodsBrandSelectActivity activity, Context context, int resId)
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
      result = ApiManager.getInstance(this.context).addProductBrand((String)objects[0]);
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
    // The add response is not inspected. The screen shows the new brand only through this reload,
    // and changed is already true because the dialog sets it right after execute.
    InvoicingGoodsBrandSelectActivity.reloadBrandList(this.activity, this.activity.changed);
  }
}
