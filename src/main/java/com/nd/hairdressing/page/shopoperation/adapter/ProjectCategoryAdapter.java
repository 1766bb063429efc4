/*
 * List adapter for project categories that highlights the category whose id matches selectedId.
 * The JsSubjectList items come from the base class's items list. selectById stores the id and
 * redraws the list. getView builds each row anew, picks highlight or plain colors by comparing
 * ids, and attaches a click listener that posts the row's index on the EventBus.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.BasePageAdapter;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JsSubjectList;

public class ProjectCategoryAdapter extends BasePageAdapter<JsSubjectList> {
    private String selectedId;

    public ProjectCategoryAdapter(Context context) {
        super(context);
    }

    // Marks the category as selected and returns its index, or 0 if it is not in the list
    public int selectById(String categoryId) {
        // For duplicate ids the first match wins. For example, with ids [p, q], "q" returns 1 and
        // highlights q, while "z" returns 0 but highlights nothing, because selectedId becomes
        // "z".
        int tempIndex = 0;
        for (int i = 0; i < this.items.size(); i++) {
            JsSubjectList category = this.items.get(i);
            if (category.getId().equals(categoryId)) {
                tempIndex = i;
                break;
            }
        }
        this.selectedId = categoryId;
        notifyDataSetChanged();
        return tempIndex;
    }

    @Override
    public View getView(final int position, View itemView, ViewGroup root) {
        final JsSubjectList category = (JsSubjectList) getItem(position);
        // The itemView passed in by the caller is overwritten, so rows are never recycled.
        itemView = View.inflate(context, R.layout.wgt_service_list_item, null);

        TextView labelView = (TextView) itemView.findViewById(R.id.label);

        labelView.setText(category.getName());
        if (StringUtil.isEqual(category.getId(), selectedId)) {
            itemView.setBackgroundColor(Color.parseColor("#ededd5"));
            labelView.setTextColor(context.getResources().getColor(
                    R.color.text_red_bg));
        } else {
            itemView.setBackgroundColor(context.getResources().getColor(
                    R.color.white));
            labelView.setTextColor(context.getResources().getColor(
                    R.color.black));
        }

        itemView.setOnClickListener(new ProjectCategoryAdapter$1(this, position));
        return itemView;
    }

}
