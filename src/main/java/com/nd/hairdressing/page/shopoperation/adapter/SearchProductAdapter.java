/*
 * Shows product search results as rows of name and price and forwards a tap on a row to an
 * optional item-click listener. Item storage and getItem come from BasePageAdapter. The listener
 * is read when a tap happens, so it can be set before or after rows are built.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.BasePageAdapter;
import com.nd.hairdressing.dao.net.model.JsProduct;
import com.nd.hairdressing.util.Utils;

public class SearchProductAdapter extends BasePageAdapter<JsProduct>
{

    /**
     * Null until set; taps do nothing while it is null.
     */
    AdapterView.OnItemClickListener itemClickListener;
    
    public SearchProductAdapter(Context context) {
        super(context);
    }
    
    public void setOnItemClickListener(AdapterView.OnItemClickListener clickListener) 
    {
        this.itemClickListener = clickListener;
    }

    @Override
    public View getView(final int position, View reUsedView, ViewGroup parent)
    {
        final View view = View.inflate(context, R.layout.element_search_product, null);
        final JsProduct Product = getItem(position);
        TextView nameView = (TextView) view.findViewById(R.id.tvName);
        TextView priceView = (TextView) view.findViewById(R.id.tvPrice);
        nameView.setText(Product.getName());
        // Price is the formatted amount from Utils.formatMoney with a yuan sign in front.
        priceView.setText(String.format("￥%s", Utils.formatMoney(Product.getPrice())));
        view.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Passes the row view and its position, with a null parent and position minus one
                // as the id.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(null, view, position, position - 1);
                }
            }
        });

        return view;
    }
}
