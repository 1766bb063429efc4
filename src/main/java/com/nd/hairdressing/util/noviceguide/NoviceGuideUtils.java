/*
 * Builds the novice-guide overlays: a full-screen popup that announces the next guide step, and
 * tip layers drawn by ShowTipsView that highlight target views with bitmaps placed around them.
 * Callers supply the target views and bitmap configs. NoviceBitmapConfig works out each bitmap's
 * window position from its view when it is built, so the views must already be laid out.
 * showGuideWithDelay covers the screen with a transparent button until the delayed tips view is
 * dismissed.
 */
package com.nd.hairdressing.util.noviceguide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.utils.ImageUtil;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.noviceguide.TargetViewConfig.ITargetClickLisenter;
import com.nd.hairdressing.view.showtipview.ShowTipsView;
import com.nd.hairdressing.view.showtipview.ShowTipsView.IShowTipsDismissListener;

import java.util.ArrayList;
import java.util.List;

public class NoviceGuideUtils {

    public static boolean shown = false;
	/**
	 * Colours the characters from start up to end, exclusive, in red; both indexes must lie within
	 * source.
	 */
	public static android.text.SpannableString highlightText(String source, int start, int end) {
		
		android.text.SpannableString msp = new android.text.SpannableString(source);
		msp.setSpan(new android.text.style.ForegroundColorSpan(Color.RED),
				start, end, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		return msp;
	}
	
	public static interface INextPopClick {
		void onNextClick(View v);
	}
	
	public static PopupWindow showNextPopup(Activity context, final INextPopClick click) {
		PopupWindow window = null;
		
		int text = R.string.novice_project_text;
		int icon = R.drawable.icon_project;
		int name = R.string.novice_project_name;
		
		int status = ApiManager.getDefaultInstance().getNoviceStatus2();
		// Statuses 1 to 4 each choose a step, and status 5 means no popup, so null is returned;
		// any other value keeps the project defaults set above.
		switch (status) {
   		case 1:
   			name = R.string.novice_project_name;
   			text = R.string.novice_project_text;
   			icon = R.drawable.icon_project;
   			break;
   			
   		case 2:
   			name = R.string.novice_check_name;
   			text = R.string.novice_check_text;
   			icon = R.drawable.icon_check;
   			break;
   			
   		case 3:
   			name = R.string.novice_employee_name;
   			text = R.string.novice_employee_text;
   			icon = R.drawable.icon_employee;
   			break;
   			
   		case 4:
   			name = R.string.novice_project_name;
   			text = R.string.novice_scanner_text2;
   			icon = R.drawable.icon_check;
   			break;
   			
   		case 5:
   			return null;
		}
		
		View view = View.inflate(context, R.layout.dialog_online_order3, null);
		ImageView i = (ImageView) view.findViewById(R.id.order_icon);
		TextView t = (TextView) view.findViewById(R.id.order_text);
		Button b = (Button) view.findViewById(R.id.order_btn_submit);
		
		i.setImageResource(icon);
		t.setText(text);
		b.setText(name);
		
		// The popup fills the whole window and is anchored at the top-left of the activity's
		// content view.
		window = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		window.setContentView(view);
		window.showAtLocation((View) context.findViewById(android.R.id.content), Gravity.NO_GRAVITY, 0, 0);
		
		final PopupWindow win = window;
		b.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The popup is dismissed only when a click callback was given; with a null
				// callback the button does nothing.
				if (click != null) {
					click.onNextClick(v);
					win.dismiss();
				}
			}
		});
		
		return window;
	}
	
	public static interface IShowConfigsListener {
		List<NoviceBitmapConfig> getBitmapConfigs();
		List<TargetViewConfig> getTargetConfigs();
	}
	
	/**
	 * Highlights one target with a black frame and an arrow to its left, shown with no delay.
	 */
	public static void showTargetGuide(final Activity context, final View target, final ITargetClickLisenter listener) {
		showGuideWithDelay(context, new IShowConfigsListener() {
			@Override
			public List<TargetViewConfig> getTargetConfigs() {
				List<TargetViewConfig> configs = new ArrayList<TargetViewConfig>();
				configs.add(new TargetViewConfig(target, 0, listener));
				return configs;
			}
			
			@Override
			public List<NoviceBitmapConfig> getBitmapConfigs() {
				List<NoviceBitmapConfig> configs = new ArrayList<NoviceBitmapConfig>();
				
				int[] location = new int[2];
				target.getLocationInWindow(location);
				
				Bitmap bitmap3 = BitmapFactory.decodeResource(context.getResources(),R.drawable.icon_arrow);
				// The arrow's right edge sits a sixth of the way into the target: a target at
				// (200, 300) that is 120x80, with an arrow 60 wide, gives left 200 - 60 + 20 = 160
				// and top 300 + 20 = 320.
				int left = location[0] - bitmap3.getWidth() + target.getWidth() / 6;
				int top = location[1] + target.getHeight() / 4;
				// Align type 0 scales the frame to the target and centres it there.
				configs.add(new NoviceBitmapConfig(context, target, R.drawable.icon_black, 0));
				configs.add(new NoviceBitmapConfig(bitmap3, left, top));
				
				return configs;
			}
		}, 0);
	}
	
	public static void showGuideWithDelay(final Activity context, final IShowConfigsListener listener, int delayMillis) {
		final FrameLayout layout = (FrameLayout) context.findViewById(android.R.id.content);
		// The transparent full-screen button is added at once, so it catches touches during the
		// delay; it is removed only when the tips view reports that it was dismissed.
		final Button button = new Button(context);
		button.setBackgroundResource(R.color.transparent);
		button.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		layout.addView(button);
		
		// new Handler() binds to the calling thread's Looper, so this must be called on a thread
		// that has one.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				ShowTipsView t = new ShowTipsView(context);
				// Configs are built when the runnable fires, so view positions are read after the
				// delay; with a null listener the tips view gets no configs.
				if (listener != null) {
					t.setBitmapConfigs(listener.getBitmapConfigs());
					t.setTargetConfigs(listener.getTargetConfigs());
				}
				t.setDismissListener(new IShowTipsDismissListener() {
					@Override
					public void onDismiss() {
						layout.removeView(button);
					}
				});
				t.show(context);
			}
		}, delayMillis);
	}
	
	/**
	 * Single-target variant with no delay and no covering button.
	 */
	public static void showTipsForView(Activity context, TargetViewConfig targetConfig, List<NoviceBitmapConfig> configs) {
		ShowTipsView v1 = new ShowTipsView(context);
		v1.setBitmapConfigs(configs);
		v1.setTargetConfig(targetConfig);
		v1.show(context);
	}
	
	public static void showTips(Activity context, List<TargetViewConfig> targetConfigs, List<NoviceBitmapConfig> bitmapConfigs, 
			String okCharSequence) {
		// Same as showTipsWithButton without a click callback, so the OK button only dismisses the
		// tips.
		showTipsWithButton(context, targetConfigs, bitmapConfigs, okCharSequence, null);
	}
	
	public static void showTipsWithButton(Activity context, List<TargetViewConfig> targetConfigs, List<NoviceBitmapConfig> bitmapConfigs, 
			String okCharSequence, final ITargetClickLisenter listener) {
		final ShowTipsView v = new ShowTipsView(context);
		v.setBitmapConfigs(bitmapConfigs);
		v.setTargetConfigs(targetConfigs);
		
		// The button bar spans the full width at the bottom of the tips view, centred
		// horizontally.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		View button = View.inflate(context, R.layout.widget_novice_guide_button, null);
		button.setLayoutParams(layoutParams);
		Button okButton = (Button) button.findViewById(R.id.btn_ok);
		okButton.setText(okCharSequence);
		okButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v2) {
				// The callback runs before the tips view is dismissed.
				if (listener != null) {
					listener.onTargetClick();
				}
				v.dismiss();
			}
		});
		
		v.setBackAlpha(80);
		v.addView(button);
		v.show(context);
	}
	
	/**
	 * One bitmap to draw on the tips view, and where to draw it. The first constructor loads a
	 * resource and positions it against a view; the second takes a ready bitmap and an absolute
	 * position.
	 */
	public static class NoviceBitmapConfig {
		public Context context;
		
		public int resourceId;
		
		public Bitmap bitmap;
		
		public View view;
		
		public int alignType;
		
		public int left;
		public int top;
		
		/**
		 * Decodes the resource and computes the position at once, so the view must already be laid
		 * out with its final location.
		 */
		public NoviceBitmapConfig(Context context, View view,  int resourceId, int alignType) {
			super();
			this.context = context;
			this.resourceId = resourceId;
			this.bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
			this.view = view;
			this.alignType = alignType;
			
			computePosition();
		}
		
		public NoviceBitmapConfig(Bitmap bitmap, int left, int top) {
			super();
			this.bitmap = bitmap;
			this.left = left;
			this.top = top;
		}

		/**
		 * Positions are window coordinates from getLocationInWindow; a null view, align type 2 or
		 * any unlisted value leaves left and top at 0.
		 */
		private void computePosition() {
			if (view != null) {
				int[] location = new int[2];
				view.getLocationInWindow(location);
				
				switch (alignType) {
				// Type 0 makes the frame 16 px wider and taller than the view and centres it: a
				// view at (100, 200) that is 50x40 gives a 66x56 bitmap at left 100 + 25 - 33 = 92
				// and top 200 + 20 - 28 = 192.
				case 0:
				{
					this.bitmap = ImageUtil.scaleBitmap(bitmap, this.view.getWidth() + 16, this.view.getHeight() + 16);
					this.left = location[0] + this.view.getWidth() / 2 - this.bitmap.getWidth() / 2;
					this.top = location[1] + this.view.getHeight() / 2 - this.bitmap.getHeight() / 2;
				}
					break;
					
				// Type 1 pins the bitmap to the left edge and centres it vertically on the view,
				// keeping its size.
				case 1:
				{
					this.left = 0;
					this.top = location[1] + this.view.getHeight() / 2 - this.bitmap.getHeight() / 2;
				}
					break;
					
				case 2:
					break;
					
				// Type 3 places the bitmap's top-left corner at the view's bottom-right corner.
				case 3:
				{
					this.left = location[0] + this.view.getWidth();
					this.top = location[1] + this.view.getHeight();
				}
					break;
				}
			}
		}
	}
}
