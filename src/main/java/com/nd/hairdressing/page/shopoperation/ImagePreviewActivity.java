/*
 * Displays one image, whose URL arrives as the "PARAM_IMAGE_URL" intent extra, and offers a single
 * button that posts an EventType.ChangePhoto on the default EventBus and then closes the screen.
 * onCreate sets the layout, binds the view holder, reads the extra and shows the image, in that
 * order.
 */
package com.nd.hairdressing.page.shopoperation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hairdressing.EventType;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.ImageLoaderUtils;
import com.nd.hairdressing.page.BaseFragmentActivity;

import de.greenrobot.event.EventBus;

public class ImagePreviewActivity extends BaseFragmentActivity {
    private ViewHolder viewHolder = new ViewHolder(this);

    private String imageUrl;

    /**
     * 读取传进来的值
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // Null when the extra is absent; the value is handed straight to the image loader without
        // a check.
        imageUrl = intent.getStringExtra("PARAM_IMAGE_URL");
    }

    /**
     * 显示预览图，并填写重新拍照按钮事件
     */
    private void showPreviewImage() {
        ImageLoaderUtils.displayImage(viewHolder.photoPreIv, imageUrl);
        viewHolder.changeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posting an event, rather than setting a result intent, notifies any EventBus
                // subscriber and not only the activity that started this one.
                EventBus.getDefault().post(new EventType.ChangePhoto());
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_preview);
        // Binding must come before showPreviewImage, which reads photoPreIv and changeBtn from the
        // holder.
        ViewInject.inject(viewHolder, this);

        readIntentExtras();
        showPreviewImage();
    }

    class ViewHolder implements UnMixable {
        final ImagePreviewActivity activity;

        ViewHolder(ImagePreviewActivity activity) {
            this.activity = activity;
        }

        @ViewComponent(id = R.id.userInfoModifyPreviewIv)
        SimpleDraweeView photoPreIv;

        @ViewComponent(id = R.id.userInfoModifyChangePhotoBtn)
        Button changeBtn;
    }
}
