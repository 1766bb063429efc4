/*
 * Configures MarketingCampaignDetailActivity for a campaign held on a single date. onExtraAction
 * opens a DatePicker dialog, and confirming it writes the picked day into both the begin and end
 * times of activityDetail and shows the begin date. The switch tips id is 0 for both states, the
 * strategy tips line is rewritten with the selected customer count, and GetStrategyNumTask starts
 * before the base onPostCreate runs.
 */
package com.nd.hairdressing.page.businesspromoting;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.nd.hairdressing.R;
import com.nd.hairdressing.view.alertdialog.NDAlertDialog;

import java.util.Calendar;

public class DetailXSCXActivity extends MarketingCampaignDetailActivity {
    @Override
    public int getSwitchTipsResId(boolean isChecked) {
        return 0;
    }

    @Override
    protected void setSelectedCustomerCount(String count) {
        viewHolder.activityStrategyTipsTv.setText(getString(2131296630, count));
        super.setSelectedCustomerCount(count);
    }

    @Override
    public int getLayoutResId() {
        return 2130903091;
    }

    @Override
    protected void onExtraAction() {
        final NDAlertDialog.Builder builder = new NDAlertDialog.Builder(this);
        View view = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2130903299, null);
        DatePicker picker = (DatePicker)view.findViewById(R.id.date_picker);
        // Works on local Calendar copies of the stored times, so activityDetail changes only when
        // the positive button is pressed; cancelling drops the picked date.
        final Calendar beginCalendar = Calendar.getInstance();
        beginCalendar.setTimeInMillis(activityDetail.getBeginTime());
        final Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(activityDetail.getEndTime());

        // A year of 1970 means no date was set yet, so default to today
        Calendar calendar = Calendar.getInstance();
        if (beginCalendar.get(Calendar.YEAR) == 1970) {
            // Only year, month and day are replaced, so the time of day from the stored value is
            // kept.
            beginCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
            beginCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
            beginCalendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
        }
        if (endCalendar.get(Calendar.YEAR) == 1970) {
            endCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
            endCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
            endCalendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
        }

        // The picker opens on the begin date; the end date has no picker of its own.
        picker.init(beginCalendar.get(Calendar.YEAR),
                beginCalendar.get(Calendar.MONTH),
                beginCalendar.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Both calendars get the same date while each keeps its own time of day,
                        // so a begin of 09:00 and an end of 18:00 become 09:00 and 18:00 on the
                        // picked day.
                        beginCalendar.set(Calendar.YEAR, year);
                        beginCalendar.set(Calendar.MONTH, monthOfYear);
                        beginCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        endCalendar.set(Calendar.YEAR, year);
                        endCalendar.set(Calendar.MONTH, monthOfYear);
                        endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    }
                });

        builder.setView(view);
        builder.setTitle("设置日期");
        builder.setPositiveButton(2131296465, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming without touching the picker still saves today's date for a time that
                // was unset (year 1970).
                activityDetail.setBeginTime(beginCalendar.getTimeInMillis());
                activityDetail.setEndTime(endCalendar.getTimeInMillis());
                // Only the begin date is displayed, since begin and end share a date.
                viewHolder.activityDateTv.setText(formatDate(activityDetail.getBeginTime()));
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(2131296316, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The count task starts before super.onPostCreate, as in DetailJRCXActivity.
        new GetStrategyNumTask(this).start();

        super.onPostCreate(savedInstanceState);
    }
}
