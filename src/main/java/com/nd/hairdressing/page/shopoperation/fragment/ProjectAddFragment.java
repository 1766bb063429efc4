package com.nd.hairdressing.page.shopoperation.fragment;

import android.content.Context;
import android.widget.ListView;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 开单加项目：左边分类，右边按分类分组的项目，顶上可按名称搜索；点“产品”切到产品页。
 */
public class ProjectAddFragment extends AddItemFragment<JsSubjectList, JsSubject> {

    private AddProjectAdapter projectAdapter;
    private ProjectCategoryAdapter categoryAdapter;

    public ProjectAddFragment() {
        super(R.id.add_tab_project_tv, R.id.add_tab_product_tv, "产品", new WorkEventType.OnProductSelect());
    }

    @Override
    protected void setAdapters(ListView categoryLv) {
        projectAdapter = new AddProjectAdapter(getActivity());
        itemElv.setAdapter(projectAdapter);
        categoryAdapter = new ProjectCategoryAdapter(getActivity());
        categoryLv.setAdapter(categoryAdapter);
        SearchProjectAdapter adapter = new SearchProjectAdapter(getActivity());
        adapter.setOnItemClickListener(onSearchPick);
        searchAdapter = adapter;
    }

    @Override
    protected JsSubjectList[] getLists() {
        return projectAdapter.getSubjectLists();
    }

    @Override
    protected String getName(JsSubject item) {
        return item.getName();
    }

    @Override
    protected void addItem(JsSubject item) {
        projectAdapter.addSubject(item);
    }

    @Override
    protected JsSubjectList[] fetchLists(Context context) throws NdException {
        return ApiManager.getInstance(context).fetchSubjectListsWithHot();
    }

    @Override
    protected void showLists(JsSubjectList[] lists) {
        projectAdapter.setSubjectLists(lists);
        categoryAdapter.setItems(Arrays.asList(lists));
        if (lists.length > 0) {
            categoryAdapter.selectById(lists[0].getId());
        }
    }

    public List<JsServicecombo> getSelectedServices() {
        return projectAdapter == null ? new ArrayList<JsServicecombo>() : projectAdapter.getSelectedCombos();
    }

    public void onEventMainThread(WorkEventType.OnProjectCategorySelect event) {
        itemElv.setSelectedGroup(event.index);
        categoryAdapter.selectById(projectAdapter.getSubjectLists()[event.index].getId());
    }
}
