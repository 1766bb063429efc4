/*
 * Backs a two-level expandable list of service subjects grouped into subject lists, and tracks
 * which subjects the user has picked. Picks live in a map keyed by subject id, each wrapped in a
 * new service combo holding one service subject, and getChildView reads that map to set each row's
 * checkbox. Clicking the checkbox or the row goes through toggleSubject, which adds or removes the
 * pick, refreshes the list and posts OnProjectChange on the default EventBus. For one user type,
 * the first child row also anchors a novice guide whose target click toggles that same subject.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.net.model.JsServiceSubject;
import com.nd.hairdressing.dao.net.model.JsServiceSubjectList;
import com.nd.hairdressing.dao.net.model.JsServicecombo;
import com.nd.hairdressing.dao.net.model.JsSubject;
import com.nd.hairdressing.dao.net.model.JsSubjectList;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.shopoperation.WorkEventType.OnProjectChange;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils.NoviceBitmapConfig;
import com.nd.hairdressing.util.noviceguide.TargetViewConfig;
import com.nd.hairdressing.util.noviceguide.TargetViewConfig.ITargetClickLisenter;
import com.nd.hairdressing.util.statistics.CountStatistics;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddProjectAdapter extends BaseExpandableListAdapter {

	/**
	 * Used to inflate rows and read resources, and cast to Activity for the guide, so it must be
	 * an Activity whenever the guide can appear.
	 */
	Context context;

	/**
	 * Starts as an empty array so group counts work before setSubjectLists is called; array
	 * indexes are the group positions.
	 */
	private JsSubjectList[] subjectLists = new JsSubjectList[0];
	
	/**
	 * Cleared only when the guide's target is clicked; until then the guide is set up again each
	 * time the first child of the first group is built.
	 */
	boolean guidePending = true;
	
	/**
	 * Keyed by subject id, so a subject is picked at most once; having an entry is what marks a
	 * row as checked.
	 */
	private Map<String, JsServicecombo> selectedCombos = new HashMap<String, JsServicecombo>();

	public AddProjectAdapter(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * Adds the subject if its id has no entry, otherwise removes it and refreshes; in both cases
	 * it then posts OnProjectChange.
	 */
	public void toggleSubject(JsSubject subject) {
		if (selectedCombos.get(subject.getId()) == null) {
			addSubject(subject);
		} else {
			selectedCombos.remove(subject.getId());
			notifyDataSetChanged();
		}
		EventBus.getDefault().post(new OnProjectChange());
	}

	/**
	 * Replaces the data without clearing selectedCombos, so picks whose ids appear in the new
	 * lists stay checked.
	 */
	public void setSubjectLists(JsSubjectList[] subjectLists) {
		this.subjectLists = subjectLists;
		notifyDataSetChanged();
	}

	public JsSubjectList[] getSubjectLists() {
		return subjectLists;
	}
	
	/**
	 * Builds a new list from the map values, so its order follows HashMap iteration rather than
	 * the order of picking or listing.
	 */
	public List<JsServicecombo> getSelectedCombos() {
		List<JsServicecombo> result = new ArrayList<JsServicecombo>();
		for (Map.Entry<String, JsServicecombo> entrySet : selectedCombos.entrySet()) {
			result.add(entrySet.getValue());
		}
		return result;
	}

	/**
	 * Does nothing if the id is already picked, so repeated calls leave one combo; otherwise it
	 * stores a fresh combo whose single service subject has the subject id as its item id,
	 * refreshes and posts OnProjectChange.
	 */
	public void addSubject(JsSubject subject) {
		if (selectedCombos.get(subject.getId()) == null) {
			JsServicecombo combo = new JsServicecombo();
			JsServiceSubject serviceSubject = new JsServiceSubject();
			JsServiceSubjectList serviceSubjectList = new JsServiceSubjectList();
			serviceSubject.setItemID(subject.getId());
			serviceSubject.setSubject(subject);
			serviceSubjectList.add(serviceSubject);
			combo.setServiceSubjectList(serviceSubjectList);
			selectedCombos.put(subject.getId(), combo);
			notifyDataSetChanged();
			EventBus.getDefault().post(new OnProjectChange());
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return subjectLists[groupPosition].get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		// A new row is inflated on every call, and ViewInject fills the holder's fields from their
		// ViewComponent ids.
		View view = View.inflate(context, R.layout.item_child_action_list, null);
		final JsSubject subject = subjectLists[groupPosition].get(childPosition);
		ChildViewHolder holder = new ChildViewHolder();
		ViewInject.inject(holder, view);
		holder.nameTv.setText(subject.getName());
		holder.priceTv.setText(String.format("￥%s", Utils.formatMoney(subject.getPrice())));
		// A non-null combo means the subject is picked, which sets the checkbox state below.
		JsServicecombo serviceCombo = selectedCombos.get(subject.getId());
		holder.selectFlagCb.setButtonDrawable(ThemeFactory.getCurrentTheme().getCheckBoxDrawable());
		holder.selectFlagCb.setChecked(serviceCombo != null);
		// A checkbox click records a statistics event before toggling; a click elsewhere on the
		// row toggles without it.
		holder.selectFlagCb.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				CountStatistics.getInstance(context).onEvent(context, "dwcz_lsd_djxx_add", "dwcz_lsd_djxx_add_xzxm", "0", null, false);
				toggleSubject(subject);
			}
		});
		view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				toggleSubject(subject);
			}
		});
		// Point the novice guide at the first item's checkbox
		if(ApiManager.getInstance().getUserType() == 4 && guidePending && groupPosition == 0 && childPosition == 0){
			// Reached only when the user type is 4, the guide is still pending and this is the
			// first child of the first group.
			final View addSubView = view.findViewById(R.id.child_select_flag_cb);
			// Posting defers the work until the row is laid out, so getLocationInWindow and
			// getHeight return real positions and sizes.
			view.post(new Runnable() {
				@Override
				public void run() {
					List<NoviceBitmapConfig> configList = new ArrayList<NoviceGuideUtils.NoviceBitmapConfig>();
					NoviceBitmapConfig config1 = new NoviceBitmapConfig(context, addSubView, R.drawable.shape_bg_border_translate, 0);
					configList.add(config1);
					int[] location = new int[2];
					addSubView.getLocationInWindow(location);
					Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.show_click);
					// Puts the hint image just left of the checkbox and a third of the way down
					// it; a checkbox at x=600, y=300, 90 px tall, with a 120 px wide image, gives
					// tipsLeft 480 and tipsTop 330.
					int tipsLeft = location[0] - bitmap.getWidth();
					int tipsTop = location[1] + addSubView.getHeight()/3;
					NoviceBitmapConfig config2 = new NoviceBitmapConfig(bitmap, tipsLeft, tipsTop);
					configList.add(config2);
					TargetViewConfig targetConfig = new TargetViewConfig(addSubView, 
							0, new ITargetClickLisenter() {
								@Override
								public void onTargetClick() {
									// Clearing the flag stops the guide on later rebuilds, and the
									// subject is toggled just as a normal click would.
									guidePending = false;
									toggleSubject(subject);
								}
							});
					NoviceGuideUtils.showTipsForView((Activity) context, targetConfig, configList);
				}
				
			});
			
		}
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return subjectLists[groupPosition].size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return subjectLists[groupPosition];
	}

	@Override
	public int getGroupCount() {
		return subjectLists.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		View view = View.inflate(context, R.layout.item_group_action_list, null);
		JsSubjectList subjectList = subjectLists[groupPosition];
		TextView nameTv = (TextView) view.findViewById(R.id.name_tv);
		TextView subjectCountTv = (TextView) view.findViewById(R.id.group_subject_count_tv);
		nameTv.setText(subjectList.getName());
		// Shows the group's subject count in parentheses, for example (3).
		subjectCountTv.setText(String.format("(%d)", subjectList.size()));
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Rows take clicks through their own listeners set in getChildView instead.
		return false;
	}

	/**
	 * These ids must exist in item_child_action_list for ViewInject to fill the fields.
	 */
	class ChildViewHolder implements UnMixable {
		@ViewComponent(id = R.id.name_tv)
		TextView nameTv;
		@ViewComponent(id = R.id.child_select_flag_cb)
		CheckBox selectFlagCb;
		@ViewComponent(id = R.id.price_tv)
		TextView priceTv;
	}
}
