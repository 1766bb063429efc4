/*
 * Lets the user pick one service from an expandable, pull-to-refresh list of subject groups and
 * returns its id and name to the caller. onCreate sets up the list inside viewHolder and attaches
 * SingleSubjectListAdapter and the child-click handler. initViews then sets the title and starts
 * GetServiceListTask through loadServices. A pull also calls loadServices, so the first load and
 * each refresh run the same task. The task stops the refresh indicator, puts the result in the
 * adapter and expands every group; a child tap sets RESULT_OK with "return.id" and "return.name"
 * and leaves.
 */
package com.nd.hairdressing.page.shopsetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.dao.net.model.JsSubject;
import com.nd.hairdressing.dao.net.model.JsSubjectList;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopsetting.adapter.SingleSubjectListAdapter;
import com.nd.hairdressing.util.NdTask;
import com.nd.hairdressing.widget.pulltorefresh.PullToRefreshBase;
import com.nd.hairdressing.widget.pulltorefresh.PullToRefreshExpandableListView;

import java.util.List;

//单个服务选择
public class SingleServiceSelectActivity extends BaseFragmentActivity implements ExpandableListView.OnChildClickListener{

   
	ExpandableListView listView;
    SingleSubjectListAdapter adapter = null;
    /**
     * Created with the activity and handed to the base class by getViewInjectTarget; onCreate
     * reads singleSubjectElv right after setContentView, so it must be filled by then.
     */
    ViewHolder viewHolder = new ViewHolder(this);
    private void initViews(){
        setTitleRes(2131296578);
        loadServices();
    }

    final void loadServices(){
        new GetServiceListTask(this, this).startTask();
    }

	@Override
	protected UnMixable getViewInjectTarget() {
		return viewHolder;
	}
    
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		
		JsSubject data = (JsSubject)adapter.getChild(groupPosition, childPosition);
    	Intent intent = new Intent();
    	intent.putExtra("return.id", data.getId());
    	intent.putExtra("return.name", data.getName());
    	
    	setResult(Activity.RESULT_OK,intent);
    	onBackPressed();
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903360);

        viewHolder.singleSubjectElv.setShowIndicator(false);
        // The ExpandableListView held inside the pull-to-refresh wrapper is the one that takes the
        // adapter and the child-click listener.
        listView = viewHolder.singleSubjectElv.getRefreshableView();
        adapter = new SingleSubjectListAdapter(this);
        listView.setAdapter(adapter);
		listView.setOnChildClickListener(this);
        viewHolder.singleSubjectElv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                loadServices();
            }
        });
		

		// Runs after the adapter is set, since the task's result is written into adapter.
		initViews();
	}

    static class ViewHolder implements UnMixable
    {
        @ViewComponent(id = 2131165299)
        PullToRefreshExpandableListView singleSubjectElv;
        
        final SingleServiceSelectActivity activity;
       
        ViewHolder(SingleServiceSelectActivity activity)
        {
            this.activity = activity;
        }
    }
    
	static class GetServiceListTask extends NdTask
	{
	    final SingleServiceSelectActivity activity;
		public GetServiceListTask(SingleServiceSelectActivity activity,Context context)
		{
			super(context);
			this.activity = activity;
		}
		
		@Override
		protected Object runTask(Object... params) {
			Object result = null;
			try {
				result = ApiManager.getInstance().fetchSubjectLists();
			} catch (NdException e) {
				result = e;
			}
			return result;
		}

		@Override
		protected void onResult(Object result) {
            // Called first, so the refresh indicator stops whatever the result is, including null.
            activity.viewHolder.singleSubjectElv.onRefreshComplete();


			// On null the adapter keeps its old groups, and they are still all expanded below.
			if(result != null)
            {
                List<JsSubjectList> jsSubjectList = (List<JsSubjectList>)result;

                activity.adapter.setSubjectLists(jsSubjectList);
            }
		
			
			// Every group is expanded after each load or refresh, so all services show without
			// tapping a group.
			int count = activity.adapter.getGroupCount();
			
			for(int i=0; i < count; i++)
			{
				activity.listView.expandGroup(i);
			}
		
		}
	}
}
