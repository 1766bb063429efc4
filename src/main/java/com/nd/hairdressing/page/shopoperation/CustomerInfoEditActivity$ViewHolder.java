package com.nd.hairdressing.page.shopoperation;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.widget.common.StaticListView;

/**
 * Holds the activity plus one field per widget of the customer edit screen. The constructor
 * assigns only the activity, so every view field stays null until assigned, and reading one before
 * then throws NullPointerException.
 */
class CustomerInfoEditActivity$ViewHolder implements UnMixable {

    final CustomerInfoEditActivity activity;
    @ViewComponent(a = R.id.ibtn_title_bar_left)
    ImageButton leftIbtn;
    @ViewComponent(a = R.id.title_tv)
    TextView titleTv;
    @ViewComponent(a = R.id.ibtn_title_bar_right)
    ImageButton rightIbtn;
    @ViewComponent(a = R.id.scroll_sv)
    ScrollView scrollView;

    /**
     * Each base-info entry pairs a container View (the _view id) with the widget holding its value
     * (the _tv id). Adding an entry needs both fields and both ids kept in step.
     */
    @ViewComponent(a = R.id.base_info_name_view)
    View nameView;
    @ViewComponent(a = R.id.base_info_name_tv)
    TextView nameTv;
    @ViewComponent(a = R.id.base_info_avatar_view)
    View avatarView;
    /**
     * The avatar is a Fresco SimpleDraweeView, not a TextView, so this entry shows an image rather
     * than text.
     */
    @ViewComponent(a = R.id.base_info_avatar_iv)
    SimpleDraweeView avatarIv;
    @ViewComponent(a = R.id.base_info_mobile_view)
    View mobileView;
    @ViewComponent(a = R.id.base_info_mobile_tv)
    TextView mobileTv;
    @ViewComponent(a = R.id.base_info_gender_view)
    View genderView;
    @ViewComponent(a = R.id.base_info_gender_tv)
    TextView genderTv;
    @ViewComponent(a = R.id.base_info_birthday_view)
    View birthdayView;
    @ViewComponent(a = R.id.base_info_birthday_tv)
    TextView birthdayTv;
    @ViewComponent(a = R.id.base_info_occupation_view)
    View occupationView;
    @ViewComponent(a = R.id.base_info_occupation_tv)
    TextView occupationTv;
    @ViewComponent(a = R.id.base_info_hair_quality_view)
    View hairQualityView;
    @ViewComponent(a = R.id.base_info_hair_quality_tv)
    TextView hairQualityTv;
    @ViewComponent(a = R.id.base_info_hair_thick_view)
    View hairThickView;
    @ViewComponent(a = R.id.base_info_hair_thick_tv)
    TextView hairThickTv;
    @ViewComponent(a = R.id.base_info_hair_length_view)
    View hairLengthView;
    @ViewComponent(a = R.id.base_info_hair_length_tv)
    TextView hairLengthTv;
    @ViewComponent(a = R.id.base_info_face_shape_view)
    View faceShapeView;
    @ViewComponent(a = R.id.base_info_face_shape_tv)
    TextView faceShapeTv;
    @ViewComponent(a = R.id.base_info_hair_damage_view)
    View hairDamageView;
    @ViewComponent(a = R.id.base_info_hair_damage_tv)
    TextView hairDamageTv;
    @ViewComponent(a = R.id.base_info_scalp_quality_view)
    View scalpQualityView;
    @ViewComponent(a = R.id.base_info_scalp_quality_tv)
    TextView scalpQualityTv;
    @ViewComponent(a = R.id.base_info_hair_stiff_view)
    View hairStiffView;
    @ViewComponent(a = R.id.base_info_hair_stiff_tv)
    TextView hairStiffTv;
    @ViewComponent(a = R.id.base_info_hair_strong_view)
    View hairStrongView;
    @ViewComponent(a = R.id.base_info_hair_strong_tv)
    TextView hairStrongTv;
    /**
     * The member-card section is a tip view plus a StaticListView, not a single value widget.
     */
    @ViewComponent(a = R.id.base_info_save_member_card_tip_view)
    View cardTipView;
    @ViewComponent(a = R.id.base_info_save_member_card_slv)
    StaticListView cardSlv;
    @ViewComponent(a = R.id.base_info_remark_view)
    View remarkView;
    @ViewComponent(a = R.id.base_info_remark_tv)
    TextView remarkTv;

    /**
     * Only the activity reference is set here; view fields are left unassigned.
     */
    CustomerInfoEditActivity$ViewHolder(CustomerInfoEditActivity activity){
        this.activity = activity;
    }
}
