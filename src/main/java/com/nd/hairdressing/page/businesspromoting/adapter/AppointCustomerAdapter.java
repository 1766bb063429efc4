/*
 * Adapter for an expandable list of customer groups with check boxes. It keeps the chosen
 * customers in a map keyed by customer id, and that map is not reset when the groups are replaced.
 * Callers seed the selection with setSelectedCustomers, supply groups with setGroups and read the
 * choice back with getSelectedCustomers; findCustomerPosition adds one customer to the selection
 * and locates it among the groups. Tapping a child row toggles that customer's id in the map and
 * redraws, so each check box is drawn from the map. A group whose customer list is null counts as
 * empty.
 */
package com.nd.hairdressing.page.businesspromoting.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.manager.model.JsAppointCustomerGroup;
import com.nd.hairdressing.theme.ThemeFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * @description: 锁定用户选择列表适配器
 */

public class AppointCustomerAdapter extends BaseExpandableListAdapter {
    /**
     * setGroups replaces this by reference. It starts empty, so the group count is zero before any
     * data arrives.
     */
    private List<JsAppointCustomerGroup> groups = new ArrayList<JsAppointCustomerGroup>();
    /**
     * Keyed by customer id, so a customer is held at most once even if added twice or listed in
     * several groups. Being a HashMap, it does not keep the order in which customers were picked.
     */
    Map<String, JsAppointCustomerGroup.JsCustomer> selectedCustomers = new HashMap<String, JsAppointCustomerGroup.JsCustomer>();

    /**
     * Builds a new list each call, in the map's iteration order, which need not match the order
     * the customers were picked or listed.
     */
    public ArrayList<JsAppointCustomerGroup.JsCustomer> getSelectedCustomers() {
        ArrayList<JsAppointCustomerGroup.JsCustomer> customerList = new ArrayList<JsAppointCustomerGroup.JsCustomer>();
        for (Entry<String, JsAppointCustomerGroup.JsCustomer> entry : selectedCustomers.entrySet()) {
            customerList.add(entry.getValue());
        }
        return customerList;
    }
    
    /**
     * Replaces the whole selection, and null leaves it empty. For duplicate ids the last customer
     * wins. It does not redraw, so the check boxes change only on the next refresh.
     */
    public void setSelectedCustomers(ArrayList<JsAppointCustomerGroup.JsCustomer> customers) {
        selectedCustomers.clear();
        if (customers == null) {
            return;
        }
        for (JsAppointCustomerGroup.JsCustomer customer : customers) {
            selectedCustomers.put(customer.getId(), customer);
        }
    }
    
    /**
     * Expects a non-null list, because getGroupCount calls size() on it.
     */
    public void setGroups(List<JsAppointCustomerGroup> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }
    
