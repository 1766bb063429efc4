package com.nd.hairdressing.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.hairdressing.R;

/**
 * 表单项标签：必填时在文字前加红色星号。
 */
public class TextWithStarView extends TextView {

    private final CharSequence label;

    public TextWithStarView(Context context) {
        this(context, null);
    }

    public TextWithStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = getText();
    }

    public void setIsNeceField(boolean isNece) {
        if (!isNece) {
            setText(label);
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder("*").append(label);
        text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.widget_required_star)), 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
    }
}
