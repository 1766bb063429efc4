package com.nd.hairdressing.page.shopsetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.dao.net.model.JSShopType;
import com.nd.hairdressing.dao.net.model.JsAddress;
import com.nd.hairdressing.dao.net.model.JsBrand;
import com.nd.hairdressing.dao.net.model.JsSalon;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.util.NdTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增、编辑店面信息
 * 带 PARAMS_SALON、PARAMS_BRAND 时编辑这家门店（店铺资料页）；不带时（首页、引导第一步）编辑当前门店，
 * 还没有门店时新增（可带 mobile 作联系电话）。
 * 保存成功后 RESULT_OK 关闭。
 */
public class ShopEditActivity extends BaseFragmentActivity {

    static final int REQ_SHOP_TYPE = 6011;
    static final int REQ_ADDRESS = 6012;

    /** 新增门店的参数，NetClient.addShop 按字段取值 */
    public static class AddShopParams {
        public String serialNum;
        public String name;
        public JsAddress address;
        public String contactName;
        public String contactTel;
        public String logo;
        public String story;
        public long industryId;
    }

    static class ViewHolder implements UnMixable {
        @ViewComponent(id = R.id.shop_edit_name_et)
        EditText nameEt;
        @ViewComponent(id = R.id.shop_edit_type_ll)
        View typeView;
        @ViewComponent(id = R.id.shop_edit_type_tv)
        TextView typeTv;
        @ViewComponent(id = R.id.shop_edit_address_ll)
        View addressView;
        @ViewComponent(id = R.id.shop_edit_address_tv)
        TextView addressTv;
        @ViewComponent(id = R.id.shop_edit_contact_et)
        EditText contactEt;
        @ViewComponent(id = R.id.shop_edit_phone_et)
        EditText phoneEt;
        @ViewComponent(id = R.id.shop_edit_paper_sheet_ll)
        View paperSheetView;
        @ViewComponent(id = R.id.shop_edit_paper_sheet_cb)
        CheckBox paperSheetCb;
        @ViewComponent(id = R.id.shop_edit_story_et)
        EditText storyEt;
    }

    ViewHolder holder = new ViewHolder();

    /** 编辑时的门店、品牌；新增时为 null */
    JsSalon salon;
    JsBrand brand;
    JsAddress address;
    /** 选过的类型；未选时沿用品牌原有的行业 */
    JSShopType shopType;

    @Override
    protected UnMixable getViewInjectTarget() {
        return holder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        salon = (JsSalon) getIntent().getSerializableExtra("PARAMS_SALON");
        brand = (JsBrand) getIntent().getSerializableExtra("PARAMS_BRAND");
        // 开店向导里总是新开一家
        if (salon == null && !isGuideMode()) {
            salon = ApiManager.getInstance(this).getSalon();
            brand = ApiManager.getInstance(this).getBrand();
        }
        setContentView(R.layout.activity_shop_edit);
        setTitleText(salon == null ? "新增店面" : "编辑店面");
        setRightButtonImage(R.drawable.shopset_ic_ok);
        holder.typeView.setOnClickListener(this);
        holder.addressView.setOnClickListener(this);
        holder.paperSheetView.setVisibility(salon == null ? View.GONE : View.VISIBLE);
        showShop();
    }

    private void showShop() {
        if (salon == null) {
            holder.phoneEt.setText(getIntent().getStringExtra("mobile"));
            return;
        }
        address = new JsAddress();
        address.setProvice(salon.prov);
        address.setCity(salon.city);
        address.setArea(salon.area);
        address.setDetail(salon.detailAddr);
        address.setLatitude(salon.getLatitude());
        address.setLongtitude(salon.getLongitude());
        holder.nameEt.setText(salon.name);
        holder.contactEt.setText(salon.contactName);
        holder.phoneEt.setText(salon.contactTel);
        holder.paperSheetCb.setChecked(salon.paperSheet != 0);
        showAddress();
        if (brand != null) {
            if (brand.getIndustry() != null)
                holder.typeTv.setText(brand.getIndustry().getName());
            if (brand.getStory() != null)
                holder.storyEt.setText(brand.getStory().getStory());
        }
    }

