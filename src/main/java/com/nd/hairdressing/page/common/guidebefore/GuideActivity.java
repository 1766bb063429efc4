/*
 * A five-step setup guide hosted in an ActivityGroup. A guide image carries five tappable hot
 * spots, and a tap on spot i calls showStep(i). showStep refuses the step until every earlier one
 * is done. Otherwise openStep either starts that step's edit screen for a result, or embeds its
 * list or info screen into the container through the local activity manager. onActivityResult sets
 * the step's done flag on RESULT_OK and reopens the step, and the final step leads to the home
 * page. The views are looked up in onContentChanged, so setContentView must run before any of them
 * is used.
 */
package com.nd.hairdressing.page.common.guidebefore;

import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.page.HomePageActivity;
import com.nd.hairdressing.page.shopsetting.CardTypeEditActivity;
import com.nd.hairdressing.page.shopsetting.CardTypeListActivity;
import com.nd.hairdressing.page.shopsetting.ServiceListActivity;
import com.nd.hairdressing.page.shopsetting.ServiceSubjectEditActivity;
import com.nd.hairdressing.page.shopsetting.ShopEditActivity;
import com.nd.hairdressing.page.shopsetting.ShopInfoActivity;
import com.nd.hairdressing.page.shopsetting.StaffEditActivity;
import com.nd.hairdressing.page.shopsetting.StaffListActivity;
import com.nd.hairdressing.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

public class GuideActivity extends ActivityGroup  implements View.OnTouchListener,OnNextStepListener {
	/**
	 * Done flags, held only in memory and false for each new instance; they are set in
	 * onActivityResult and read by both showStep and openStep.
	 */
	boolean shopDone = false ;
	boolean staffDone = false ;
	boolean cardDone = false ;
	/**
	 * Unlike the other flags this is a boxed Boolean, unboxed wherever it is tested.
	 */
	Boolean projectDone = false ;
	
	private View guideView;
	private ImageView guideImage;
	private ViewGroup container;
	
	/**
	 * Null until the first touch, and reset to null in onContentChanged so the rectangles are
	 * rebuilt for a new layout.
	 */
	private Rect[] hotRects = null;
	
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	        // setContentView triggers onContentChanged, which assigns guideImage, so it has to
	        // precede the listener call below.
	        setContentView(R.layout.guide_activity);
	        MobclickAgent.onEvent(this, "enterUserGuide");

