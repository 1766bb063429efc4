/*
 * Click listener for a project category row that posts an OnProjectCategorySelect event with the
 * row's position to the default EventBus; the adapter's selection changes only through selectById.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.view.View;

import com.nd.hairdressing.page.shopoperation.WorkEventType;

import de.greenrobot.event.EventBus;

class ProjectCategoryAdapter$1 implements View.OnClickListener {
    final ProjectCategoryAdapter adapter;
    final int position;

    ProjectCategoryAdapter$1(final ProjectCategoryAdapter categoryAdapter, int i) {
        adapter = categoryAdapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        WorkEventType.OnProjectCategorySelect selected = new WorkEventType.OnProjectCategorySelect();
        selected.index = position;
        EventBus.getDefault().post(selected);
    }
}
