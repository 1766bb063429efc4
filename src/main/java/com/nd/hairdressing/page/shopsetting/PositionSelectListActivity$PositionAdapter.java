/*
 * Adapter for the position picker that shows each JsPosition as a name plus a checkbox, and also
 * acts as the list's item-click listener. Checked state is kept as a list of position ID strings,
 * selected, seeded from the IDs passed in. bindItem ticks a row when its ID is in that list, and
 * onItemClick adds or removes the tapped row's ID. getSelected hands the same list back to the
 * activity for the result.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.dao.net.model.JsPosition;
import com.nd.hairdressing.page.common.adapter.AbstractAdapter;
import com.nd.hairdressing.theme.ThemeFactory;

import java.util.ArrayList;
import java.util.List;

class PositionSelectListActivity$PositionAdapter extends AbstractAdapter
  implements AdapterView.OnItemClickListener
{
  /**
   * Holds position IDs, not row indexes, so the ticks follow each position no matter where its row
   * appears.
   */
  List<String> selected = new ArrayList();

  public PositionSelectListActivity$PositionAdapter(PositionSelectListActivity activity, Context context, List list) {
	  super(context);
	  this.activity = activity;
	  // A null list means nothing is preselected; otherwise the IDs are copied in, so the caller's
	  // list is not changed by later toggles.
	  if (list != null)
	    this.selected.addAll(list);
  }

  public void bindItem(PositionSelectListActivity$PositionViewHolder holder, JsPosition item, int position)
  {
    holder.positionCb.setButtonDrawable(ThemeFactory.getInstance().getCheckBoxDrawable());
    holder.positionTv.setText(item.getPositionName());
    // indexOf returns -1 when the ID is absent; for example, with selected holding only "3", the
    // row for position "3" is checked and all other rows are not.
    holder.positionCb.setChecked(this.selected.indexOf(item.getPositionID()) > -1);
  }

  @Override
  protected UnMixable createHolder()
  {
    return newViewHolder();
  }

  @Override
  protected int getLayoutId()
  {
    return 2130903310;
  }

  /**
   * Returns the live list, not a copy, so later clicks still change what the caller holds.
   */
  public List<String> getSelected()
  {
    return this.selected;
  }

  protected PositionSelectListActivity$PositionViewHolder newViewHolder()
  {
    return new PositionSelectListActivity$PositionViewHolder(activity);
  }

  @Override
  public long getItemId(int position)
  {
    // The row index doubles as the item id.
    return position;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // toggle the clicked position's ID in the selection
    String str = ((JsPosition) parent.getItemAtPosition(position)).getPositionID();
    // Toggling: with selected ["1","4"], tapping position "4" leaves ["1"], and tapping it again
    // gives ["1","4"].
    if (this.selected.contains(str))
      this.selected.remove(str);
    else
      this.selected.add(str);
    PositionSelectListActivity$PositionViewHolder holder = (PositionSelectListActivity$PositionViewHolder)view.getTag();
    // Flips the visible checkbox directly instead of rebinding the row; the cast assumes the row
    // view's tag is its PositionViewHolder.
    holder.positionCb.setChecked(holder.positionCb.isChecked() ? false : true);
  }

  @Override
  public void bindViewHolder(UnMixable holder, Object item, int index)
  {
    // The AbstractAdapter hook, narrowed to the typed bindItem.
    bindItem((PositionSelectListActivity$PositionViewHolder)holder, (JsPosition)item, index);
  }

final PositionSelectListActivity activity;
}
