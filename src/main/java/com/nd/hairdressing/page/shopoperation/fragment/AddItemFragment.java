package com.nd.hairdressing.page.shopoperation.fragment;

import android.content.Context;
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
import com.nd.hairdressing.common.base.BasePageAdapter;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.util.NdTask;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 开单加项目、加产品两页共有的：左边分类，右边按分类(L)分组的项(T)，顶上可按名称搜索；点另一页的页签切过去。
 */
public abstract class AddItemFragment<L extends List<T>, T> extends Fragment {

    private final int tabId;
    private final int otherTabId;
    private final String otherName;
    private final Object otherTabEvent;
    protected ExpandableListView itemElv;
    protected BasePageAdapter<T> searchAdapter;
    private ListView searchLv;
    private EditText searchEt;
    private TextView otherTabTv;

    /** 搜索结果点一行：加上这一项，退出搜索 */
    protected final AdapterView.OnItemClickListener onSearchPick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            addItem(searchAdapter.getItem(position));
            searchEt.setText("");
        }
    };

    /** tabId 本页的页签；otherTabId、otherName 另一页的页签与名字，点它时发 otherTabEvent */
    protected AddItemFragment(int tabId, int otherTabId, String otherName, Object otherTabEvent) {
        this.tabId = tabId;
        this.otherTabId = otherTabId;
        this.otherName = otherName;
        this.otherTabEvent = otherTabEvent;
    }

    /** 建分组列表(itemElv)、分类列表(categoryLv)与搜索列表(searchAdapter，点一行交给 onSearchPick)的 adapter */
    protected abstract void setAdapters(ListView categoryLv);

    protected abstract L[] getLists();

    protected abstract String getName(T item);

    protected abstract void addItem(T item);

    /** 从服务器取分组(含“热销”) */
    protected abstract L[] fetchLists(Context context) throws NdException;

    /** 分组交给分组列表与分类列表，选中第一个分类 */
    protected abstract void showLists(L[] lists);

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
        ((TextView) view.findViewById(tabId)).setSelected(true);
        otherTabTv = (TextView) view.findViewById(otherTabId);
        otherTabTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(otherTabEvent);
            }
        });
        itemElv = (ExpandableListView) view.findViewById(R.id.add_elv);
        setAdapters((ListView) view.findViewById(R.id.add_category_lv));
        searchLv = (ListView) view.findViewById(R.id.add_search_lv);
        searchLv.setAdapter(searchAdapter);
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
        new LoadTask().execute();
        return view;
    }

    private void search(String keyword) {
        List<T> found = new ArrayList<T>();
        if (!TextUtils.isEmpty(keyword)) {
            for (L list : getLists()) {
                for (T item : list) {
                    if (getName(item) != null && getName(item).contains(keyword)) {
                        found.add(item);
                    }
                }
            }
        }
        searchAdapter.setItems(found);
        searchLv.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
        itemElv.setVisibility(TextUtils.isEmpty(keyword) ? View.VISIBLE : View.GONE);
    }

    /** 另一页已选的个数，标在它的页签上 */
    public void setOtherSelectedCount(int count) {
        if (otherTabTv != null) {
            otherTabTv.setText(count > 0 ? otherName + "(" + count + ")" : otherName);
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

    class LoadTask extends NdTask {

        LoadTask() {
            super(getActivity(), R.string.msg_loading);
        }

        @Override
        protected Object runTask(Object... params) {
            try {
                return fetchLists(context);
            } catch (NdException e) {
                return e;
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onResult(Object result) {
            L[] lists = (L[]) result;
            showLists(lists);
            for (int i = 0; i < lists.length; i++) {
                itemElv.expandGroup(i);
            }
        }
    }
}
