package com.nd.hairdressing.page.shopoperation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hairdressing.common.base.UnMixable;

/**
 * Row holder made by CustomerAdapter. bindStaffItem writes its three views.
 */
class CustomerListActivity$StaffViewHolder
  implements UnMixable
{
  View invite;
  TextView nickName;
  ImageView photo;
  final CustomerListActivity activity;
  
  CustomerListActivity$StaffViewHolder(CustomerListActivity activity)
  {
    this.activity = activity;
  }
}
