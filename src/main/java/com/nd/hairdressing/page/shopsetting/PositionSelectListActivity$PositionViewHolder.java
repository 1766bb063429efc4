/*
 * Per-row holder that PositionAdapter.newViewHolder creates; its checkbox and name text are bound
 * by ViewComponent ids, bindItem fills them, and onItemClick reaches the holder through the row
 * view's tag.
 */
package com.nd.hairdressing.page.shopsetting;

import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class PositionSelectListActivity$PositionViewHolder
  implements UnMixable {

  @ViewComponent(id=2131166409)
  CheckBox positionCb;

  @ViewComponent(id=2131166410)
  TextView positionTv;

  final PositionSelectListActivity activity;

  PositionSelectListActivity$PositionViewHolder(PositionSelectListActivity activity)
  {
    this.activity = activity;
  }
}
