package com.nd.hairdressing.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.nd.hairdressing.R;
import com.nd.hairdressing.view.alertdialog.NDAlertDialog;
import com.nd.hairdressing.view.alertdialog.NDAlertDialog.Builder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.EventListener;

/**
 * The Class DateTimePicker.
 * 
 * 前端展示层日历控件类
 */
public class DateTimePicker extends DialogFragment {

	/** 该类的标记. */
	public final static String TAG = DateTimePicker.class.getName();

	/**
	 * 日历控件动作监听器
	 * <p>
	 * 当点击日历控件的【设置】按钮时触发, 当点击日历控件的【取消】按钮时触发
	 * 
	 */
	public interface DateTimeListener extends EventListener {

		/**
		 * On date selected.
		 * 
		 * 设置为选中日期
		 * 
		 * @param date
		 *            the date
		 */
		void onDateSelected(Date date);

		/**
		 * On cancelled.
		 * 
		 * 取消设置选中日期
		 */
		void onCancelled();
	}

	/**
	 * 日期合法性校验检测器.
	 * 
	 */
	public interface DateTimeChecker {

		/**
		 * Check.
		 * 
		 * 判断指定的日期是否合法
		 * 
		 * @param date
		 *            the date
		 * @return true, if successful
		 */
		boolean check(Date date);
	}

	/** The listener. */
	private DateTimeListener listener;

	/** The Checker. */
	DateTimeChecker Checker;

	/** The with date. */
	private boolean withDate;

	/** The with time. */
	private boolean withTime;

	/** The title. */
	private String title;

	/** The positive text. */
	private String positiveText;

	/** The negative text. */
	private String negativeText;

	/** The min date. */
	private Date minDate;

	/** The max date. */
	private Date maxDate;

	/** The formatter. */
	private SimpleDateFormat formatter;

	/** The calendar. */
	private Calendar calendar;

	/** The date picker. */
	private DatePicker datePicker;

	/** The time picker. */
	private TimePicker timePicker;

	/** The date time text. */
	private TextView dateTimeText;

	/**
	 * Creates the.
	 * 
	 * 实例化当前的日历控件对象
	 * 
	 * @param timeInMill
	 *            the time in mill 显示的日历控件初始化日期时间
	 * @param withDate
	 *            the with date 日历控件是否显示日期控件
	 * @param withTime
	 *            the with time 日历控件是否显示时间控件
	 * @param listener
	 *            the listener 日历控件的监听器
	 * @return the date time picker
	 */
	public static final DateTimePicker create(Date timeInMill, boolean withDate, boolean withTime, DateTimeListener listener) {
		DateTimePicker instance = new DateTimePicker();
		Calendar c = Calendar.getInstance();
		// A null date starts the pickers at the current time.
		if (timeInMill != null)
			c.setTime(timeInMill);
		instance.calendar = c;
		instance.withDate = withDate;
		instance.withTime = withTime;
		instance.listener = listener;
		return instance;
	}

	/**
	 * Date time format.
	 * 
	 * 生成一个日期时间格式化类
	 * 
	 * @return the simple date format
	 */
	public static SimpleDateFormat dateTimeFormat() {
		// Each call returns a new instance, so callers never share a SimpleDateFormat, which is
		// not thread-safe.
		return new SimpleDateFormat(" yyyy 年 MM 月 dd 日   HH:mm");
	}

	/**
	 * Chinese date format.
	 * 
	 * 生成一个中文格式的日期格式化类
	 * 
	 * @return the simple date format
	 */
	public static SimpleDateFormat chineseDateFormat() {
		return new SimpleDateFormat(" yyyy 年 MM 月 dd 日 ");
	}

	/**
	 * Dash date format.
	 * 
	 * 生成一个普通格式的日期格式化类
	 * 
	 * @return the simple date format
	 */
	public static SimpleDateFormat dashDateFormat() {
		return new SimpleDateFormat(" yyyy-MM-dd");
	}

	/**
	 * Dot date format.
	 * 
	 * 生成一个兼容显示格式(yyyy.MM.dd)的日期格式化类
	 * 
	 * @return the simple date format
	 */
	public static SimpleDateFormat dotDateFormat() {
		return new SimpleDateFormat("yyyy.MM.dd");
	}

	/**
	 * Time format.
	 * 
	 * 格式化时间
	 * 
	 * @return the simple date format
	 */
	public static SimpleDateFormat timeFormat() {
		// HH gives 24-hour, zero-padded output, for example 21:07 or 09:05.
		return new SimpleDateFormat("HH:mm");
	}

	/**
	 * Binds the views.
	 * 
	 * 绑定组件
	 * 
	 * @param view
	 *            the new bind views
	 */
	private void bindViews(View view) {
		dateTimeText = (TextView) view.findViewById(R.id.dateTimeText1);
		// The text stays hidden, yet refreshText keeps updating it on every picker change.
		dateTimeText.setVisibility(View.GONE);
		datePicker = (DatePicker) view.findViewById(R.id.datePicker1);
		timePicker = (TimePicker) view.findViewById(R.id.timePicker1);
	}

