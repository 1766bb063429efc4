package com.nd.hairdressing.view.showtipview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils.NoviceBitmapConfig;
import com.nd.hairdressing.util.noviceguide.TargetViewConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导的遮罩层：盖住整个窗口，压暗背景，在目标 View 处挖出亮区（圆形或矩形），
 * 并画出引导图片；提示内容由 ICreateInterface 添加为子 View（坐标为窗口坐标）。
 */
public class ShowTipsView extends RelativeLayout {

    private int delay;
    private boolean isCircle;
    private int backAlpha = 180;
    private View target;
    private ArrayList<View> targetViews = new ArrayList<View>();
    private List<NoviceBitmapConfig> bitmapConfigs = new ArrayList<NoviceBitmapConfig>();
    private List<TargetViewConfig> targetConfigs = new ArrayList<TargetViewConfig>();
    private ICreateInterface createInterface;
    private IShowTipsDismissListener dismissListener;

    private Bitmap maskBitmap;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface IShowTipsDismissListener {
        void onDismiss();
    }

    public ShowTipsView(Context context) {
        super(context);
        setWillNotDraw(false);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * 显示前等待的毫秒数（等目标 View 布局完成）
     */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setIsCircle(boolean isCircle) {
        this.isCircle = isCircle;
    }

    /**
     * 遮罩的不透明度 0-255
     */
    public void setBackAlpha(int backAlpha) {
        this.backAlpha = backAlpha;
    }

    public void setTarget(View target) {
        this.target = target;
    }

    public void setTargetViews(ArrayList<View> targetViews) {
        this.targetViews = targetViews;
    }

    public void setTargetConfig(TargetViewConfig targetConfig) {
        targetConfigs = new ArrayList<TargetViewConfig>();
        targetConfigs.add(targetConfig);
    }

    public void setTargetConfigs(List<TargetViewConfig> targetConfigs) {
        this.targetConfigs = targetConfigs;
    }

    public void setBitmapConfigs(List<NoviceBitmapConfig> bitmapConfigs) {
        this.bitmapConfigs = bitmapConfigs;
    }

    public void setCreateInterface(ICreateInterface createInterface) {
        this.createInterface = createInterface;
    }

    public void setDismissListener(IShowTipsDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * delay 毫秒后盖到 activity 的窗口上，再回调 ICreateInterface 添加提示内容
     */
    public void show(final Activity activity) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.postDelayed(new Runnable() {
            @Override
            public void run() {
                decor.addView(ShowTipsView.this, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (createInterface != null) {
                    createInterface.onCreateTips();
                    if (targetViews != null && !targetViews.isEmpty()) {
                        createInterface.createTipsForTargets(targetViews);
                    } else if (target != null) {
                        createInterface.createTipForTarget(target);
                    }
                }
            }
        }, delay);
    }

    /**
     * 移除遮罩并通知 IShowTipsDismissListener
     */
    public void hide() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public void dismiss() {
        hide();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 遮罩吞掉所有触摸；点在 TargetViewConfig 的目标上时回调它并关闭，否则交给 OnClickListener
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (TargetViewConfig config : targetConfigs) {
                if (config.view != null && boundsOf(config.view).contains((int) event.getX(), (int) event.getY())) {
                    if (config.clickListener != null) {
                        config.clickListener.onTargetClick();
                    }
                    hide();
                    return true;
                }
            }
            performClick();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (maskBitmap == null || maskBitmap.getWidth() != getWidth() || maskBitmap.getHeight() != getHeight()) {
            maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        maskBitmap.eraseColor(Color.argb(backAlpha, 0, 0, 0));
        Canvas maskCanvas = new Canvas(maskBitmap);
        List<View> holes = new ArrayList<View>();
        if (target != null) {
            holes.add(target);
        }
        if (targetViews != null) {
            holes.addAll(targetViews);
        }
        for (TargetViewConfig config : targetConfigs) {
            holes.add(config.view);
        }
        for (View view : holes) {
            if (view == null) {
                continue;
            }
            Rect r = boundsOf(view);
            if (isCircle) {
                maskCanvas.drawCircle(r.exactCenterX(), r.exactCenterY(),
                        Math.max(r.width(), r.height()) / 2f, clearPaint);
            } else {
                maskCanvas.drawRect(r, clearPaint);
            }
        }
        canvas.drawBitmap(maskBitmap, 0, 0, null);
        for (NoviceBitmapConfig config : bitmapConfigs) {
            if (config.bitmap != null) {
                canvas.drawBitmap(config.bitmap, config.left, config.top, null);
            }
        }
    }

    /**
     * 目标在本 View 中的位置（两者都按窗口坐标换算）
     */
    private Rect boundsOf(View view) {
        int[] self = new int[2];
        int[] loc = new int[2];
        getLocationInWindow(self);
        view.getLocationInWindow(loc);
        int left = loc[0] - self[0];
        int top = loc[1] - self[1];
        return new Rect(left, top, left + view.getWidth(), top + view.getHeight());
    }
}
