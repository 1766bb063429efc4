/*
 * Holds one multi-select row's views: name and discount text, the editable price field and the
 * selection checkbox, each found by its @ViewComponent id.
 */
package com.nd.hairdressing.page.shopsetting.adapter;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

/** 卡项种类元素视图持有类 */
class CardTypeMultiSelectHolder implements UnMixable
{
    @ViewComponent(2131165296)
    TextView nameTv;

    @ViewComponent(2131165831)
    TextView discountTv;

    @ViewComponent(2131165830)
    EditText priceEt;

    @ViewComponent(2131166294)
    CheckBox itemcb;
}
