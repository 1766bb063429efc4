/*
 * Holds the views of one treatment-card row. ViewInject fills them from the annotated ids, and
 * TreatmentCardAdapterOnPayAct.bindCard writes to them.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.view.View;
import android.widget.TextView;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class TreatmentCardHolder
    implements UnMixable {

    @ViewComponent(id = 2131166289)
    TextView cardNameTv; // 疗程卡名字
    @ViewComponent(id = 2131166400)
    TextView remaindCountTv; // 可用次数
    @ViewComponent(id = 2131166295)
    TextView cardNoTv; // 卡号

    @ViewComponent(id = 2131165869)
    View usableView; // 不可用的遮罩
    /**
     * bindCard sets this view's tag to the row's JsVipItem for the delete listener.
     */
    @ViewComponent(id = 2131165574)
    View deleteItemView;

    public TreatmentCardHolder() {
    }
}
