package com.nd.hairdressing.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 金额输入框：键盘只能输入数字和小数点。
 */
public class PriceEditText extends EditText {

    public PriceEditText(Context context) {
        super(context);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    public PriceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /**
     * 去掉首尾空白和末尾小数点的金额文字
     */
    public String getPriceText() {
        String text = getText().toString().trim();
        return text.endsWith(".") ? text.substring(0, text.length() - 1) : text;
    }
}
