/*
 * Handles swipe-menu clicks on the subject list. It takes the JsServicecombo at the swiped
 * position, then by menu index either opens PerformanceAdjustServiceActivity for it or selects the
 * row and opens the price editor on the combo's first service subject. Both branches log a
 * statistics event.
 */
package com.nd.hairdressing.page.shopoperation;

import com.nd.hairdressing.dao.net.model.JsServiceSubject;
import com.nd.hairdressing.dao.net.model.JsServicecombo;
import com.nd.hairdressing.util.statistics.CountStatistics;
import com.nd.hairdressing.widget.swipe.SwipeMenu;
import com.nd.hairdressing.widget.swipe.SwipeMenuListView;

class PayActivity$6 implements SwipeMenuListView.OnMenuItemClickListener {
    final PayActivity activity;

    PayActivity$6(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) { JsServicecombo coundItem = (JsServicecombo)this.activity.subjectAdapter.getItem(position);
        // The combo needs at least one service subject, because get(0) runs before the index is
        // checked, even for index 0, which does not use it.
        JsServiceSubject serviceSubject = coundItem.getServiceSubjectList().get(0);

        if (index == 0) {
            CountStatistics.getInstance(this.activity).onEvent(this.activity, "dwcz_lsd_djxx_jz", "dwcz_lsd_djxx_jz_xmyj", "0", null, false);
            PerformanceAdjustServiceActivity.start(this.activity, coundItem);
        }
        else {
            this.activity.subjectAdapter.setSelectedPosition(position);
            this.activity.openSubjectAmountEdit(serviceSubject);
            CountStatistics.getInstance(this.activity).onEvent(this.activity, "dwcz_lsd_djxx_jz", "dwcz_lsd_djxx_jz_gj", "0", null, false);
        }

        return false; }
}
