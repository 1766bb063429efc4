/*
 * A horizontal strip divides the screen width into slots for three groups of items: manual,
 * reserve and promo. A white count label slides along a drawn line to the slot the user taps, and
 * the icon and text for that slot's group are highlighted. setTabCounts rebuilds the slot
 * x-positions and all child views. onLayout places each child at its LayoutParams margins, and a
 * touch-down snaps, animates and resolves the slot index. When the animation ends, the index is
 * posted through a handler to the TabListener. The position lists, currentIndex and pendingLayout
 * carry state between these steps.
 */
package com.nd.hairdressing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.theme.ThemeFactory;

import java.util.ArrayList;

public class DragTabView extends RelativeLayout{

	TextView countLabel;
	
	private TextView manualLabel;
	
	private TextView reserveLabel;

	private TextView promoLabel;

	private ImageView manualIcon;
	
	private ImageView reserveIcon;

	private ImageView promoIcon;

	private int screenWidth;

	private int screenHeight;

	private Paint linePaint;
    
    /**
     * 边距
     */
    private int edgeMargin = 100;
    
    private int minSectionWidth = 100;
    
    private int textSize = 13;
    
    private int topPadding = 10;
    
    private int barHeight = 60;
    
    private int labelOffset = 30;
    
    /**
     * Holds the manual, reserve and promo positions concatenated in that order, so an index here
     * is a global slot number. Each value is the left x of a slot, and the values rise from
     * edgeMargin.
     */
    private ArrayList<Integer> tabPositions = new ArrayList<Integer>();
    
    private ArrayList<Integer> manualPositions = new ArrayList<Integer>();
    
    private ArrayList<Integer> reservePositions = new ArrayList<Integer>();
    
    private ArrayList<Integer> promoPositions = new ArrayList<Integer>();
    
    private int selectedColor = Color.parseColor("#178ee0");
    
    private int normalColor = Color.parseColor("#b1b1b1");
    
    /**
     * Updated only when the slide animation finishes, not when the touch arrives.
     */
    int currentIndex = 0;
    
    /**
     * Set by setTabCounts so the next onLayout repositions children even when the view's own
     * bounds did not change.
     */
    private boolean pendingLayout = false;
    
    TabListener listener;
    
