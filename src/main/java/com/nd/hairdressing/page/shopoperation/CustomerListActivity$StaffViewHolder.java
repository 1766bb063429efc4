/*
 * Holds one customer row's views; view injection fills its fields from the annotated resource ids,
 * and CustomerAdapter.bindStaffItem then sets them.
 */
package com.nd.hairdressing.page.shopoperation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class CustomerListActivity$StaffViewHolder
  implements UnMixable
{
  @ViewComponent(id = R.id.invite_view)
  View invite;
  @ViewComponent(id = R.id.main_name_tv)
  TextView nickName;
  @ViewComponent(id = R.id.main_photo_sdv)
  ImageView photo;
  final CustomerListActivity activity;
  
  CustomerListActivity$StaffViewHolder(CustomerListActivity activity)
  {
    this.activity = activity;
  }
}
