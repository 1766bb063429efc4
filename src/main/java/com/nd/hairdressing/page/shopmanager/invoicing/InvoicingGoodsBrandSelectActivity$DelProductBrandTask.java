/*
 * Background task that deletes a brand by id through ApiManager, logs a failure and keeps it as
 * the result. On a non-null result it reloads the owning screen's list and records the deletion
 * flags that screen reports when the user goes back.
 */
package com.nd.hairdressing.page.shopmanager.invoicing;

import android.content.Context;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

class InvoicingGoodsBrandSelectActivity$DelProductBrandTask
  extends NdTask
{
  final InvoicingGoodsBrandSelectActivity activity;

  public InvoicingGoodsBrandSelectActivity$DelProductBrandTask(InvoicingGoodsBrandSelectActivity activity, Context context, int resId)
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
      result = ApiManager.getInstance(this.context).deleteProductBrand((String)objects[0]);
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
    // The result is cast to String and treated as the deleted brand's id. If it equals the id from
    // product.getBrandId(), for example both are the same id string, productBrandDeleted is set,
    // and back then returns an empty brand.
    if (result != null)
    {
      InvoicingGoodsBrandSelectActivity.reloadBrandList(this.activity, this.activity.changed);

      String deletedId = (String)result;
      this.activity.brandDeleted = true;
      if (this.activity.product != null && deletedId.equals(this.activity.product.getBrandId())) {
        this.activity.productBrandDeleted = true;
      }
    }
  }
}
