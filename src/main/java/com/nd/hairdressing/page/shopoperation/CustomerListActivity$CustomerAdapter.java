/*
 * Lists customers by numeric id for CustomerListActivity. Each Long item is shown in a
 * StaffViewHolder with a label built from the id and a fixed image, and the invite view is hidden.
 */
package com.nd.hairdressing.page.shopoperation;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.page.common.adapter.AbstractAdapter;

class CustomerListActivity$CustomerAdapter
  extends AbstractAdapter
  implements AdapterView.OnItemClickListener
{
  final CustomerListActivity activity;
  
  public CustomerListActivity$CustomerAdapter(CustomerListActivity activity, Context context)
  {
    super(context);
    this.activity = activity;
  }
  
  @Override
  public void bindViewHolder(UnMixable holder, Object item, int position)
  {
    // Items must be Long ids; any other type fails the cast.
    bindStaffItem((CustomerListActivity$StaffViewHolder)holder, (Long)item, position);
  }
  
  public void bindStaffItem(CustomerListActivity$StaffViewHolder holder, Long customerId, int position)
  {
    // For id 42 the label reads 顾客42.
    holder.nickName.setText("顾客" + customerId);
    holder.photo.setImageResource(2130837549);
    holder.invite.setVisibility(View.GONE);
  }
  
  @Override
  protected UnMixable createHolder()
  {
    return createStaffViewHolder();
  }
  
  protected CustomerListActivity$StaffViewHolder createStaffViewHolder()
  {
    // Each holder gets the owning activity passed through.
    return new CustomerListActivity$StaffViewHolder(this.activity);
  }
  
  @Override
  protected int getLayoutId()
  {
    return 2130903276;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}
}
