/*
 * Holds references to every view on the customer edit screen, with the title bar, the scroll
 * container, one row per customer attribute, the member-card section and the remark row. Each
 * field carries the layout id of its view in a ViewComponent annotation, and the constructor sets
 * none of them. Most attribute rows are a pair of fields: a container view for the whole row and a
 * text view for its value.
 */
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

class CustomerInfoEditActivity$ViewHolder implements UnMixable {

    /**
     * Back-reference to the screen this holder serves; final, so it cannot change after
     * construction.
     */
    final CustomerInfoEditActivity activity;
    @ViewComponent(id = R.id.ibtn_title_bar_left)
    ImageButton leftIbtn;
    @ViewComponent(id = R.id.title_tv)
    TextView titleTv;
    @ViewComponent(id = R.id.ibtn_title_bar_right)
    ImageButton rightIbtn;
    @ViewComponent(id = R.id.scroll_sv)
    ScrollView scrollView;

    /**
     * The name row starts the attribute pairs: each ...View field is the row container and the
     * matching ...Tv field shows the value.
     */
    @ViewComponent(id = R.id.base_info_name_view)
    View nameView;
    @ViewComponent(id = R.id.base_info_name_tv)
    TextView nameTv;
    @ViewComponent(id = R.id.base_info_avatar_view)
    View avatarView;
    /**
     * The avatar row breaks the text pattern and shows its value as an image in a Fresco
     * SimpleDraweeView.
     */
    @ViewComponent(id = R.id.base_info_avatar_iv)
    SimpleDraweeView avatarIv;
    @ViewComponent(id = R.id.base_info_mobile_view)
    View mobileView;
    @ViewComponent(id = R.id.base_info_mobile_tv)
    TextView mobileTv;
    @ViewComponent(id = R.id.base_info_gender_view)
    View genderView;
    @ViewComponent(id = R.id.base_info_gender_tv)
    TextView genderTv;
    @ViewComponent(id = R.id.base_info_birthday_view)
    View birthdayView;
    @ViewComponent(id = R.id.base_info_birthday_tv)
    TextView birthdayTv;
    @ViewComponent(id = R.id.base_info_occupation_view)
    View occupationView;
    @ViewComponent(id = R.id.base_info_occupation_tv)
    TextView occupationTv;
    @ViewComponent(id = R.id.base_info_hair_quality_view)
    View hairQualityView;
    @ViewComponent(id = R.id.base_info_hair_quality_tv)
    TextView hairQualityTv;
    @ViewComponent(id = R.id.base_info_hair_thick_view)
    View hairThickView;
    @ViewComponent(id = R.id.base_info_hair_thick_tv)
    TextView hairThickTv;
    @ViewComponent(id = R.id.base_info_hair_length_view)
    View hairLengthView;
    @ViewComponent(id = R.id.base_info_hair_length_tv)
    TextView hairLengthTv;
    @ViewComponent(id = R.id.base_info_face_shape_view)
    View faceShapeView;
    @ViewComponent(id = R.id.base_info_face_shape_tv)
    TextView faceShapeTv;
    @ViewComponent(id = R.id.base_info_hair_damage_view)
    View hairDamageView;
    @ViewComponent(id = R.id.base_info_hair_damage_tv)
    TextView hairDamageTv;
    @ViewComponent(id = R.id.base_info_scalp_quality_view)
    View scalpQualityView;
    @ViewComponent(id = R.id.base_info_scalp_quality_tv)
    TextView scalpQualityTv;
    @ViewComponent(id = R.id.base_info_hair_stiff_view)
    View hairStiffView;
    @ViewComponent(id = R.id.base_info_hair_stiff_tv)
    TextView hairStiffTv;
    @ViewComponent(id = R.id.base_info_hair_strong_view)
    View hairStrongView;
    @ViewComponent(id = R.id.base_info_hair_strong_tv)
    TextView hairStrongTv;
    /**
     * The member-card section is not a row pair: it is a tip view plus a StaticListView list.
     */
    @ViewComponent(id = R.id.base_info_save_member_card_tip_view)
    View cardTipView;
    @ViewComponent(id = R.id.base_info_save_member_card_slv)
    StaticListView cardSlv;
    @ViewComponent(id = R.id.base_info_remark_view)
    View remarkView;
    @ViewComponent(id = R.id.base_info_remark_tv)
    TextView remarkTv;

    /**
     * Stores the activity only, so every view field stays null until the annotated ids are
     * resolved into it.
     */
    CustomerInfoEditActivity$ViewHolder(CustomerInfoEditActivity activity){
        this.activity = activity;
    }
}
