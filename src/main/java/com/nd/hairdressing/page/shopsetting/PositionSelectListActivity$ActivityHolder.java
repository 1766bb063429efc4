/*
 * View holder that PositionSelectListActivity returns from getViewInjectTarget. Through
 * ViewComponent ids it holds the positions list view and a hint text view, and initList hides the
 * hint once the list is built.
 */
package com.nd.hairdressing.page.shopsetting;

import android.widget.ListView;
import android.widget.TextView;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class PositionSelectListActivity$ActivityHolder
  implements UnMixable
{

  @ViewComponent(id=2131165299)
  ListView positionLv;

  @ViewComponent(id=2131166272)
  TextView hintTv;

  final PositionSelectListActivity activity;

	PositionSelectListActivity$ActivityHolder(PositionSelectListActivity activity)
  {
    this.activity = activity;
  }
}
