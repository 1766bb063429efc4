/*
 * Holds the title bar's left and right image buttons for ProjectProductAddActivity.
 * ViewInject.inject fills them from their @ViewComponent ids, and the activity uses them as cancel
 * and confirm.
 */
package com.nd.hairdressing.page.shopoperation;

import android.widget.ImageButton;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class ProjectProductAddActivity$AddProjectProductViewHolder
  implements UnMixable
{

    ProjectProductAddActivity$AddProjectProductViewHolder(ProjectProductAddActivity activity)
    {
        this.activity = activity;
    }

    @ViewComponent(id=2131165666)
    ImageButton cancelIv;
    @ViewComponent(id=2131165603)
    ImageButton confirmTv;


    final ProjectProductAddActivity activity;

}