	/**
	 * Setup views.
	 * 
	 * 日期控件视图生成显示在页面
	 */
	@SuppressLint("NewApi")
	private void setupViews() {
		// If both flags are false, this falls through to the time-only branch.
		if (withTime && withDate) { // 日期与时间控件都显示
			formatter = dateTimeFormat();
		} else if (withDate) { // 仅日期控件显示
			formatter = chineseDateFormat();
			timePicker.setVisibility(View.GONE); // 时间控件隐藏
		} else { // 仅时间控件显示
			formatter = timeFormat();
			datePicker.setVisibility(View.GONE); // 日期控件隐藏
		}

		// On devices older than Honeycomb no range is enforced, and only the checker can reject
		// out-of-range dates.
		if (minDate != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { // 最小日期设置
			datePicker.setMinDate(minDate.getTime());
		}

		if (maxDate != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { // 最大日期设置
			datePicker.setMaxDate(maxDate.getTime());
		}

		if (withTime) { // 显示时间校验
			timePicker.setIs24HourView(true);
			timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		} else {
			timePicker.setVisibility(View.GONE); // 否则影藏时间控件
		}

		Log.d(TAG, "orignTime.get(Calendar.YEAR):" + calendar.get(Calendar.YEAR) + ",orignTime.get(Calendar.MONTH):" + calendar.get(Calendar.MONTH) + ",orignTime.get(Calendar.DATE):"
				+ calendar.get(Calendar.DATE));

		// 绑定初始日期时间，注册监听器
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), new DatePicker.OnDateChangedListener() {

			@Override
			public void onDateChanged(DatePicker view, int year, int month, int day) {
				refreshText();
			}

		});
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

			@Override
			public void onTimeChanged(TimePicker view, int hour, int min) {
				refreshText();
			}
		});
		dateTimeText.setText(formatter.format(calendar.getTime()));
	}

	/**
	 * Gets the selected calendar.
	 * 
	 * 清除操作视图焦点
	 * 
	 * @return the selected calendar
	 */
	final Calendar getSelectedCalendar() {
		// Clearing focus lets a value still being typed into a picker field take effect before the
		// fields are read.
		datePicker.clearFocus();
		timePicker.clearFocus();
		Calendar c = Calendar.getInstance();
		// Hidden pickers still supply values. In time-only mode the date comes from the initial
		// calendar passed to datePicker.init, and the month is zero-based on both sides. Seconds
		// and milliseconds are not cleared, so they keep the current clock's values.
		c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute());
		return c;
	}

	/**
	 * Refresh text.
	 * 
	 * 更新日历视图中显示更新的日期
	 * 
	 */
	final void refreshText() {
		Calendar c = Calendar.getInstance();
		// This builds the value the same way getSelectedCalendar does, so the text matches what
		// would be returned.
		c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute());
		dateTimeText.setText(formatter.format(c.getTime()));
	}

	/**
	 * Finish with.
	 * 
	 * 将点击选中的日期构造日期对象，调用日历设置处理监听处理器；
	 * 
	 * @param calendar
	 *            the calendar
	 */
	private void finishWith(Calendar calendar) {
		// Without a listener, the dialog is still dismissed but nothing is reported. A null
		// calendar means cancel.
		if (listener != null)
			if (calendar == null)
				listener.onCancelled();
			else
				listener.onDateSelected(calendar.getTime());
		dismiss();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.DialogFragment#onCreateDialog(android.os.Bundle)
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.layout_dateandtimepicker, null);

		// Missing texts fall back to the same defaults that onStart applies to the buttons.
		Builder builder = new Builder(getActivity()).setTitle(title != null ? title : "日期设置").setPositiveButton(positiveText != null ? positiveText : "设置", null).setNegativeButton(negativeText != null ? negativeText : "取消", null).setCancelable(true)
				.setView(view);
		// The hosting activity is used only when no listener was passed to create.
		if (listener == null && getActivity() instanceof DateTimeListener)
			listener = (DateTimeListener) getActivity();
		bindViews(view);
		if (calendar == null)
			calendar = Calendar.getInstance();
		setupViews();
		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onStart()
	 */
	@Override
	public void onStart() {
		super.onStart();
		// The cast holds because onCreateDialog builds the dialog with NDAlertDialog.Builder.
		NDAlertDialog d = (NDAlertDialog) getDialog();
		Button positive = d.getButton(Dialog.BUTTON_POSITIVE);
		Button negative = d.getButton(Dialog.BUTTON_NEGATIVE);
		positive.setText(positiveText != null ? positiveText : "设置");
		negative.setText(negativeText != null ? negativeText : "取消");
		// The builder registered no button actions, so the real ones are set here. If the checker
		// rejects the chosen date, finishWith is not called: nothing is reported and the dialog
		// stays open for another pick.
		positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar calendar = getSelectedCalendar();
				if (Checker == null || Checker.check(calendar.getTime())) {
					finishWith(calendar);
				}
			}
		});
		negative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finishWith already dismisses, so cancelling here reports onCancelled once.
				finishWith(null);
				dismiss();
			}
		});
	}
}