	        guideImage.setOnTouchListener(this);
	        // Step 0 has no earlier steps to check, so the shop screen opens at once.
	        showStep(0);
	     }
	 
	 // Shows the given step only if all earlier steps are done, otherwise tells the user which one is missing
	 private void showStep(int step){
		 String notice = null ;
		 // Only steps before the target are checked, and the first unfinished one wins; e.g.
		 // showStep(3) with staffDone false stops at i=1 and shows the staff notice, while
		 // showStep(0) skips the loop.
		 for(int i = 0 ; i < step ; i++){
			 if(i==0 && !shopDone){
				 notice = "请完成店面信息设置" ;
				 break ;
			 }
			 if(i==1 && !staffDone){
				 notice = "请完成员工信息设置" ;
				 break ;
			 }
			 if(i==2 && !cardDone){
				 notice = "请完成卡片信息设置" ;
				 break ;
			 }
			 if(i==3 && !projectDone){
				 notice = "请完成项目信息设置" ;
				 break ;
			 }
		 }
		 if(notice!=null){
			 Toast.makeText(this, notice, Toast.LENGTH_LONG).show() ;
		 }
		 else{
			 // The image level marks the chosen step on the guide image, and the overlay is then
			 // hidden until showGuideView makes it visible again.
			 guideImage.setImageLevel(step) ;
			 openStep(step) ;
			 guideView.setVisibility(View.GONE) ;
		 }
		 
	 }
	 
	 /**
	  * Builds five fixed hot-spot rectangles, dividing the base coordinates by a density factor
	  * and truncating; e.g. at 240 dpi the factor is 1.5, so rect 0 becomes (26,153,93,226), while
	  * at 480 dpi or more the factor is 0.66 and 40 grows to 60.
	  */
	 private void computeRects(int width, int height) {
	        hotRects = new Rect[5];
		float densityDPI = getResources().getDisplayMetrics().densityDpi;

		LogUtil.debug("density:"+ densityDPI);	
		float multi ;
		if (densityDPI >= 480) {
			multi = 0.66f;
		} else if (densityDPI >= 320) {
			multi = 1f;
		} else if (densityDPI >= 240) {
			multi = 1.5f;
		} else {
			multi = 2.25f;
		}	        
	        
	        // The array index is the step number that onTouch passes to showStep.
	        hotRects[0] = new Rect((int)(40/multi), (int)(230/multi), (int)(140/multi), (int)(340/multi));
	        hotRects[1] = new Rect((int)(145/multi), (int)(100/multi), (int)(245/multi), (int)(200/multi));
	        hotRects[2] = new Rect((int)(315/multi), (int)(50/multi), (int)(415/multi), (int)(150/multi));
	        hotRects[3] = new Rect((int)(485/multi), (int)(100/multi), (int)(585/multi), (int)(200/multi));
	        hotRects[4] = new Rect((int)(585/multi), (int)(230/multi), (int)(685/multi), (int)(340/multi));
	    }
     
	/**
	 * Used as the local activity id for each embedded step, indexed by step.
	 */
	String[] tabTitles = {"店面","员工", "会员卡", "项目", "完成"};
	 private void openStep(int step){
  	   // Clears the container so at most one embedded step screen is shown.
  	   container.removeAllViews() ;
  	   
 	  Intent intent = null ;
 	  
 	 switch(step){
 	 case 0:
 		 // A done step embeds its read-only screen below. An unfinished step starts its edit
 		 // screen with request code equal to the step and returns, so onActivityResult can map the
 		 // code back to the step.
 		 if(shopDone){
	 		intent = new Intent(this, ShopInfoActivity.class) ;
	     	
 		 }
 		 else{
     		intent = new Intent(this, ShopEditActivity.class) ;
     		// Only the shop editor receives the mobile extra, forwarded from the intent that
     		// started the guide.
     		intent.putExtra("mobile", getIntent().getStringExtra("mobile")) ;
     		intent.putExtra("GUIDE", true) ;
     		this.startActivityForResult(intent, step) ;
     		return ;
 		 }
 		 break ;
 	 case 1:
 		 if(staffDone){
 			 intent = new Intent(this, StaffListActivity.class) ;
 		 }
 		 else{
     		intent = new Intent(this, StaffEditActivity.class) ;
     		intent.putExtra("GUIDE", true) ;
     		this.startActivityForResult(intent, step) ;
     		return ;
 		 }
     	break ;
 	 case 2:
 		 if(cardDone){
 			 intent = new Intent(this, CardTypeListActivity.class) ;
 		 }
 		 else{
     		intent = new Intent(this, CardTypeEditActivity.class) ;
     		intent.putExtra("GUIDE", true) ;
     		this.startActivityForResult(intent, step) ;
     		return ;
 		 }
     	break ;
 	 case 3:
 		 if(projectDone){
 			 intent = new Intent(this, ServiceListActivity.class) ;
 		 }
 		 else{
     		intent = new Intent(this, ServiceSubjectEditActivity.class) ;
     		intent.putExtra("GUIDE", true) ;
     		this.startActivityForResult(intent, step) ;
     		return ;
 		 }
     	break ;
 	 case 4:
 		// The last step is always started for a result; its RESULT_OK leads to the home page.
 		intent = new Intent(this, GuideCompleteActivity.class) ;
 		intent.putExtra("GUIDE", true) ;
 		this.startActivityForResult(intent, step) ;
 		return ;
 	 default:
 		 ;
 	 }
 	  // Reached only for done steps 0 to 3; any other step leaves intent null and the container
 	  // empty.
 	  if(intent!=null){
     	intent.putExtra("GUIDE", true) ;
		 Window w = getLocalActivityManager().startActivity(  
		         tabTitles[step], intent );  
		 // The embedded activity's window decor view fills the container.
		 container.addView(  
		 w.getDecorView(), LinearLayout.LayoutParams.FILL_PARENT,  
		 LinearLayout.LayoutParams.FILL_PARENT) ;
 	  }
 	   
    }
     

	@Override
	public void showGuideView(){
		guideView.setVisibility(View.VISIBLE) ;
	}
	@Override
	protected void onActivityResult  (int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data) ;
		// Cancelled or other results are ignored, leaving the step undone and showing no toast.
		if(resultCode==RESULT_OK){
			LogUtil.debugTagged("GuideActivity", "requestCode:"+requestCode+",resultCode:"+resultCode+",data:"+data) ;
			switch(requestCode){
			case 0:
				shopDone = true ;
				Toast.makeText(this, "店面信息设置成功" , Toast.LENGTH_LONG).show() ;
				// With the flag now set, reopening the same step takes the done branch and embeds
				// the list screen.
				openStep(0) ;
				break ;
			case 1:
				staffDone = true ;
				Toast.makeText(this, "员工信息设置成功" , Toast.LENGTH_LONG).show() ;
				openStep(1) ;
				break ;
			case 2:
				cardDone = true ;
				Toast.makeText(this, "储值卡设置成功" , Toast.LENGTH_LONG).show() ;
				openStep(2) ;
				break ;
			case 3:
				projectDone = true ;
				Toast.makeText(this, "项目信息设置成功" , Toast.LENGTH_LONG).show() ;
				openStep(3) ;
				break ;
			case 4:
		        Intent intent  = new Intent(this,HomePageActivity.class);
		        // CLEAR_TOP together with finish() removes the guide from the task once the home
		        // page starts.
		        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        startActivity(intent);
		        finish() ;
			}
			
		}
	}
	
	@Override
	public void onAttachedToWindow(){
		 super.onAttachedToWindow();
		 LogUtil.debugTagged("GuideActivity", "onAttachedToWindow  ");
	}
     @Override
     protected void onDestroy() {
         super.onDestroy();
 		LogUtil.debugTagged("GuideActivity", "onDestroy");
     }

     @Override
     protected void onPause() {
         super.onPause();
 		LogUtil.debugTagged("GuideActivity", "onPause");
     }

     @Override
     protected void onResume() {
         super.onResume();
 		LogUtil.debugTagged("GuideActivity", "onResume");
     }

     @Override
     public void overridePendingTransition(int enterAnim, int exitAnim) {
 		LogUtil.infoTagged("GuideActivity", "overridePendingTransition" + enterAnim + ","
 				+ exitAnim);
         super.overridePendingTransition(enterAnim, exitAnim);
     }

     @Override
     public void onStart() {
         super.onStart();
 		LogUtil.debugTagged("GuideActivity", "onStart");
     }

     @Override
     public void onStop() {
         super.onStop();
 		LogUtil.debugTagged("GuideActivity", "onStop");
     }

     @Override
     protected void onRestoreInstanceState(Bundle bundle) {
 		LogUtil.debugTagged("GuideActivity", "onRestoreInstanceState");
 		
         super.onRestoreInstanceState(bundle);
     }

     @Override
     protected void onSaveInstanceState(Bundle outState) {
 		LogUtil.debugTagged("GuideActivity", "onSaveInstanceState");

         super.onSaveInstanceState(outState);
     }
     @Override
 	public void onBackPressed() {
 		LogUtil.debug("onBackPressed");
 	}
     
     @Override
     public void onContentChanged(){
    	 super.onContentChanged();
    	 // These views are fetched here because setContentView calls this method, before onCreate
    	 // goes on to use them.
    	 container = (ViewGroup) findViewById(R.id.container) ;
    	 guideView =  findViewById(R.id.guide_view) ;
    	 guideImage = (ImageView) findViewById(R.id.guide_image);
    	 
    	 hotRects = null ;
     }

 	@Override
 	public boolean onTouch(View v, MotionEvent e) {
		 // The rectangles are built lazily on the first touch event.
		 if (hotRects == null) {
			 computeRects(v.getWidth(), v.getHeight());
     }
 		if (e.getAction() == MotionEvent.ACTION_UP) {
 			LogUtil.debug("event=x:" + e.getX() + ",y:" + e.getY() + ",action:"+ e.getAction());
 			int currentX = (int) e.getX();
 			int currentY = (int) e.getY();

 			Rect rect = null;
 			// Check all the hot spots to see if one matches
 			for (int i = 0, count = hotRects.length; i < count; i++) {
 				rect = hotRects[i];
 				LogUtil.debug("rect :" + rect + "   event=x:" + e.getX() + ",y:"+ e.getY() + ",action:" + e.getAction());
 				
 				if (rect.contains(currentX, currentY)) {
 					// We have a hit
 					LogUtil.debug("i =" + i + " bingo!");
 					showStep(i);
 					return true;
 				}
 			}
 		}
 		return false;
 	}

 }
