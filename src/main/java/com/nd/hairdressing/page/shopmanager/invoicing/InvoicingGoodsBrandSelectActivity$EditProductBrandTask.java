/*
 * Background task that renames a brand through ApiManager. It reloads the owning screen's list,
 * then broadcasts the new id and name so other parts of the app listening for action.brand.update
 * can refresh their copies.
 */
package com.nd.hairdressing.page.shopmanager.invoicing;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

class InvoicingGoodsBrandSelectActivity$EditProductBrandTask
  extends NdTask
{
  private String brandId;
  private String brandName;
  final InvoicingGoodsBrandSelectActivity loaderActivity;

  public InvoicingGoodsBrandSelectActivity$EditProductBrandTask(InvoicingGoodsBrandSelectActivity activity, Context context, int resId)
  {
    super(context, resId);

    this.loaderActivity = activity;
  }

  @Override
  protected Object runTask(Object... objects)
  {
    Object result;
    try
    {
      // The arguments are copied into fields so that onResult, which receives only the API result,
      // can still put them in the broadcast. Arguments are expected in the order id, then name.
      this.brandId = ((String)objects[0]);
      this.brandName = ((String)objects[1]);
      result = ApiManager.getInstance(this.context).editProductBrand((String)objects[0], (String)objects[1]);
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
    InvoicingGoodsBrandSelectActivity.reloadBrandList(this.loaderActivity, this.loaderActivity.changed);

    // setPackage limits delivery to receivers inside this app. Receivers read the id from param.id
    // and the new name from param.name.
    Intent intent = new Intent("action.brand.update");
    intent.setPackage(this.loaderActivity.getPackageName());
    intent.putExtra("param.id", this.brandId);
    intent.putExtra("param.name", this.brandName);
    this.loaderActivity.sendBroadcast(intent);
  }
}