    private void showAddress() {
        holder.addressTv.setText(address.getProvice() + " " + address.getCity() + " " + address.getArea() + " " + address.getDetail());
    }

    @Override
    protected void onOtherClick(int viewId) {
        switch (viewId) {
            case R.id.shop_edit_type_ll:
                startActivityForResult(new Intent(this, ShopTypeSelectActivity.class), REQ_SHOP_TYPE);
                break;
            case R.id.shop_edit_address_ll:
                Intent intent = new Intent(this, AddressPickActivity.class);
                intent.putExtra("VALUE", address);
                startActivityForResult(intent, REQ_ADDRESS);
                break;
            case R.id.btn_title_bar_right:
                save();
                break;
        }
    }

    private void save() {
        String name = holder.nameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入店名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (address == null) {
            Toast.makeText(this, "请选择店铺地址", Toast.LENGTH_SHORT).show();
            return;
        }
        if (salon == null && shopType == null) {
            Toast.makeText(this, "请选择店铺类型", Toast.LENGTH_SHORT).show();
            return;
        }
        new SaveShopTask(this).startTask(name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null)
            return;
        if (requestCode == REQ_SHOP_TYPE) {
            shopType = (JSShopType) data.getSerializableExtra("result_object");
            holder.typeTv.setText(shopType.getName());
        } else if (requestCode == REQ_ADDRESS) {
            address = (JsAddress) data.getSerializableExtra("VALUE");
            showAddress();
        }
    }

    /** 新增时 addShop；编辑时改门店（名称、地址、联系人、手工录单），再改品牌（行业、品牌故事） */
    class SaveShopTask extends NdTask {

        SaveShopTask(Context context) {
            super(context, R.string.dialog_processing);
        }

        @Override
        protected Object runTask(Object... params) {
            String name = (String) params[0];
            String contactName = holder.contactEt.getText().toString().trim();
            String contactTel = holder.phoneEt.getText().toString().trim();
            String story = holder.storyEt.getText().toString().trim();
            try {
                if (salon == null) {
                    AddShopParams shop = new AddShopParams();
                    shop.name = name;
                    shop.address = address;
                    shop.contactName = contactName;
                    shop.contactTel = contactTel;
                    shop.story = story;
                    shop.industryId = shopType.getId();
                    ManagerFactory.getShopManager().addShop(shop);
                    // 向导后面几步在新开的门店里做
                    if (isGuideMode())
                        ApiManager.getInstance(context).selectJob(ApiManager.getInstance(context).getJobList(true).get(0));
                    return null;
                }
                JSONObject salonJson = new JSONObject();
                salonJson.put("name", name);
                salonJson.put("prov", address.getProvice());
                salonJson.put("city", address.getCity());
                salonJson.put("area", address.getArea());
                salonJson.put("detail_addr", address.getDetail());
                salonJson.put("latitude", address.getLatitude());
                salonJson.put("longitude", address.getLongtitude());
                salonJson.put("contact_name", contactName);
                salonJson.put("contact_tel", contactTel);
                salonJson.put("paper_sheet", holder.paperSheetCb.isChecked() ? 1 : 0);
                ApiManager.getInstance(context).uploadJson(salon.getId(), salonJson);
                if (brand != null) {
                    JSONObject brandJson = new JSONObject();
                    brandJson.put("story", story);
                    if (shopType != null)
                        brandJson.put("industry_id", shopType.getId());
                    ApiManager.getInstance(context).updateBrand(brand.getId(), brandJson);
                }
            } catch (NdException e) {
                return e;
            } catch (JSONException e) {
                return new NdException(e);
            }
            return null;
        }

        @Override
        protected void onResult(Object result) {
            Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        }
    }
}