    /**
     * 将该customer加入已选，并查询其在列表中的位置，返回为数组{@code int[]{groupPosition, childPosition}}
     */
    public int[] findCustomerPosition(JsAppointCustomerGroup.JsCustomer customer) {
        // Adds the customer only if its id is not already present, so an object already stored is
        // kept.
        if (!this.selectedCustomers.containsKey(customer.getId())) {
            this.selectedCustomers.put(customer.getId(), customer);
        }
        
        // Defaults to {0, 0}, which is also the result for a customer found in no group. For
        // example, with groups A=[x, y] and B=[z], looking up z returns {1, 0}.
        int[] posi = new int[] {0, 0};
        for (int i = 0 ; i < this.groups.size() ; i++) {
            JsAppointCustomerGroup group = this.groups.get(i);
            ArrayList<JsAppointCustomerGroup.JsCustomer> customers = group.getCustomers();
            if (group.getCustomers() == null) {
                continue;
            }
            for (int j = 0; j < customers.size(); j++) {
                JsAppointCustomerGroup.JsCustomer c = customers.get(j);
                // Matches by id through StringUtil.isEqual. The first match wins if a customer is
                // listed in more than one group.
                if (StringUtil.isEqual(c.getId(), customer.getId())) {
                    posi[0] = i;
                    posi[1] = j;
                    return posi;
                }
            }
        }
        return posi;
    }
    
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        JsAppointCustomerGroup group = (JsAppointCustomerGroup) getGroup(groupPosition);
        // Assumes the group has a customer list; getChildrenCount reports 0 for a null list, so no
        // children are requested for it.
        return group.getCustomers().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        final JsAppointCustomerGroup.JsCustomer child = (JsAppointCustomerGroup.JsCustomer) getChild(groupPosition, childPosition);

        
        ChildViewHolder holder = null;
        // A new row is inflated and given an injected holder as its tag; a recycled row reuses the
        // holder already stored there.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.pb_appoint_customer_list_item,
                    null);
            holder = new ChildViewHolder();
            ViewInject.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        
        
        holder.checkCb.setButtonDrawable(ThemeFactory.getTheme().getCheckBoxDrawable());
        // The check state is set from the map on every bind, so a recycled row never keeps another
        // customer's state.
        holder.checkCb.setChecked(selectedCustomers.containsKey(child.getId()));
        holder.nameTv.setText(child.getName());
        holder.telephoneTv.setText(child.getMobile());
        // A missing value or the literal text "null" shows "无"; any other value is shown after the
        // "休眠" prefix.
        if (child.getHibernate() != null && !"null".equalsIgnoreCase(child.getHibernate())) {
            holder.statusTv.setText("休眠" + child.getHibernate());
        } else {
            holder.statusTv.setText("无");
        }
        
        // 点击切换选中状态
        convertView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The listener sits on the whole row and is bound to this child.
                // notifyDataSetChanged then redraws, and each check box is set again from the map.
                if (!selectedCustomers.containsKey(child.getId())) {
                    selectedCustomers.put(child.getId(), child);
                } else {
                    selectedCustomers.remove(child.getId());
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        JsAppointCustomerGroup group = (JsAppointCustomerGroup) getGroup(groupPosition);
        if (group.getCustomers() == null) {
            return 0;
        }
        return group.getCustomers().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        JsAppointCustomerGroup group = (JsAppointCustomerGroup) getGroup(groupPosition);
        ParentViewHolder parentViewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.pb_appoint_customer_list_group_item,
                    null);
            parentViewHolder = new ParentViewHolder();
            ViewInject.inject(parentViewHolder, convertView);
            convertView.setTag(parentViewHolder);
        } else {
            parentViewHolder = (ParentViewHolder) convertView.getTag();
        }

        // The arrow follows the group's expanded state and is set again on every bind.
        if (isExpanded) {
            parentViewHolder.groupArrowIv.setImageResource(R.drawable.pb_arrow_up);
        } else {
            parentViewHolder.groupArrowIv.setImageResource(R.drawable.pb_arrow_down);
        }
        parentViewHolder.titleTv.setText(group.getHibernate());
        // Shows the total that the group reports, not a count of its customer list.
        parentViewHolder.numTv.setText(group.getTotal() + "人");

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as not selectable, so the row's own click listener in getChildView does
        // the toggling.
        return false;
    }

    /**
     * ViewInject fills these fields from their ViewComponent ids once the row is inflated.
     */
    public class ParentViewHolder implements UnMixable {
        @ViewComponent(id = R.id.pb_tv_cus_appoint_customer_list_group_title)
        TextView titleTv;
        @ViewComponent(id = R.id.pb_tv_cus_appoint_customer_list_group_num)
        TextView numTv;
        @ViewComponent(id = R.id.pb_iv_cus_appoint_customer_list_group_arrow)
        ImageView groupArrowIv;
    }

    public class ChildViewHolder implements UnMixable {
        @ViewComponent(id = R.id.pb_cb_cus_appoint_customer_check)
        CheckBox checkCb;
        @ViewComponent(id = R.id.pb_tv_cus_appoint_customer_item_name)
        TextView nameTv;
        @ViewComponent(id = R.id.pb_tv_cus_appoint_customer_item_status)
        TextView statusTv;
        @ViewComponent(id = R.id.pb_tv_cus_appoint_customer_item_telephone)
        TextView telephoneTv;
    }
}
