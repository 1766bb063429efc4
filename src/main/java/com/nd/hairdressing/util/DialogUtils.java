/*
 * Builds and shows dialogs on top of NDAlertDialog: a date picker, a yes/no confirmation, a
 * text-entry dialog and plain alerts with up to three buttons. Each method configures an
 * NDAlertDialog.Builder and attaches one of the DialogUtils$ listener classes. It then creates the
 * dialog, shows it through showDialog and returns it so the caller keeps a handle. The edit dialog
 * is the only one that stays open after a button click: it clears mAutoDismiss by reflection, and
 * its two button listeners restore the flag before dismissing.
 */
package com.nd.hairdressing.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.utils.BaseDialogUtil;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.view.alertdialog.NDAlertDialog;

import java.lang.reflect.Field;

public class DialogUtils extends BaseDialogUtil {

    /**
     * Callback for the date picker's confirm button; month arrives zero-based, as DatePicker
     * reports it.
     */
    public interface DateDialogClick {

        public void onDateSelected(int year, int month, int day);
    }

    /**
     * 提示框中显示Textview的回调接口
     */
    public interface EditDialogClick {
        public void onTextConfirmed(String text);
    }



    /**
     * Ignores a null dialog and swallows any exception from show. A failed show leaves the
     * returned dialog unshown instead of crashing the caller.
     */
    public static void showDialog(Dialog dialog) {
    	if(dialog != null){
    		try{
    			dialog.show();
    		} catch(Exception e){
    			
    		}
    	}
    }

    /**
     * Same as the full overload with maxDate 0, which leaves the picker without an upper limit.
     */
    public static NDAlertDialog showDatePickerDialog(Context context, String title, int year, int month, int day,
                                                     final DialogUtils.DateDialogClick click) {

        return showDatePickerDialog(context, title, year, month, day, click, 0L);
    }

    /**
     * 弹出日期选择器
     *
     * @param year, month, day 用于设置初始的日期
     * @param click 单击事件
     */
    public static NDAlertDialog showDatePickerDialog(Context context, String title, int year, int month, int day,
                                                     final DialogUtils.DateDialogClick click, long maxDate) {
        // init datepicker
        NDAlertDialog.Builder builder = new NDAlertDialog.Builder(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.comm_date, null);
        builder.setView(view);
        DatePicker picker = (DatePicker) view.findViewById(R.id.comm_date_picker);
        // maxDate is in milliseconds since the epoch, as DatePicker.setMaxDate expects; 0 is the
        // marker for no limit.
        if (maxDate != 0)
            picker.setMaxDate(maxDate);

        // 初始化DatePiker
        picker.init(year, month, day, new DialogUtils$2());

        if (!StringUtil.isEmpty(title))
            builder.setTitle(title);
        // The listener keeps this picker, so it reads the date chosen at click time rather than
        // the initial year, month and day.
        builder.setPositiveButton(R.string.action_confirm, new DialogUtils$3(picker, click));
        builder.setNegativeButton(R.string.action_cancel, new DialogUtils$4());

        NDAlertDialog dialog = (NDAlertDialog) builder.create();
        showDialog(dialog);
        return dialog;
    }

    /**
     * 显示是否的提示框
     *
     * @param message
     * @param yesClick
     */
    public static NDAlertDialog showConfirmDialog(Context context, String message,
                                                  DialogInterface.OnClickListener yesClick) {
        // The button labels are fixed strings rather than string resources. The negative button
        // gets a listener that does nothing.
        return showAlertDialog(context, null, message, "确定", "取消", yesClick, new DialogUtils$1());
    }

