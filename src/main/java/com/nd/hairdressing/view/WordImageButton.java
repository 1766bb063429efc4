package com.nd.hairdressing.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageButton;

import java.util.regex.Pattern;

/**
 * 标题栏的图片按钮：图片是占位图（纯色或形状）时，按钮上写出它的字（contentDescription，如“返回”“保存”）。
 */
public class WordImageButton extends ImageButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;

    public WordImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF212121);
        paint.setTextAlign(Paint.Align.CENTER);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        // 深色占位图上也看得清：字带白边
        paint.setShadowLayer(3, 0, 0, Color.WHITE);
    }

    /** 图片资源名里的用途及按钮上的字，按顺序认 */
    private static final String[][] WORDS = {
            {"select_all", "全选"}, {"add", "添加"}, {"edit", "编辑"}, {"submit", "提交"}, {"detail", "详情"},
            {"(^|_)ok(_|$)|done|confirm|tick|right_selector", "确定"}, {"back", "返回"},
            {"close", "关闭"}, {"menu", "菜单"}};
    private static final Pattern[] USES = new Pattern[WORDS.length];

    static {
        for (int i = 0; i < WORDS.length; i++) USES[i] = Pattern.compile(WORDS[i][0]);
    }

    /** 换了图片，字也换成这张图的用途（认不出的图留原来的字） */
    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        String name;
        try {
            name = getResources().getResourceEntryName(resId);
        } catch (Resources.NotFoundException e) {
            return;
        }
        for (int i = 0; i < USES.length; i++) {
            if (USES[i].matcher(name).find()) {
                setContentDescription(WORDS[i][1]);
                return;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        // 只在占位图（纯色或形状）上写字，真图不加
        if (word != null && (getDrawable() instanceof ColorDrawable || getDrawable() instanceof GradientDrawable)) {
            // 窄按钮上字缩小到放得下
            paint.setTextSize(Math.min(textSize, getWidth() / (float) word.length()));
            canvas.drawText(word.toString(), getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
        }
    }
}
