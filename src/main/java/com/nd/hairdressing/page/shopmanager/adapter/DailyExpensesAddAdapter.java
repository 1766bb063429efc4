/*
 * List adapter that shows workers as radio buttons, one per row, and checks the row whose id
 * equals a stored selection. Both setters copy the given workers into a list the adapter owns and
 * then refresh the view. Only setWorkersWithSelection changes the selection, so setWorkers keeps
 * the previous one. Taps post events through OnNameClickListener and do not change the selection
 * here.
 */
package com.nd.hairdressing.page.shopmanager.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.net.model.JsWorkerList;
import com.nd.hairdressing.theme.ThemeFactory;

public class DailyExpensesAddAdapter
  extends BaseAdapter
{
  /**
   * Null until setWorkersWithSelection is called; equals against null is false, so no row is
   * checked until then.
   */
  private String selectedId;
  private JsWorkerList workers = new JsWorkerList();
  
  public void setWorkers(JsWorkerList workerList)
  {
    this.workers.clear();
    this.workers.addAll(workerList);
    notifyDataSetChanged();
  }
  
  public void setWorkersWithSelection(JsWorkerList workerList, String selectedId)
  {
    this.selectedId = selectedId;
    this.workers.clear();
    this.workers.addAll(workerList);
    notifyDataSetChanged();
  }
  
  @Override
  public int getCount()
  {
    return this.workers.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    return this.workers.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    DailyExpensesAddAdapter$ViewHolder viewHolder;
    if (convertView == null)
    {
      convertView = View.inflate(parent.getContext(), 2130903242, null);
      viewHolder = new DailyExpensesAddAdapter$ViewHolder(this);
      ViewInject.inject(viewHolder, convertView);
      convertView.setTag(viewHolder);
    }
    else
    {
      viewHolder = (DailyExpensesAddAdapter$ViewHolder)convertView.getTag();
    }
    // The checked state is set on every bind, in both branches, because a recycled radio button
    // keeps its earlier state.
    if (this.workers.get(position).getId().equals(this.selectedId)) {
      viewHolder.nameRb.setChecked(true);
    } else {
      viewHolder.nameRb.setChecked(false);
    }
    viewHolder.nameRb.setButtonDrawable(ThemeFactory.getInstance().getRadioButtonDrawable());
    viewHolder.nameRb.setText(this.workers.get(position).obtainName());
    // A new listener is created per bind so that a recycled row posts the worker now shown in it.
    viewHolder.nameRb.setOnClickListener(new DailyExpensesAddAdapter$OnNameClickListener(this, this.workers.get(position)));
    return convertView;
  }
}