    /**
     * 显示带edittext输入框式的alert框
     *
     * @param context
     * @param title
     * @param content
     * @param click
     * @param message 输入框为空时的提示
     * @return
     */
    public static NDAlertDialog showEditDialog(final Context context, String title, String content,
                                               final DialogUtils.EditDialogClick click, final String message, final boolean allowEmpty) {

        NDAlertDialog.Builder builder = new NDAlertDialog.Builder(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.comm_dialog_edit_content, null);
        builder.setView(view);

        View layoutID = view.findViewById(R.id.comm_layout_edit_content);
        layoutID.setVisibility(View.VISIBLE);

        final EditText editText = (EditText) layoutID.findViewById(R.id.comm_edit_edit_content);
        // Puts the caret after prefilled text; for example, content "abc" places it at index 3.
        if (content != null) {
            editText.setText(content);
            editText.setSelection(content.length());
        }

        if (title != null) {
            builder.setTitle(title);
        }

        // With allowEmpty set, the field takes only digits, with no sign and no decimal point, and
        // at most 9 characters. The largest accepted value, 999999999, is below 2147483647, so any
        // accepted text fits in an int.
        if (allowEmpty) {
            editText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setKeyListener(new DigitsKeyListener(false, false));
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(9);
            editText.setFilters(filters);
        }

        DialogInterface.OnClickListener listener = new DialogUtils$7(editText, allowEmpty, context, message, click);

        builder.setPositiveButton(context.getResources().getString(R.string.action_confirm), listener);

        DialogInterface.OnClickListener cancelClick = new DialogUtils$8();

        builder.setNegativeButton(context.getResources().getString(R.string.action_cancel), cancelClick);

        // The dialog must be created before the reflection below, because mAlert is read from this
        // built instance.
        NDAlertDialog dialog = (NDAlertDialog) builder.create();
        try {
            // If any lookup here throws, the dialog keeps its default behaviour and closes on
            // every button click, including after invalid input.
            Field field = dialog.getClass().getDeclaredField("mAlert");
            field.setAccessible(true);
            // 获得mAlert变量的值
            Object obj = field.get(dialog);
            field = obj.getClass().getDeclaredField("mAutoDismiss");
            field.setAccessible(true);
            // 将mAutoDismiss设为false，点击按钮后对话框不自动关闭
            field.set(obj, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set before showing so the keyboard is hidden however the dialog closes, including by the
        // back key.
        dialog.setOnDismissListener(new DialogUtils$9(context));
        showDialog(dialog);
        return dialog;
    }

    /**
     * Single-button alert; delegates to the full overload with no negative or neutral button.
     */
    public static NDAlertDialog showAlertDialog(Context context, String title, String message,
                                                String positiveStr, DialogInterface.OnClickListener positiveListener) {
        return showAlertDialog(context, title, message, positiveStr, null, null, positiveListener, null, null);
    }

    /**
     * Two-button alert; delegates to the full overload with no neutral button.
     */
    public static NDAlertDialog showAlertDialog(Context context, String title, String message,
                                                String positiveStr, String negativeStr, DialogInterface.OnClickListener positiveListener,
                                                DialogInterface.OnClickListener negativeListener) {
        return showAlertDialog(context, title, message, positiveStr, negativeStr, null, positiveListener,
                negativeListener, null);
    }

    public static NDAlertDialog showAlertDialog(Context context, String title, String message,
                                                String positiveStr, String negativeStr, String neutralStr, DialogInterface.OnClickListener positiveListener,
                                                DialogInterface.OnClickListener negativeListener, DialogInterface.OnClickListener neutralListener) {
        // Each button is added only when its label is non-null, while its listener may be null.
        // Buttons are added in the order positive, neutral, negative.
        NDAlertDialog.Builder builder = new NDAlertDialog.Builder(context);
        // TextUtils.isEmpty skips both a null and an "" title.
        if (!TextUtils.isEmpty(title))
            builder.setTitle(title);

        builder.setMessage(message);

        // 确定按钮
        if (positiveStr != null)
            builder.setPositiveButton(positiveStr, positiveListener);

        if (neutralStr != null)
            builder.setNeutralButton(neutralStr, neutralListener);

        if (negativeStr != null)
            builder.setNegativeButton(negativeStr, negativeListener);

        NDAlertDialog dialog = (NDAlertDialog) builder.create();
        DialogUtils.showDialog(dialog);

        return dialog;
    }
}
