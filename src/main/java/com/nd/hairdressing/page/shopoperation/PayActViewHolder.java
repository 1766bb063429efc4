/*
 * Holds references to the widgets of one screen layout as plain fields, each tagged with a
 * @ViewComponent annotation that carries a numeric resource id. The class has no methods or logic
 * of its own, so every field stays null until something assigns it, and no widget may be used
 * before then. All fields are package-private, so only classes in this package can read or fill
 * them.
 */
package com.nd.hairdressing.page.shopoperation;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.view.LinearView;
import com.nd.hairdressing.view.StaticSwipeListView;

/**
 * Declares UnMixable yet defines no methods, so that interface cannot require any abstract method
 * of this class.
 */
class PayActViewHolder implements UnMixable {
    @ViewComponent(id = 2131166295)
    TextView cardNoTv;
    @ViewComponent(id = 2131165910)
    TextView cardTypeTv;
    @ViewComponent(id = 2131166333)
    ImageView payMemberIv;
    @ViewComponent(id = 2131166340)
    LinearLayout passwordLl;
    @ViewComponent(id = 2131166339)
    TextView banlanceTv;
    @ViewComponent(id = 2131166341)
    EditText passwordEt;
    @ViewComponent(id = 2131166342)
    TextView resetPasswordTv;
    @ViewComponent(id = 2131165758)
    TextView debtTv;
    @ViewComponent(id = 2131165774)
    TextView giveTv;
    @ViewComponent(id = 2131166371)
    TextView rechargeTv;
    /**
     * The cash and card payment choices come in matching pairs: a LinearLayout container and an
     * ImageView for each, plus a TextView label on the cash side.
     */
    @ViewComponent(id = 2131166332)
    TextView payTypeCashTv;
    @ViewComponent(id = 2131166335)
    ImageView payCashIv;
    @ViewComponent(id = 2131166334)
    LinearLayout cashLl;
    @ViewComponent(id = 2131166337)
    ImageView payCardIv;
    @ViewComponent(id = 2131166331)
    LinearLayout payTypeCashLl;
    @ViewComponent(id = 2131166336)
    LinearLayout cardLl;
    @ViewComponent(id = 2131166338)
    LinearLayout payCardLl;
    @ViewComponent(id = 2131166369)
    TextView payPriceTv;
    @ViewComponent(id = 2131166370)
    View rechargeView;
    @ViewComponent(id = 2131165783)
    View giveView;
    @ViewComponent(id = 2131166363)
    LinearLayout payActualLl;
    @ViewComponent(id = 2131166364)
    TextView payActualTv;
    /**
     * Coupons, num cards and treatment cards each get a pair of message TextViews, one for what
     * can be used and one for what is used, declared in the same order for all three.
     */
    @ViewComponent(id = 2131166349)
    TextView canUseCouponMsgTv;
    @ViewComponent(id = 2131166350)
    TextView usedCouponMsgTv;
    @ViewComponent(id = 2131166354)
    TextView canUseNumCradsMsgTv;
    @ViewComponent(id = 2131166355)
    TextView usedNumCradsMsgTv;
    @ViewComponent(id = 2131166359)
    TextView canUseTreatmentCradsMsgTv;
    @ViewComponent(id = 2131166360)
    TextView usedTreatmentCradsMsgTv;
    @ViewComponent(id = 2131166345)
    LinearLayout productHeaderLl;
    @ViewComponent(id = 2131165677)
    StaticSwipeListView productSsLv;
    @ViewComponent(id = 2131166344)
    LinearLayout serviceHeaderLl;
    @ViewComponent(id = 2131165676)
    StaticSwipeListView subjectSslv;
    @ViewComponent(id = 2131166346)
    View couponsView;
    @ViewComponent(id = 2131166347)
    LinearView couponsLv;
    @ViewComponent(id = 2131166356)
    View treatmentCardLayout;
    /**
     * Carries the same id, 2131166351, as numCardLayout below, so both fields name one view id.
     */
    @ViewComponent(id = 2131166351)
    View numCardView;
    @ViewComponent(id = 2131166367)
    View createTimeView;
    @ViewComponent(id = 2131166365)
    LinearLayout manualNoLl;
    @ViewComponent(id = 2131166366)
    TextView manualNoTv;
    @ViewComponent(id = 2131166368)
    TextView createTimeTv;
    @ViewComponent(id = 2131166348)
    View setCouponsView;
    @ViewComponent(id = 2131166357)
    ListView treatmentCardsLv;
    @ViewComponent(id = 2131166352)
    ListView numCardsLv;
    @ViewComponent(id = 2131166353)
    View setNumCardsView;
    @ViewComponent(id = 2131166358)
    View setTreatmentCardsView;
    /**
     * Shares its id with numCardView above; if both are filled by that id they hold the same
     * widget, and a change made through one shows through the other.
     */
    @ViewComponent(id = 2131166351)
    View numCardLayout;
    @ViewComponent(id = 2131166362)
    TextView giveUseTv;
    @ViewComponent(id = 2131166361)
    TextView giveCanTv;
    @ViewComponent(id = 2131165734)
    Button okBtn;
    @ViewComponent(id = 2131166057)
    Button rechargeBtn;
    @ViewComponent(id = 2131166372)
    Button openBtn;

    /**
     * Empty package-private constructor, so every field starts as null.
     */
    PayActViewHolder() {
    }
}
