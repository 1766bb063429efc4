/*
 * Shows a confirmation dialog that summarises a full payment and submits it. The caller sets the
 * payment data and SMS options with setPayParams before the dialog is created. onCreateDialog then
 * fills a PayDialogHolder from that data and wires an SMS toggle whose state lives in
 * messageChecked. Confirming copies the SMS choice into the pay parameters and starts a
 * FullPayTask, which dismisses the dialog and reports the outcome. When the app mode is 4, the
 * dialog ignores Back and is set up to stay open after button clicks, and confirming also posts a
 * NoviceEvent.PayFinish on the EventBus.
 */
package com.nd.hairdressing.page.shopoperation.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.shopoperation.PayActivityData;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.noviceguide.NoviceEvent;
import com.nd.hairdressing.view.alertdialog.NDAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

import de.greenrobot.event.EventBus;

public class FullPayConfirmDialogFragment extends DialogFragment {
	/**
	 * Server error codes that FullPayTask.showError compares against: the reload and retry codes
	 * trigger a pay-complete broadcast, and the closed and canceled codes drop the task and finish
	 * the activity.
	 */
	public static int payErrorReload = 4004006;
	public static int payErrorRetry = 4004019;
	public static int payErrorOrderClosed = 4004005;
	public static int payErrorOrderCanceled=4004007;
	
	PayActivityData payData;
	private boolean smsVisible;
	private boolean defaultMessageChecked=true;//发送短信checkbox的默认选中状态
	/**
	 * Current SMS choice: set in onCreateDialog, flipped by each radio click, and read when
	 * Confirm is pressed.
	 */
	boolean messageChecked;
	PayDialogHolder holder;
	/**
	 * Writes the mShowing field declared on the dialog class's direct superclass through
	 * reflection; any exception is printed and ignored, so the call has no effect if the field is
	 * missing.
	 */
	final void setDialogShowing(DialogInterface dialog,boolean showing){
		try{
			Field field=dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, showing);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Must be called before the dialog is created, since onCreateDialog reads all three values; a
	 * null payData leaves the holder unbound and makes Confirm do nothing.
	 */
	public void setPayParams(PayActivityData payData,boolean smsVisible,boolean defaultMessageChecked) {
		this.payData = payData;
		this.smsVisible = smsVisible;
		this.defaultMessageChecked=defaultMessageChecked;
	}

	@Override
	public Dialog onCreateDialog(Bundle map) {
		View contentView = getActivity().getLayoutInflater().inflate(
				R.layout.dialog_full_pay_message, null);
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				// positive button clicked
				case DialogInterface.BUTTON1:
					if (payData != null) {
						if (payData.getPayParamData()!=null)payData.getPayParamData().setSendSms(messageChecked?1:0);
						// When only number cards or coupons are used and the payment form is 0,
						// pay type and cash type are both set to 1 before submitting; otherwise
						// the current values are submitted unchanged.
						if (payData.isOnlyUseNumberCardOrCoupons() && payData.getPayment().getForm()==0){
							payData.setPayType(1);
							payData.setCashType(1);
						 new FullPayTask(getActivity(), dialog, R.string.srt_checking_task,
								payData).execute(payData.getPayParamData());}
						else
						 new FullPayTask(getActivity(), dialog, R.string.srt_checking_task,
								payData).execute(payData.getPayParamData());
					
						// In app mode 4 the dialog is marked showing again and the novice-guide
						// flow is told that payment finished.
						if (ApiManager.getInstance().getAppMode()==4)
							try{
								setDialogShowing(dialog, true);
								EventBus.getDefault().post(new NoviceEvent.PayFinish());
							}catch(Exception e){
								e.printStackTrace();
							}
					} 
					break;
				// Cancel dismisses only outside app mode 4; in that mode neither Cancel nor Back
				// closes the dialog.
				case DialogInterface.BUTTON2:
					if (ApiManager.getInstance().getAppMode()!=4)
						dialog.dismiss();
					break;
				default:
					// do nothing
				}
			}
		};
		holder = new PayDialogHolder(getActivity());
		ViewInject.inject(holder, contentView);
		RadioButton rb=(RadioButton) contentView.findViewById(R.id.message_rb);
		rb.setButtonDrawable(ThemeFactory.getInstance().getRadioButtonDrawable());
		// With SMS hidden the choice is forced off, so Confirm sends 0 whatever
		// defaultMessageChecked holds.
		if(smsVisible){
			holder.smsLl.setVisibility(View.VISIBLE);
			holder.messageRb.setChecked(defaultMessageChecked);
			messageChecked=defaultMessageChecked;
		} else { 
			holder.smsLl.setVisibility(View.GONE);
			holder.messageRb.setChecked(false);
			messageChecked=false;
		}
		// A lone RadioButton cannot be unchecked by tapping, so the click toggles messageChecked
		// and pushes it back to the button, keeping field and view in step.
		holder.messageRb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				messageChecked=!messageChecked;
				holder.messageRb.setChecked(messageChecked);
			}
		});
		// Position 0 is passed because the holder is used outside a list.
		holder.bindData(payData,0);
		Dialog dialog = new NDAlertDialog.Builder(getActivity())
		.setView(contentView)
		.setPositiveButton(R.string.common_confirm, listener)
		.setCancelable(false)
		.setCancelable(false)
		.setNegativeButton(R.string.common_cancel, listener).create();
		if (ApiManager.getInstance().getAppMode()==4){
			// Back is consumed by returning true, so it cannot close the dialog; other keys fall
			// through to default handling.
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener(){

				@Override
				public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2){
					if (keyCode==KeyEvent.KEYCODE_BACK){
						return true;
					}
					return false;
				}
				
			});
			// keep the dialog open after a button is clicked
			try{
			// Reaches into the dialog's mAlert object and clears its mAutoDismiss flag; if either
			// field is absent, the exception is printed and the buttons keep the dialog's default
			// behaviour.
			Field field_mAlert=dialog.getClass().getDeclaredField("mAlert");
			field_mAlert.setAccessible(true);
			Object mAlert=field_mAlert.get(dialog);
			Field field_mAutoDismiss=mAlert.getClass().getDeclaredField("mAutoDismiss");
			field_mAutoDismiss.setAccessible(true);
			field_mAutoDismiss.set(mAlert,false);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		return dialog;
	}
	@Override
	public void onPause() {
		super.onPause();
		// Page start and end are reported to the analytics agent under the class name, pairing
		// onResume with onPause.
		MobclickAgent.onPageEnd(getClass().getName());
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName());
	}
}
