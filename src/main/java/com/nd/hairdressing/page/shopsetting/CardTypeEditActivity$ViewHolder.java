/*
 * Holds the views of the card type edit screen as fields, each tagged with a ViewComponent id so
 * it can be resolved by that id rather than assigned in code. It also keeps a reference to its
 * owning CardTypeEditActivity and implements UnMixable.
 */
package com.nd.hairdressing.page.shopsetting;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.view.PriceEditText;

class CardTypeEditActivity$ViewHolder
  implements UnMixable
{

    @ViewComponent(id=2131165815)
    LinearLayout addServiceLl;

    @ViewComponent(id=2131165818)
    View deleteView;

    @ViewComponent(id=2131165807)
    TextView expireDayTv;

    /**
     * Several fields come in pairs of a plain View and a text widget with adjacent ids, such as
     * expireDayView 2131165806 and expireDayTv 2131165807, and likewise for minRecharge,
     * serviceCount and the discount fields.
     */
    @ViewComponent(id=2131165806)
    View expireDayView;

    @ViewComponent(id=2131165389)
    TextView hintTv;

    @ViewComponent(id=2131165801)
    PriceEditText minPayEt;

    @ViewComponent(id=2131165803)
    TextView minRechargeTv;

    @ViewComponent(id=2131165802)
    View minRechargeView;

    @ViewComponent(id=2131165800)
    LinearLayout payLl;

    @ViewComponent(id=2131165799)
    EditText productDiscountEt;

    @ViewComponent(id=2131165798)
    View productDiscountView;

    @ViewComponent(id=2131165797)
    EditText projectDiscountEt;

    @ViewComponent(id=2131165796)
    View projectDiscountView;

    @ViewComponent(id=2131165795)
    TextView projectsTv;

    @ViewComponent(id=2131165794)
    View projectsView;

    @ViewComponent(id=2131165805)
    TextView serviceCountTv;

    @ViewComponent(id=2131165804)
    View serviceCountView;

    @ViewComponent(id=2131165816)
    LinearLayout serviceLayout;

    @ViewComponent(id=2131165813)
    LinearLayout serviceLl;

    @ViewComponent(id=2131165817)
    ListView serviceLv;

    @ViewComponent(id=2131165812)
    RadioButton stateOffRb;

    @ViewComponent(id=2131165810)
    RadioGroup stateRg;

    @ViewComponent(id=2131165811)
    RadioButton stateWorkRb;

    @ViewComponent(id=2131165814)
    TextView totalMoneyTv;

    @ViewComponent(id=2131165793)
    TextView typeNameTv;
    /**
     * Unlike the view fields, owner has no ViewComponent id, and it is set once in the
     * constructor.
     */
    final CardTypeEditActivity owner;

    /**
     * Only the owner is assigned here, so every view field stays null until it is filled by its
     * id.
     */
    CardTypeEditActivity$ViewHolder(CardTypeEditActivity activity)
    {
        this.owner = activity;
    }
}
