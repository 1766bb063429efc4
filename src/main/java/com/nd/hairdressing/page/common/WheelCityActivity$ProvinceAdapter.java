/*
 * Supplies province names from the activity's address data to the first wheel, using a custom row
 * layout whose text view is picked by resource id. Each count and label call asks the address data
 * for a new province-name array, so the adapter needs addressData to be set.
 */
package com.nd.hairdressing.page.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

class WheelCityActivity$ProvinceAdapter extends AbstractWheelTextAdapter
{

    protected WheelCityActivity$ProvinceAdapter(WheelCityActivity activity, Context context)
    {
        super(context, 2130903321, 0);
        this.activity = activity;
        setItemTextResource(2131166429);
    }

	final WheelCityActivity activity;

    @Override
    public int getItemsCount()
    {
        return activity.addressData.getProvinceNames().length;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent)
    {
        View view = super.getItem(index, convertView, parent);
        ImageView imageView = (ImageView)view.findViewById(2131166428);
        // The row layout contains an image, and province rows hide it.
        imageView.setVisibility(View.GONE);
        return view;
    }

    @Override
    protected CharSequence getItemText(int index)
    {
        return activity.addressData.getProvinceNames()[index];
    }
}
