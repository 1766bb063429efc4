/*
 * Shows the current brand logo, the salon's name and address, and an image of the salon's QR code
 * loaded from a URL. start launches the screen. onCreate inflates the layout and binds the
 * ViewHolder against the window's decor view. bindData then fills the holder from ApiManager's
 * brand, salon and OAuth access token.
 */
package com.nd.hairdressing.page.shopoperation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.common.utils.ImageLoaderUtils;
import com.nd.hairdressing.dao.net.RequestUrl;
import com.nd.hairdressing.dao.net.model.JsBrand;
import com.nd.hairdressing.dao.net.model.JsSalon;
import com.nd.hairdressing.manager.impl.ApiManager;

public class QrCodeActivity extends Activity {
    private ViewHolder viewHolder;

    public static void start(Context context) {
        Intent intent = new Intent(context, QrCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_activity);
        // The holder is bound after setContentView because the views it looks up exist only once
        // the layout is attached to the decor view.
        viewHolder = new ViewHolder(getWindow().getDecorView());
        bindData();
    }

    /**
     * Expects brand, salon and OAuth info to be loaded already; a null from any of these getters
     * throws when it is dereferenced below.
     */
    private void bindData(){
        JsBrand brand = ApiManager.getDefaultInstance().getBrand();
        JsSalon salon = ApiManager.getDefaultInstance().getSalon();

        ImageLoaderUtils.displayImage(viewHolder.ivIcon,brand.getLogo());
        viewHolder.tvName.setText(salon.getName());
        viewHolder.tvAdd.setText(salon.getDetailAddr());
        // QR code image of the salon, requested at size 512
        String qrurl= String.format(RequestUrl.SALON_QR_CODE_URL,brand.getId(),salon.getId(),512, ApiManager.getDefaultInstance().getOauthInfo().getAccessToken());
        ImageLoaderUtils.displayImage(viewHolder.ivCode, qrurl);
    }

    /**
     * Holds the four views; the ButterKnife binder fills them by id when the constructor runs.
     */
    static class ViewHolder implements BaseType{
        @Bind(R.id.shopCodeIv)
        SimpleDraweeView ivIcon;
        @Bind(R.id.shopNameTv)
        TextView tvName;
        @Bind(R.id.shopAddTv)
        TextView tvAdd;
        @Bind(R.id.iv_code)
        SimpleDraweeView ivCode;

        public ViewHolder(View layoutView) {
            ButterKnife.bind(this,layoutView);
        }
    }
}
