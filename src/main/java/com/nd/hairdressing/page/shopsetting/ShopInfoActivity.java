/*
 * Shop details screen. onCreate shows a toast when permission 50017 is missing, still inflates the
 * layout, sets up the title bar and next-step button, starts LoadShopDetailAction and posts the
 * novice guide. The action fills brand and salon through callShowBrandInfo and callShowSalonInfo,
 * which keep the loaded objects so the edit button can pass them to ShopEditActivity; an OK result
 * for request 6004 reloads them. The back key closes the screen unless the guide popup is showing.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.utils.ImageLoaderUtils;
import com.nd.hairdressing.dao.net.model.JsBrand;
import com.nd.hairdressing.dao.net.model.JsImage;
import com.nd.hairdressing.dao.net.model.JsJob;
import com.nd.hairdressing.dao.net.model.JsSalon;
import com.nd.hairdressing.envsetting.MobclickAgent;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.common.guidebefore.OnNextStepListener;
import com.nd.hairdressing.util.LogUtil;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.util.statistics.CountStatistics;

import java.util.Iterator;

// Referenced classes of package com.nd.hairdressing.page.shopsetting:
//            ShopEditActivity, ShopInfoActivity$1, ShopInfoActivity$ActivityHolder, ShopInfoActivity$LoadShopDetailAction

public class ShopInfoActivity extends BaseFragmentActivity
{
	/**
	 * The last non-null brand and salon shown; both stay null until the load succeeds and are sent
	 * as extras to ShopEditActivity.
	 */
	private JsBrand brand;

    private JsSalon salon;

    /**
     * Set by ShopInfoActivity$1 when the guide appears and read by onKeyDown.
     */
    PopupWindow guidePopup;
    
    ShopInfoActivity$ActivityHolder viewHolder = new ShopInfoActivity$ActivityHolder(this);
    /**
     * Null input leaves the previous brand and views as they are; industry and story are
     * dereferenced directly, so the brand is expected to carry both.
     */
    private void showBrandInfo(JsBrand jsbrand)
    {
        if(jsbrand != null)
        {
            brand = jsbrand;
            viewHolder.shopTypeTv.setText(brand.getIndustry().getName());
            // An empty logo leaves the image view unchanged.
            if(!TextUtils.isEmpty(brand.getLogo()))
                ImageLoaderUtils.displayImage(viewHolder.salonPhotoIv, brand.getLogo());
            viewHolder.brandDescTv.setText(brand.getStory().getStory());
        }
    }

    private void showSalonInfo(JsSalon jssalon)
    {
        if(jssalon == null)
            return;
        salon = jssalon;
        String s;
        TextView textview1;
        // Joins province, city, area and detail with single spaces, so A, B, C and D give "A B C
        // D"; a null part prints as the text null.
        viewHolder.shopAddressTv.setText(salon.prov + " " + salon.city + " " + salon.area + " " + salon.detailAddr);
        viewHolder.shopContactorTv.setText(salon.contactName);
        viewHolder.shopPhoneTv.setText(salon.contactTel);
        viewHolder.shopNameTv.setText(salon.name);
        textview1 = viewHolder.paperSheetTv;
        // Zero selects the first fixed text, any other value the second.
        if(salon.paperSheet == 0)
            s = "\u672A\u5F00\u542F\u624B\u5DE5\u5F55\u5355";
        else
            s = "\u5DF2\u5F00\u542F\u624B\u5DE5\u5F55\u5355";
        textview1.setText(s);
        if(salon.imgs != null)
        {
            // only the first image with a non-empty URL is shown
            for(Iterator iterator = salon.imgs.iterator(); iterator.hasNext();)
            {
                JsImage jsimage = (JsImage)iterator.next();
                LogUtil.logDebug((new StringBuilder("URL:")).append(jsimage.getUrl()).toString());
                if(TextUtils.isEmpty(jsimage.getUrl()))
                    continue;
                // The derived thumbnail URL is loaded, not the raw image URL.
                s = Utils.getThumbnailUrl(jsimage.getUrl());
                ImageLoaderUtils.displayImage(viewHolder.brandPhotoIv, s);
                break;
            }

        }
    }

    /**
     * Static bridges let LoadShopDetailAction reach the private show methods.
     */
    static void callShowBrandInfo(ShopInfoActivity activity, JsBrand jsbrand)
    {
        activity.showBrandInfo(jsbrand);
    }

    static void callShowSalonInfo(ShopInfoActivity activity, JsSalon jssalon)
    {
        activity.showSalonInfo(jssalon);
    }

    private void setupViews()
    {
        setTitleText("\u5E97\u9762\u4FE1\u606F");
        // The edit icon is set only outside guide mode; the content description is set either way.
        if(!isGuideMode())
            setRightButtonImage(2130837797);
        rightButton.setContentDescription("编辑");
        setBackIcon(2130837813);
        JsJob jsjob = ApiManager.getInstance(this).getUserInfo().getJobSelected();
        viewHolder.shopNameTv.setText(jsjob.getSalonName());
        TextView textview = viewHolder.nextStepBtn;
        int i;
        // The next-step button is VISIBLE (0) when hosted in a parent activity and GONE (8)
        // otherwise.
        if(getParent() != null)
            i = 0;
        else
            i = 8;
        textview.setVisibility(i);
        viewHolder.nextStepBtn.setOnClickListener(this);
        // Without permission 50004, the edit button is hidden but keeps its space, since INVISIBLE
        // does not remove it from layout.
        if(!ApiManager.getInstance(this).hasPermission(50004))
        {
            this.findViewById(R.id.edit_shop_info_btn).setVisibility(View.INVISIBLE);
        }
    }

    private void showNoviceGuide()
    {
        // post queues the runnable on the button, so the popup is shown after onCreate returns,
        // not inside it.
        rightButton.post(new ShopInfoActivity$1(this));
    }

    @Override
    public void onOtherClick(int id)
    {
        switch(id)
        {
        case R.id.btn_title_bar_right:
            MobclickAgent.onEvent(this, "modifySalonInfo");
            CountStatistics.getInstance(this).addEvent(this, "dmsz_dm", "dmsz_dm_bj", "0", null, false);
            Intent intent = new Intent(this, ShopEditActivity.class);
            // The current salon and brand, which are still null if the load has not finished, go
            // to the editor; its result returns to onActivityResult under 6004.
            intent.putExtra("PARAMS_SALON", salon);
            intent.putExtra("PARAMS_BRAND", brand);
            startActivityForResult(intent, 6004);
            break;
        case 2131166530:
            // Only a parent implementing OnNextStepListener reacts; otherwise the click does
            // nothing.
            if(getParent() instanceof OnNextStepListener)
                ((OnNextStepListener)getParent()).showGuideView();
            break;
        }
    }

    @Override
    public UnMixable getViewInjectTarget()
    {
        return viewHolder;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit does not reload.
        if(resultCode == RESULT_OK)
        {
            switch(requestCode)
            {
            default:
                break;
            case 6004:
            	
                // Each reload uses a fresh action, so its brand field starts empty.
                runAction(new ShopInfoActivity$LoadShopDetailAction(this));
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The missing permission only triggers a toast; the screen still loads its data below.
        if(!ApiManager.getInstance(this).hasPermission(50017))
            Toast.makeText(this, "\u60a8\u6ca1\u6709\u67e5\u770b\u5e97\u94fa\u8d44\u6599\u7684\u6743\u9650\uff01", Toast.LENGTH_SHORT).show();
        setContentView(2130903345);
        setupViews();
        initSlidingMenu();
        runAction(new ShopInfoActivity$LoadShopDetailAction(this));
        showNoviceGuide();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back is consumed either way: it finishes the screen unless the guide popup is
            // showing, in which case nothing happens.
            if(guidePopup == null || !guidePopup.isShowing())
                finish();
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, keyEvent);
        }
    }

}
