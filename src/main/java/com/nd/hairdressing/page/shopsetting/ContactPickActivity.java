/*
 * Lets the user pick one contact. onCreate sets up the list and adapter, and GetContactListTask
 * loads the contacts in the background and fills the adapter. Tapping a row returns that Contact
 * under "VALUE" with RESULT_OK and closes the screen.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.dao.net.model.Contact;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.PingHeadFragmentActivity;
import com.nd.hairdressing.page.shopsetting.adapter.ContactAdapter;
import com.nd.hairdressing.util.NdTask;

import java.util.List;

public class ContactPickActivity extends PingHeadFragmentActivity implements AdapterView.OnItemClickListener {

	static class GetContactListTask extends NdTask {

		final ContactPickActivity activity;

		public GetContactListTask(ContactPickActivity activity, Context context) {
			super(context, R.string.loading);
			this.activity = activity;
		}

		@Override
		protected Object runTask(Object... args) {
			Object result = null;
			try {
				List<Contact> contactList = (List<Contact>) ApiManager.getInstance(context).fetchContacts(context);
				result = contactList;
			} catch (NdException e) {
				// The exception becomes the result instead of propagating out of the background
				// call.
				result = e;
				e.printStackTrace();
			}
			return result;
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void onResult(Object result) {
			// A null result leaves the list as it was.
			if (result != null) {
				List<Contact> list = (List<Contact>) result;
				activity.adapter.setItems(list);
			}
		}
	}

	final static class ViewHolder implements UnMixable {
		@ViewComponent(id = R.id.lv_list)
		ListView contactLv;

		final ContactPickActivity activity;

		ViewHolder(ContactPickActivity activity) {
			this.activity = activity;
		}
	}

	ViewHolder viewHolder = new ViewHolder(this);

	ContactAdapter adapter = null;

	private void loadContacts() {
		setTitleText("通讯录");
		new GetContactListTask(this, this).execute();
	}

	@Override
	protected UnMixable getViewInjectTarget() {
		return viewHolder;
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_contact_pick_list;
	}

	@Override
	public boolean isAlternateLayout() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter is created before loading starts, because onResult writes into it.
		adapter = new ContactAdapter(this);
		viewHolder.contactLv.setAdapter(adapter);
		viewHolder.contactLv.setOnItemClickListener(this);
		loadContacts();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		data.putExtra("VALUE", (Contact) parent.getItemAtPosition(position));
		setResult(RESULT_OK, data);
		// Closing through onBackPressed returns the result that was just set to the caller.
		onBackPressed();
	}

}
