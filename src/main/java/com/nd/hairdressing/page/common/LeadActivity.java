/*
 * Shows a five-page swipeable guide, and on the last page a start button and a rocket image
 * appear. Tapping start stores IS_TO_SHOW_GUIDE as false in ConfigHelper and plays the rocket as a
 * frame animation. MyHandler drives the animation, moving the shared frameIndex one frame per
 * message. When the animation ends, BindMobileActivity opens and the guide finishes.
 */
package com.nd.hairdressing.page.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.BaseActivity;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.util.ConfigHelper;

import java.util.ArrayList;
import java.util.List;

public class LeadActivity extends BaseActivity {
    /**
     * One pager page per id, in this order; the last entry is the page that shows the start
     * button.
     */
    private int[] guideImageIds = new int[]{R.drawable.guidance_1,
            R.drawable.guidance_2, R.drawable.guidance_3,
            R.drawable.guidance_4, R.drawable.guidance_5};
    /**
     * Built once in initPages and reused by LeadAdapter, so the pager never creates page views of
     * its own.
     */
    List<ImageView> pageViews;

/**
 * 引导页面的动画帧Id
 */
    int[] rocketFrameIds = new int[]{R.drawable.anim_rocket_00, R.drawable.anim_rocket_01,
            R.drawable.anim_rocket_02, R.drawable.anim_rocket_03,
            R.drawable.anim_rocket_04, R.drawable.anim_rocket_05,
            R.drawable.anim_rocket_06, R.drawable.anim_rocket_07,
            R.drawable.anim_rocket_08, R.drawable.anim_rocket_09,
            R.drawable.anim_rocket_10, R.drawable.anim_rocket_11,
            R.drawable.anim_rocket_12, R.drawable.anim_rocket_13,
            R.drawable.anim_rocket_14,R.drawable.anim_rocket_15,
            R.drawable.anim_rocket_16, R.drawable.anim_rocket_17,
            R.drawable.anim_rocket_18, R.drawable.anim_rocket_19,
            R.drawable.anim_rocket_20, R.drawable.anim_rocket_21,
            R.drawable.anim_rocket_22};
    /**
     * Null until the first start tap. Its null check keeps repeated taps from starting a second
     * animation chain.
     */
    MyHandler handler;
    ViewmHolder viewHolder = new ViewmHolder();

    /**
     * Index of the frame on screen. It is incremented before each use, so the handler sets frames
     * 1 to 22 and never frame 0.
     */
    int frameIndex = 0;
/**
 * 初始化逻辑
 */
    private void initPages() {
        pageViews = new ArrayList<>();
        for(int i = 0;i < guideImageIds.length;i++){
            ImageView view = new ImageView(this);
            view.setBackgroundResource(guideImageIds[i]);
            pageViews.add(view);
        }
        // 创建Page对应视图
        LeadAdapter adapter = new LeadAdapter();
        viewHolder.vpLead.setAdapter(adapter);
        viewHolder.vpLead.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the final page, index 4 with five images, shows the start button and
                // rocket; leaving that page hides both again.
                if (position == pageViews.size() - 1) {
                    viewHolder.ivAnimRocket.setVisibility(View.VISIBLE);
                    viewHolder.btnStart.setVisibility(View.VISIBLE);

                } else {
                    viewHolder.btnStart.setVisibility(View.GONE);
                    viewHolder.ivAnimRocket.setVisibility(View.GONE);
                }
            }
        });

        viewHolder.btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written at the tap, before the animation plays, so the value is stored even if
                // the animation never finishes.
                ConfigHelper.getInstance().putBoolean(
                        "IS_TO_SHOW_GUIDE", false);

                if (handler == null) {
                    handler = new MyHandler();
                    // The first frame comes 100 ms after the tap.
                    handler.sendEmptyMessageDelayed(0, 100);
                }
            }
        });
    }

    /**
     * Serves the prebuilt views. instantiateItem adds the stored view and returns it as the page
     * key, and destroyItem removes it. isViewFromObject compares by identity because the key and
     * the view are the same object.
     */
    private class LeadAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private class ViewmHolder implements UnMixable {
        @ViewComponent(id = R.id.vpLead)
        ViewPager vpLead;
        @ViewComponent(id = R.id.btnStart)
        Button btnStart;
        @ViewComponent(id = R.id.ivAnimRocket)
        ImageView ivAnimRocket;

    }

    /**
     * Each message shows the next frame and schedules another in 50 ms. With 23 ids, frames 1 to
     * 22 are shown, the last about 100 + 21 × 50 = 1150 ms after the tap. Reaching index 22 opens
     * BindMobileActivity instead of scheduling more.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            try {
                viewHolder.ivAnimRocket.setBackgroundResource(rocketFrameIds[++frameIndex]);
            } catch (OutOfMemoryError e) {
                Intent intent = new Intent(LeadActivity.this,
                        BindMobileActivity.class);
                startActivity(intent);
                LeadActivity.this.finish();
                e.printStackTrace();
                return;
            }
            if (frameIndex == rocketFrameIds.length - 1) {
                Intent intent = new Intent(LeadActivity.this, BindMobileActivity.class);
                startActivity(intent);
                LeadActivity.this.finish();
            } else {
                handler.sendEmptyMessageDelayed(0, 50);
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Injection must come after setContentView so the ids resolve, and before initPages, which
        // uses every holder field.
        ViewInject.inject(viewHolder,this);
        initPages();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Drops pending frame messages so no frame change or navigation runs after destroy.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
