/*
 * Click handler for the guide highlight shown after the kind step; a tap on the target is passed
 * to the activity as a click on the title bar's right button.
 */
package com.nd.hairdressing.page.shopsetting;

import com.nd.hairdressing.R;
import com.nd.hairdressing.util.noviceguide.TargetViewConfig;

class ServiceSubjectEditActivity$4
  implements TargetViewConfig.ITargetClickLisenter
{
  final ServiceSubjectEditActivity activity;

  ServiceSubjectEditActivity$4(ServiceSubjectEditActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onTargetClick()
  {
    this.activity.clickView(R.id.btn_title_bar_right);
  }
}
