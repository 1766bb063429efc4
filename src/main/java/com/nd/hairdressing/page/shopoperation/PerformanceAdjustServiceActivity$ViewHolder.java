/*
 * Holds the view references for the performance adjustment screen so that ViewInject.inject can
 * fill each @ViewComponent field from the activity's layout by its id.
 * PerformanceAdjustServiceActivity calls inject in onCreate and reads these fields only after
 * that. The title bar buttons and subject name and price views sit beside three groups of
 * container, label and StaticListView, one group per execute position.
 */
package com.nd.hairdressing.page.shopoperation;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.widget.common.StaticListView;

class PerformanceAdjustServiceActivity$ViewHolder
  implements UnMixable
{

    /**
     * Built while the activity's own fields are initialised, so every view field stays null until
     * inject runs.
     */
    PerformanceAdjustServiceActivity$ViewHolder(PerformanceAdjustServiceActivity activity)
    {
        this.activity = activity;
    }

    @ViewComponent(id=2131165666)
    ImageButton leftIbtn;
    @ViewComponent(id=2131165667)
    TextView titleTv;
    @ViewComponent(id=2131165603)
    ImageButton rightBtn;
    @ViewComponent(id=2131165550)
    TextView subjectNameTv;
    @ViewComponent(id=2131165551)
    TextView subjectPrice;
    /**
     * The three groups use the same pattern: the LinearLayout is shown or hidden as a whole, the
     * TextView gets the position name, and the StaticListView lists that position's workers.
     */
    @ViewComponent(id=2131165552)
    LinearLayout mainWorkerLl;
    @ViewComponent(id=2131165553)
    TextView mainWorkderLabelTv;
    @ViewComponent(id=2131165554)
    StaticListView mainWorkerSlv;
    @ViewComponent(id=2131165555)
    LinearLayout assistantLl;
    @ViewComponent(id=2131165556)
    TextView assistantTv;
    @ViewComponent(id=2131165557)
    StaticListView assistantSlv;
    @ViewComponent(id=2131165558)
    LinearLayout technicianLl;
    @ViewComponent(id=2131165559)
    TextView technicianTv;
    @ViewComponent(id=2131165560)
    StaticListView technicianSlv;


    final PerformanceAdjustServiceActivity activity;

}
