/*
 * Base for pages with a header area. onCreate builds the page from a template: it puts the
 * subclass's body layout into the header container and its content layout into either the left
 * column or the right container, as isAlternateLayout decides. When the parent activity implements
 * OnNextStepListener, a "next step" button is added that asks the parent to show its guide view.
 * Subclasses call initHead after onCreate to bind headHolder, which setHeadBackground depends on.
 */
package com.nd.hairdressing.page;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.hairdressing.R;
import com.nd.hairdressing.view.PingHeadView;

/**
 * 头部带说明区域的页面基类
 */
public abstract class PingHeadFragmentActivity extends BaseFragmentActivity {

	/**
	 * 页头（initHead 之后可用）
	 */
	public static class HeadHolder {
		/**
		 * The header view found by the pinghead_root id.
		 */
		private final PingHeadView root;

		HeadHolder(PingHeadView root) {
			this.root = root;
		}

		public PingHeadView getRoot() {
			return root;
		}
	}

	/**
	 * Stays null until initHead runs, so setHeadBackground must only be called after it.
	 */
	public HeadHolder headHolder;

	/** 新手引导进行中 */
	protected boolean inNoviceGuide = false;

	/**
	 * 子类定义该方法为各页面指定各自的内容布局
	 * @return 指定的内容布局资源id
	 */
	public abstract int getContentLayoutId();

	/**
	 * 该方法可被有需要的页面重写
	 * @return 是否使用交换布局，默认false使用左右布局，建议不要随意重写此方法
	 */
	protected boolean isAlternateLayout(){
		return false;
	}

	/**
	 * 子类可重写此方法指定头部区域的布局
	 * @return 头部布局资源id
	 */
	public int getBodyLayoutId() {
		return R.layout.pinghead_activity_body;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated without a parent; it becomes the activity content only at the end of onCreate.
		ViewGroup rootLayout = (ViewGroup) this.getLayoutInflater().inflate(R.layout.pinghead_activity_template, null);

		View bodyView = this.getLayoutInflater().inflate(getBodyLayoutId(), null);
		View contentView = this.getLayoutInflater().inflate(getContentLayoutId(), null);

		ViewGroup headerView = (ViewGroup) rootLayout.findViewById(R.id.head_show_container);

		boolean isAlternateLayout = isAlternateLayout();

		//控制指定布局的显示与隐藏，达到不同的布局效果（在加入页头之前找，页头里也可有 right_container）
		ViewGroup leftLayout = (ViewGroup) rootLayout.findViewById(R.id.left_layout);
		ViewGroup rightLayout = (ViewGroup) rootLayout.findViewById(R.id.right_container);
		headerView.addView(bodyView);
		// Exactly one container is shown: the right one in alternate mode, the left one otherwise.
		leftLayout.setVisibility(isAlternateLayout?View.GONE:View.VISIBLE);
		rightLayout.setVisibility(isAlternateLayout?View.VISIBLE:View.GONE);

		//为指定布局添加页面的具体内容
		if (isAlternateLayout) {
			rightLayout.addView(contentView);
		} else {
			// Default-mode content goes into left_content inside left_layout, not into left_layout
			// itself.
			ViewGroup leftContentLayout = (ViewGroup) leftLayout.findViewById(R.id.left_content);
			leftContentLayout.addView(contentView);
		}

		// The same test as isSimpleMode. The button is added to the template root after the header
		// and content are placed.
		if (getParent() instanceof com.nd.hairdressing.page.common.guidebefore.OnNextStepListener) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// The scale_140 dimension is used for all four margins of the button.
			int leftPixel = (int) getResources().getDimension(R.dimen.scale_140);
			layoutParams.setMargins(leftPixel, leftPixel, leftPixel, leftPixel);
			Button btnNext = new Button(this);
			btnNext.setBackgroundResource(R.drawable.shape_round_button_background);
			btnNext.setText("下一步");
			rootLayout.addView(btnNext, layoutParams);
			btnNext.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((com.nd.hairdressing.page.common.guidebefore.OnNextStepListener) getParent()).showGuideView();
				}
			});
		}

		this.setContentView(rootLayout);
	}

	/**
	 * 绑定页头；页头菜单里的新增按钮与标题栏右侧按钮做同一件事
	 */
	protected void initHead() {
		headHolder = new HeadHolder((PingHeadView) findViewById(R.id.pinghead_root));
		findViewById(R.id.btn_common_menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Forwards to the title bar's right-button handler, so the menu button and that
				// button trigger the same action.
				onOtherClick(R.id.btn_title_bar_right);
			}
		});
	}

	/**
	 * 简易模式：页面嵌在开店向导里（向导页提供“下一步”），页头只显示标题
	 */
	protected boolean isSimpleMode() {
		return getParent() instanceof com.nd.hairdressing.page.common.guidebefore.OnNextStepListener;
	}

	protected void setHeadBackground(int resId) {
		headHolder.getRoot().setBackgroundResource(resId);
	}

	protected void setHeadTitle(String title) {
		// Both header setters delegate to the base activity's title and tab methods.
		setTitleText(title);
	}

	protected void setHeadTabs(String[] tabs, OnTabChangedListener onTabChanged) {
		setTabs(tabs, onTabChanged);
	}
}
