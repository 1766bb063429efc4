package com.nd.hairdressing.page.shopoperation.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsServicecombo;
import com.nd.hairdressing.dao.net.model.JsSubject;
import com.nd.hairdressing.dao.net.model.JsSubjectList;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.shopoperation.WorkEventType;
import com.nd.hairdressing.page.shopoperation.adapter.AddProjectAdapter;
import com.nd.hairdressing.page.shopoperation.adapter.ProjectCategoryAdapter;
import com.nd.hairdressing.page.shopoperation.adapter.SearchProjectAdapter;
import com.nd.hairdressing.util.NdTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 开单加项目：左边分类，右边按分类分组的项目，顶上可按名称搜索；点“产品”切到产品页。
 */
public class ProjectAddFragment extends Fragment {

    private AddProjectAdapter projectAdapter;
    private ProjectCategoryAdapter categoryAdapter;
    private SearchProjectAdapter searchAdapter;
    private ExpandableListView projectElv;
    private ListView searchLv;
    private EditText searchEt;
    private TextView otherTabTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_product_add, container, false);
        ((TextView) view.findViewById(R.id.add_tab_project_tv)).setSelected(true);
        otherTabTv = (TextView) view.findViewById(R.id.add_tab_product_tv);
        otherTabTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new WorkEventType.OnProductSelect());
            }
        });
        projectAdapter = new AddProjectAdapter(getActivity());
        projectElv = (ExpandableListView) view.findViewById(R.id.add_elv);
        projectElv.setAdapter(projectAdapter);
        categoryAdapter = new ProjectCategoryAdapter(getActivity());
        ((ListView) view.findViewById(R.id.add_category_lv)).setAdapter(categoryAdapter);
        searchAdapter = new SearchProjectAdapter(getActivity());
        searchLv = (ListView) view.findViewById(R.id.add_search_lv);
        searchLv.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                projectAdapter.addSubject(searchAdapter.getItem(position));
                searchEt.setText("");
            }
        });
        searchEt = (EditText) view.findViewById(R.id.add_search_et);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
        new LoadSubjectsTask().execute();
        return view;
    }

    private void search(String keyword) {
        List<JsSubject> found = new ArrayList<JsSubject>();
        if (!TextUtils.isEmpty(keyword)) {
            for (JsSubjectList list : projectAdapter.getSubjectLists()) {
                for (JsSubject subject : list) {
                    if (subject.getName() != null && subject.getName().contains(keyword)) {
                        found.add(subject);
                    }
                }
            }
        }
        searchAdapter.setItems(found);
        searchLv.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
        projectElv.setVisibility(TextUtils.isEmpty(keyword) ? View.VISIBLE : View.GONE);
    }

    public List<JsServicecombo> getSelectedServices() {
        return projectAdapter == null ? new ArrayList<JsServicecombo>() : projectAdapter.getSelectedCombos();
    }

    /** 产品页已选的个数，标在“产品”页签上 */
    public void setOtherSelectedCount(int count) {
        if (otherTabTv != null) {
            otherTabTv.setText(count > 0 ? "产品(" + count + ")" : "产品");
        }
    }

    /** 搜索中按返回键先退出搜索 */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && searchEt != null && searchEt.length() > 0) {
            searchEt.setText("");
            return true;
        }
        return false;
    }

    public void onEventMainThread(WorkEventType.OnProjectCategorySelect event) {
        projectElv.setSelectedGroup(event.index);
        categoryAdapter.selectById(projectAdapter.getSubjectLists()[event.index].getId());
    }

    class LoadSubjectsTask extends NdTask {

        LoadSubjectsTask() {
            super(getActivity(), R.string.msg_loading);
        }

        @Override
        protected Object runTask(Object... params) {
            try {
                return ApiManager.getInstance(context).fetchSubjectListsWithHot();
            } catch (NdException e) {
                return e;
            }
        }

        @Override
        protected void onResult(Object result) {
            JsSubjectList[] lists = (JsSubjectList[]) result;
            projectAdapter.setSubjectLists(lists);
            categoryAdapter.setItems(Arrays.asList(lists));
            for (int i = 0; i < lists.length; i++) {
                projectElv.expandGroup(i);
            }
            if (lists.length > 0) {
                categoryAdapter.selectById(lists[0].getId());
            }
        }
    }
}
