/*
 * ProgressAction that the position picker runs when it opens. compute fetches the list of
 * positions from ApiManager. onSuccess casts the result to a list and passes it to
 * onPositionsLoaded, which calls the base onSuccess, appends the positions to the activity and
 * then builds the list screen with initList.
 */
package com.nd.hairdressing.page.shopsetting;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.dao.net.model.JsPosition;
import com.nd.hairdressing.manager.impl.ApiManager;

import java.util.List;

class PositionSelectListActivity$1 extends ProgressAction
{
  final PositionSelectListActivity activity;

  PositionSelectListActivity$1(PositionSelectListActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public Object compute()
    throws NdException
  {
    return fetchPositions();
  }

  public void onPositionsLoaded(List<JsPosition> list)
  {
    super.onSuccess(list);
    // The positions are appended, not assigned, so the activity's list object stays the same.
    this.activity.positions.addAll(list);
    // initList creates the adapter; before this success path runs, the activity has no adapter.
    this.activity.initList();
  }

  @Override
  public void onSuccess(Object result)
  {
    onPositionsLoaded((List)result);
  }

  public List<JsPosition> fetchPositions()
    throws NdException
  {
    return ApiManager.getInstance().getPositions();
  }
}