	/**
	 * msg.obj carries the boxed slot index from onAnimationEnd. Only what 0 is sent, so at most
	 * one notification is pending at a time.
	 */
	Handler callbackHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			if(listener != null){
				listener.onTabSelected((Integer)msg.obj);
			}
			super.handleMessage(msg);
		};
	};
    
	public DragTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		initFromContext(context);
	}

	public DragTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFromContext(context);
	}

	public DragTabView(Context context) {
		super(context);
		initFromContext(context);
	}

	/**
	 * Centres the view horizontally on x and puts its top at y. The view is measured here so that
	 * getMeasuredWidth gives a size for the centring and later for layoutView.
	 */
	private LayoutParams createParams(View view,int x,int y){
    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	view.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	params.topMargin = y;
		params.leftMargin = x - view.getMeasuredWidth()/2;
		return params;
    }
	
	
	/**
	 * 重新设定控件布镜
	 * @param view
	 */
	private void layoutView(View view){
		// Relies on the margins and measured size set in createParams or selectTab. The child's
		// frame is exactly margin plus measured size, with no RelativeLayout rules applied.
		LayoutParams params = (LayoutParams)view.getLayoutParams();
		view.layout(params.leftMargin, params.topMargin, params.leftMargin + view.getMeasuredWidth(), params.topMargin + view.getMeasuredHeight());
	}
    
	/**
	 * 根据位置订位是哪个图标
	 * @param left
	 */
	private int resolveTabIndex(int left){
		// Finds the last position not greater than left, for example positions [100, 200, 300]
		// with left 250 gives 1. If left equals the first position, the loop stops at 0 even when
		// later slots share that x. Callers clamp left to at least edgeMargin, which is the first
		// position, so index 0 is the floor.
		int index = 0;
		for(int i = 0; i < tabPositions.size() ; i ++){
			if(tabPositions.get(i) <= left){
				if(left == tabPositions.get(0)){
					index = i;
					break;
				}else{
					index = i;
				}
			}else{
				break;
			}
		}
		// The label shows a 1-based slot number out of the total, e.g. index 1 of 3 gives "2/3".
		countLabel.setText((index+1) + "/" + tabPositions.size());
		
		// The group is found from cumulative list sizes. Level 1 and the selected colour mark the
		// active group, and level 0 and the normal colour mark the others.
		if(index < manualPositions.size()){
			manualIcon.setImageLevel(1);
			manualLabel.setTextColor(selectedColor);
			reserveIcon.setImageLevel(0);
			reserveLabel.setTextColor(normalColor);
			promoIcon.setImageLevel(0);
			promoLabel.setTextColor(normalColor);
			
		}else if(index < (manualPositions.size() + reservePositions.size())){
			manualIcon.setImageLevel(0);
			manualLabel.setTextColor(normalColor);
			reserveIcon.setImageLevel(1);
			reserveLabel.setTextColor(selectedColor);
			promoIcon.setImageLevel(0);
			promoLabel.setTextColor(normalColor);
		}else if(index < (manualPositions.size() + reservePositions.size() + promoPositions.size())){
			manualIcon.setImageLevel(0);
			manualLabel.setTextColor(normalColor);
			reserveIcon.setImageLevel(0);
			reserveLabel.setTextColor(normalColor);
			promoIcon.setImageLevel(1);
			promoLabel.setTextColor(selectedColor);
		}
		return index;

	}
	
	/**
	 * 根据序号移动至指定项目
	 * @param left
	 */
	public void selectTab(int left){
		// Here left is a slot index, not an x coordinate. Out-of-range values are ignored, and
		// negative values are not checked.
		if(tabPositions.size() == 0 || left >= tabPositions.size()){
			return ;
		}
		
		LayoutParams countLabelParams = (LayoutParams)countLabel.getLayoutParams();
		// Moves the label at once with no animation. Unlike a touch, this path leaves currentIndex
		// unchanged and does not notify the listener.
		countLabelParams.leftMargin = tabPositions.get(left) - countLabel.getMeasuredWidth()/2;
		countLabel.setText((left+1) + "/" + tabPositions.size());
		// Uses the same cumulative-size bounds as resolveTabIndex, written as 1-based comparisons.
		if(((left+1) <= manualPositions.size())){
			manualIcon.setImageLevel(1);
			manualLabel.setTextColor(selectedColor);
			reserveIcon.setImageLevel(0);
			reserveLabel.setTextColor(normalColor);
			promoIcon.setImageLevel(0);
			promoLabel.setTextColor(normalColor);
			
		}else if(((left+1) <= manualPositions.size() + reservePositions.size())){
			manualIcon.setImageLevel(0);
			manualLabel.setTextColor(normalColor);
			reserveIcon.setImageLevel(1);
			reserveLabel.setTextColor(selectedColor);
			promoIcon.setImageLevel(0);
			promoLabel.setTextColor(normalColor);
		}else if(((left+1) <= manualPositions.size() + reservePositions.size() + promoPositions.size())){
			manualIcon.setImageLevel(0);
			manualLabel.setTextColor(normalColor);
			reserveIcon.setImageLevel(0);
			reserveLabel.setTextColor(normalColor);
			promoIcon.setImageLevel(1);
			promoLabel.setTextColor(selectedColor);
		}
		layoutView(countLabel);

	}
    /***
     * 设置预约或者手工订的数量
     * @param manual
     * @param reserve
     */
    public void setTabCounts(int manual,int reserve, int promo){
    	// Old children and positions are discarded first, so a zero total leaves an empty strip.
    	// The early return then skips creating new views.
    	removeAllViews();
    	tabPositions.clear();
    	manualPositions.clear();;
    	reservePositions.clear();
    	promoPositions.clear();
    	// Slot widths are worked out per group. A group whose even share would be narrower than
    	// minSectionWidth is given exactly minSectionWidth, and the remaining width is shared
    	// evenly among the items of the other groups.
    	final int totalCount = manual + reserve + promo;
    	if(totalCount == 0){
    		return;
    	}
    	int manualSectionWidth = 0;
    	int reserveSectionWidth = 0;
    	int promoSectionWidth = 0;
    	
    	int restCount = 0;
    	//每项占有的平均宽度
    	double avereageSectionWidth = (screenWidth - 2*edgeMargin)/(double)(manual +reserve+promo);
    	
    	//手工单的宽度
    	if(manual > 0 && avereageSectionWidth*(double)manual < minSectionWidth ){
    		manualSectionWidth = minSectionWidth;
    	}else{
    		restCount += manual;
    	}
    	
    	//预约单的宽度
    	if(reserve > 0 && avereageSectionWidth*(double)reserve < minSectionWidth ){
    		reserveSectionWidth = minSectionWidth;
    	}else{
    		restCount += reserve;
    	}
    	
    	//促销的宽度
    	if(promo > 0 && avereageSectionWidth*(double)promo < minSectionWidth ){
    		promoSectionWidth = minSectionWidth;
    	}else{
    		restCount += promo;
    	}
    	
    	//平均宽度
    	double avereageRestSectionWidth = 0;
    	
    	double leftMargin = edgeMargin;
    	
    	if(restCount > 0){
    		// Continuing the example: (880 - 100 - 100) / 20 = 34 px per reserve item, so the
    		// reserve section is 680 px wide.
    		avereageRestSectionWidth = (screenWidth - 2*edgeMargin - manualSectionWidth - reserveSectionWidth - promoSectionWidth)/(double)restCount;
    	}
    	
    	// A width still at 0 means the group took the shared rate, or has no items, in which case
    	// it stays 0.
    	if(manualSectionWidth == 0){
    		manualSectionWidth = (int)(avereageRestSectionWidth*manual);
    	}
    	
    	if(reserveSectionWidth == 0){
    		reserveSectionWidth = (int)(avereageRestSectionWidth*reserve);
    	}
    	
    	if(promoSectionWidth == 0){
    		promoSectionWidth = (int)(avereageRestSectionWidth*promo);
    	}
    	if(manual > 0){
			// Each group's width is split evenly among its items. leftMargin runs on from one
			// group into the next, so in the example manual starts at 100, reserve at 200 with a
			// 34 px step, and promo at 880. The double accumulator avoids adding up truncation,
			// and only the stored value is cut to int.
			for(int i = 0 ; i < manual; i++){
				manualPositions.add((int)leftMargin);
				leftMargin += (double)manualSectionWidth/(double)manual;
			}
		}

		if(reserve > 0){
			for(int i = 0 ; i < reserve; i++){
				reservePositions.add((int)leftMargin);
				leftMargin += (double)reserveSectionWidth/(double)reserve;
			}
		}

		if(promo > 0){
			for(int i = 0 ; i < promo; i++){
				promoPositions.add((int)leftMargin);
				leftMargin += (double)promoSectionWidth/(double)promo;
			}
		}
		
		tabPositions.addAll(manualPositions);
		tabPositions.addAll(reservePositions);
		tabPositions.addAll(promoPositions);
		
		// The count label sits below the line and starts at the first slot, edgeMargin. Its top is
		// labelOffset below the bar.
		countLabel = new TextView(getContext());
    	countLabel.setBackgroundResource(ThemeFactory.getInstance().getCountLabelBackground());
    	countLabel.setGravity(Gravity.CENTER);
    	countLabel.setText("1/" + totalCount);
    	countLabel.setTextColor(Color.WHITE);
    	countLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
    	countLabel.setLayoutParams(createParams(countLabel,edgeMargin,topPadding + barHeight + labelOffset));
    	addView(countLabel);
    	
    	manualLabel = new TextView(getContext());
    	manualLabel.setText("手工"+manual);
    	manualLabel.getPaint().setFakeBoldText(true);
    	manualLabel.getPaint().setAntiAlias(true);
    	manualLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
    	
    	manualIcon = new ImageView(getContext());
    	manualIcon.setImageResource(ThemeFactory.getInstance().getDragTabIcon());
    	manualIcon.setImageLevel(1);
    	
    	// A group's label sits at the top and its icon is centred vertically on the line at
    	// topPadding + barHeight. Both are centred on the group's first slot. Empty groups are
    	// still added but marked GONE.
    	if(manualPositions.size() > 0){
    		manualLabel.setVisibility(VISIBLE);
    		manualIcon.setVisibility(VISIBLE);
        	// The icon is measured before its y is computed, because that y subtracts half of the
        	// measured height.
        	manualIcon.measure(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    		manualLabel.setLayoutParams(createParams(manualLabel,manualPositions.get(0),topPadding));
    		manualIcon.setLayoutParams(createParams(manualIcon,manualPositions.get(0),topPadding + barHeight - manualIcon.getMeasuredHeight()/2));
    	}else{
    		manualLabel.setVisibility(GONE);
    		manualIcon.setVisibility(GONE);
    	}
    	
    	addView(manualLabel);
    	addView(manualIcon);
    	
    	
    	reserveLabel = new TextView(getContext());
    	reserveLabel.setText("预约"+reserve);
    	reserveLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
    	reserveLabel.getPaint().setFakeBoldText(true);
    	reserveLabel.getPaint().setAntiAlias(true);
    	reserveIcon = new ImageView(getContext());
    	reserveIcon.setImageResource(ThemeFactory.getInstance().getDragTabIcon());
    	reserveIcon.setScaleType(ScaleType.FIT_CENTER);
    	if(reservePositions.size() > 0){
        	reserveIcon.measure(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        	reserveLabel.setLayoutParams(createParams(reserveLabel,reservePositions.get(0),topPadding));
    		reserveIcon.setLayoutParams(createParams(reserveIcon,reservePositions.get(0),topPadding + barHeight - reserveIcon.getMeasuredHeight()/2));
    		reserveIcon.setVisibility(VISIBLE);
    		reserveLabel.setVisibility(VISIBLE);
    	}else{
    		reserveLabel.setVisibility(GONE);
    		reserveIcon.setVisibility(GONE);
    	}
    	addView(reserveIcon);
    	addView(reserveLabel);
    	
    	promoLabel = new TextView(getContext());
    	promoLabel.setText("促销"+promo);
    	promoLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
    	promoLabel.getPaint().setFakeBoldText(true);
    	promoLabel.getPaint().setAntiAlias(true);
    	promoIcon = new ImageView(getContext());
    	promoIcon.setImageResource(ThemeFactory.getInstance().getDragTabIcon());
    	
    	if(promoPositions.size() > 0){
    		promoIcon.measure(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    		promoLabel.setLayoutParams(createParams(promoLabel,promoPositions.get(0),topPadding));
    		promoIcon.setLayoutParams(createParams(promoIcon,promoPositions.get(0),topPadding + barHeight - promoIcon.getMeasuredHeight()/2));
    		promoLabel.setVisibility(VISIBLE);
    		promoIcon.setVisibility(VISIBLE);
    	}else{
    		promoLabel.setVisibility(GONE);
    		promoIcon.setVisibility(GONE);
    	}
    	addView(promoIcon);
    	addView(promoLabel);
    	
    	
    	// All groups are reset, then only the first non-empty group is highlighted, matching the
    	// label's starting slot 1.
    	manualIcon.setImageLevel(0);
		manualLabel.setTextColor(normalColor);
		reserveIcon.setImageLevel(0);
		reserveLabel.setTextColor(normalColor);
		promoIcon.setImageLevel(0);
		promoLabel.setTextColor(normalColor);
		
    	if(manual > 0){
    		manualIcon.setImageLevel(1);
    		manualLabel.setTextColor(selectedColor);
    	}else{
    		if(reserve > 0){
        		reserveIcon.setImageLevel(1);
        		reserveLabel.setTextColor(selectedColor);
        	}else{
        		if(promo > 0){
        			promoIcon.setImageLevel(1);
            		promoLabel.setTextColor(selectedColor);
        		}
        	}
    	}
    	
    	// Setting the flag before requestLayout makes the coming onLayout place all seven
    	// children.
    	pendingLayout = true;
    	requestLayout();
    }
    
    public void initFromContext(Context context){
    	// Screen width, not the view's own width, is the span the slots are spread across.
    	WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    	screenWidth = wm.getDefaultDisplay().getWidth();
    	screenHeight = wm.getDefaultDisplay().getHeight();
    	selectedColor = context.getResources().getColor(ThemeFactory.getInstance().getSelectedColor());
    	linePaint = new Paint();
    	linePaint.setColor(selectedColor);
    	
    	// These resource dimensions replace the field defaults and must be loaded before
    	// setTabCounts, which uses them to place children.
    	edgeMargin = context.getResources().getDimensionPixelSize(R.dimen.dragtabview_edge_margin);
    	minSectionWidth = context.getResources().getDimensionPixelSize(R.dimen.dragtabview_min_section_width);
    	textSize = context.getResources().getDimensionPixelSize(R.dimen.dragtabview_text_size);
    	topPadding = context.getResources().getDimensionPixelSize(R.dimen.dragtabview_top_padding);
    	barHeight = context.getResources().getDimensionPixelSize(R.dimen.dragtabview_bar_height);
    	labelOffset = context.getResources().getDimensionPixelSize(R.dimen.dragtabview_label_offset);
    	
    	// Builds a one-slot strip so that the child view fields exist before the first layout,
    	// draw or touch, all of which dereference them.
    	setTabCounts(1, 0, 0);
    }
    

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The line is drawn before the children, so the icons centred on it are painted over it.
		canvas.drawLine(0, topPadding + barHeight, screenWidth, topPadding + barHeight, linePaint);
		super.dispatchDraw(canvas);
	}
    
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children keep their positions unless the bounds changed or setTabCounts flagged a
		// rebuild.
		if(changed || pendingLayout ){
			pendingLayout = false;
			layoutView(countLabel);
			layoutView(manualLabel);
			layoutView(manualIcon);
			layoutView(reserveLabel);
			layoutView(reserveIcon);
			layoutView(promoLabel);
			layoutView(promoIcon);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		final float x = event.getX();
		final float y = event.getY();
		
		switch (event.getAction()) {
		
			case MotionEvent.ACTION_DOWN:
				if(tabPositions.size() == 0){
					break;
				}
				int left = (int) x;
				// Clamps the tap to the span the slots cover, from edgeMargin to screenWidth -
				// edgeMargin.
				if(left < edgeMargin){
					left = edgeMargin;
				}
	
				if(left > screenWidth - edgeMargin){
					left = screenWidth - edgeMargin ;
				};
				
				// A tap inside a group's icon bounds snaps to that group's first slot. The checks
				// run manual, then reserve, then promo, so a later match overrides an earlier one.
				LayoutParams countLabelParams = (LayoutParams)countLabel.getLayoutParams();
				LayoutParams manualLabelParams = (LayoutParams)manualIcon.getLayoutParams();	
				Rect rect = new Rect(manualLabelParams.leftMargin,manualLabelParams.topMargin,manualLabelParams.leftMargin + manualIcon.getMeasuredWidth(),manualLabelParams.topMargin + manualIcon.getMeasuredHeight());
				
				if(rect.contains((int)x,(int)y)){
					left = manualPositions.get(0);
				}
				
				LayoutParams reserveLabelParams = (LayoutParams)reserveIcon.getLayoutParams();	
				rect = new Rect(reserveLabelParams.leftMargin,reserveLabelParams.topMargin,reserveLabelParams.leftMargin + reserveIcon.getMeasuredWidth(),reserveLabelParams.topMargin + reserveIcon.getMeasuredHeight());
				
				if(rect.contains((int)x,(int)y)){
					left = reservePositions.get(0);
				}
				
				LayoutParams promoLabelParams = (LayoutParams)promoIcon.getLayoutParams();	
				rect = new Rect(promoLabelParams.leftMargin,promoLabelParams.topMargin,promoLabelParams.leftMargin + promoIcon.getMeasuredWidth(),promoLabelParams.topMargin + promoIcon.getMeasuredHeight());
				
				if(rect.contains((int)x,(int)y)){
					left = promoPositions.get(0);
				}
				
				// Resolving here updates the label text and group highlight straight away, before
				// the slide starts.
				final int currentindex = resolveTabIndex(left);

				// The animation runs from the label's current margin to the new centre. The margin
				// is then updated at once. setFillAfter holds the drawn position until
				// onAnimationEnd clears the animation and relays the label at that margin, so it
				// does not jump back.
				TranslateAnimation move = new TranslateAnimation(Animation.ABSOLUTE,0,Animation.ABSOLUTE,left - countLabel.getMeasuredWidth()/2 - countLabelParams.leftMargin,Animation.ABSOLUTE, 0,Animation.ABSOLUTE, 0);
				countLabelParams.leftMargin = left - countLabel.getMeasuredWidth()/2;
				move.setDuration(100);
				move.setFillAfter(true);
				move.setAnimationListener(new AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						countLabel.clearAnimation();
						layoutView(countLabel);		
						currentIndex = currentindex;
						// A pending notification from an earlier tap is dropped, so only the
						// latest index reaches the listener, 50 ms after its animation ends.
						if(callbackHandler.hasMessages(0)){
							callbackHandler.removeMessages(0);
						}
						Message message = callbackHandler.obtainMessage(0, currentindex);
						callbackHandler.sendMessageDelayed(message, 50);
					}
				});
				countLabel.startAnimation(move);
				break;
			// Move and up events do nothing here. Dragging is not tracked, and only the touch-down
			// position selects a slot.
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				break;
		}
				
		return super.onTouchEvent(event);
	}
	
	
	
	/**
	 * Pass null to stop notifications, since handleMessage checks for a listener before calling
	 * it.
	 */
	public void setTabListener(TabListener tabListener){
		this.listener = tabListener;
	};

	public interface TabListener{
		
		/**
		 * Receives the global slot index, in the concatenated manual, reserve, promo order.
		 */
		public void onTabSelected(int index);
		
	}
	
}
