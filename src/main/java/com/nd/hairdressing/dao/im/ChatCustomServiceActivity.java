/*
 * Shows the signed-in user's conversations with one custom-service channel as a list, with an
 * optional robot contact as a footer entry. initData reads the intent extras, and initViews starts
 * loader 0 and wires the list. The cursor loader feeds its rows to the adapter through
 * onLoadFinished and swapCursorAndUpdateEmpty. A content observer on the chat history URI restarts
 * the loader whenever history changes, so the list refreshes itself. Tapping a row opens
 * ChatHistoryActivity for that peer, a long press offers to delete the session, and an optional
 * menu item signs the user out and stops the chat service.
 */
package com.nd.hairdressing.dao.im;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.im.ui.ChatConversationAdapter;
import com.nd.hairdressing.module.chat.mochat.data.ChatHistoryProvider;
import com.nd.hairdressing.module.chat.mochat.data.parsers.cursor.mochat.MessageParser;
import com.nd.hairdressing.module.chat.mochat.data.parsers.cursor.mochat.MessageWithStateParser;
import com.nd.hairdressing.module.chat.mochat.data.types.MessageWithState;
import com.nd.hairdressing.module.chat.mochat.interfaces.parsers.json.GroupParser;
import com.nd.hairdressing.module.chat.mochat.interfaces.parsers.json.mochat.MessageSessionParser;
import com.nd.hairdressing.module.chat.mochat.interfaces.parsers.json.mochat.UserParser;
import com.nd.hairdressing.module.chat.mochat.interfaces.sync.MoChat;
import com.nd.hairdressing.module.chat.mochat.interfaces.sync.MoChatFactory;
import com.nd.hairdressing.module.chat.mochat.interfaces.sync.MoChatSession;
import com.nd.hairdressing.module.chat.mochat.interfaces.sync.MoChatSessionFactory;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.Group;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.Message;
import com.nd.hairdressing.module.chat.mochat.utils.MessageMaker;
import com.nd.hairdressing.util.AvatarLoader;
import com.nd.hairdressing.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatCustomServiceActivity extends ChatBaseActivity implements
		LoaderCallbacks, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	protected static final String TAG = ChatCustomServiceActivity.class
			.getName();
	/**
	 * Projection that ChatHistoryCursorLoader passes with its query; the adapter binds content and
	 * other_id from the returned rows.
	 */
	public static final String[] HISTORY_COLUMNS = new String[] { "_id",
			"content", "timestamp", "user_id", "other_id", "sender",
			"receiver", "state", "session" };
	
	/**
	 * Read from the custom_service_id extra in onCreate. onCreateLoader binds it as the
	 * communicate_id filter, so it has to be set before initLoader in initViews runs.
	 */
	private String customServiceId;

	/**
	 * Robot entry appended below the list. It is null when no extra_robot user was given, and it
	 * is shown only while the list has no rows.
	 */
	View footerView;
	/**
	 * Text shown in the robot footer, set in initData only when a robot user is given.
	 */
	String robotHint = "";
	String emptyHint = "";
	/**
	 * Set from extra_need_sign_out; onCreateOptionsMenu adds the sign-out menu only when it is
	 * true.
	 */
	boolean needSignOut = false;

	@Override
	protected void initViews() {
		// Loader id 0 is the only loader here; the history observer restarts this same id.
		getSupportLoaderManager().initLoader(0, null, this);
		// The footer is built only for a robot user, so with no robot the list has no footer.
		if (null != user) {
			footerView = getLayoutInflater().inflate(
					2130903269, null, false);
			{
				TextView txt = (TextView) footerView
						.findViewById(R.id.tv_date);
				txt.setText("");
				txt = (TextView) footerView
						.findViewById(R.id.tv_nickname);
				txt.setText(user.getNickname());
				txt = (TextView) footerView
						.findViewById(R.id.tv_message_content);
				txt.setText(robotHint);
			}
			// Tapping the footer starts the chat action inside this package, with the robot as the
			// sole receiver, and also passes the robot as extra_robot.
			footerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent cx = new Intent();
					cx.setAction(getString(R.string.hiard_chat));
					cx.addCategory(Intent.CATEGORY_DEFAULT);
					cx.setPackage(getApplicationContext().getPackageName());
					try {
						cx.putExtra("receivers",
								new JSONArray()
										.put(new UserParser().encodeUser(user))
										.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (null != user) {
						try {
							cx.putExtra("extra_robot",
									new UserParser().encodeUser(user)
											.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					startActivity(cx);
				}
			});
			// The footer is added before setAdapter, which older ListView versions require for
			// footers.
			getListView().addFooterView(footerView);
		}
		adapter = createAdapter();
		getListView().setAdapter(adapter);
		getListView().setOnItemClickListener(this);
		getListView().setOnItemLongClickListener(this);
	}

	@Override
	protected void initData() {
		setContentView(R.layout.activity_conversation);

		findViewById(R.id.btn_back)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		((TextView) findViewById(R.id.txt_activity_title))
				.setText("消息列表");
		Intent params = getIntent();
		// A robot user comes only from the extra_robot JSON. If parsing fails, the error is
		// printed and user is left unchanged.
		if (params.hasExtra("extra_robot")) {
			try {
				user = new UserParser().parseUser(new JSONObject(
						params.getStringExtra("extra_robot")));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The hint falls back to robot_default_tip only when a robot is given; without a
			// robot, robotHint stays empty.
			if (params.hasExtra("extra_robot_hint")) {
				robotHint = params.getStringExtra("extra_robot_hint");
			} else {
				robotHint = getString(R.string.robot_default_tip);
			}
		}
		if (params.hasExtra("extra_empty_hint")) {
			emptyHint = params.getStringExtra("extra_empty_hint");
		}
		if (params.hasExtra("extra_need_sign_out")) {
			needSignOut = params.getBooleanExtra("extra_need_sign_out", false);
		}
	}

	@Override
	protected SimpleCursorAdapter createAdapter() {
		// Only content and other_id are bound by column mapping. The cursor starts as null and
		// arrives through onLoadFinished.
		String[] from = new String[] { "content", "other_id" };
		int[] to = new int[] { R.id.tv_message_content, R.id.tv_nickname };
		ChatConversationAdapter localSimpleCursorAdapter = new ChatConversationAdapter(
				this, R.layout.chat_conversation_item, null, from, to, 0);
		return localSimpleCursorAdapter.setUser(user);
	}

	protected void registerChatService() {
		ChatServiceHair.start(this);
	}

	protected void unregisterChatService() {
		ChatServiceHair.shutdown(this);
	}

	MoChat moChat = MoChatFactory.getInstance();

	private ContentObserver historyObserver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		customServiceId = getIntent().getStringExtra("custom_service_id");		
		super.onCreate(savedInstanceState);
		AvatarLoader.getInstance().init();
		// Listens to the history URI and its descendants. Each change restarts loader 0, which
		// re-runs the grouped query and swaps the new cursor in.
		getContentResolver().registerContentObserver(
				ChatHistoryProvider.contentUri, true,
				historyObserver = new ContentObserver(new Handler()) {
					@Override
					public void onChange(boolean selfChange) {
						getSupportLoaderManager().restartLoader(0, null,
								ChatCustomServiceActivity.this);
						super.onChange(selfChange);
					}
				});
		// Starts the chat service when the screen is created; in this class it is shut down only
		// in the sign-out path of onMenuItemSelected.
		registerChatService();
	}

	@Override
	protected void onDestroy() {
		// Removes the observer created in onCreate so it stops restarting the loader once the
		// activity is gone.
		getContentResolver().unregisterContentObserver(historyObserver);
		super.onDestroy();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new ChatCustomServiceActivity$ChatHistoryCursorLoader(this,customServiceId);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (needSignOut) {
			getMenuInflater().inflate(R.menu.menu_chat_sign_out, menu);
			return true;
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Accepts positions from the header count up to the adapter count minus the header count,
		// then maps a list position to an adapter index. For example, with one header and five
		// rows, positions 1 to 3 pass and position 2 reads adapter index 1.
		if (position >= getListView().getHeaderViewsCount()
				&& position < adapter.getCount()
						- getListView().getHeaderViewsCount()) {
			Cursor ocs = (Cursor) adapter.getItem(position
					- getListView().getHeaderViewsCount());
			try {
				// Sets NORMAL on a freshly parsed MessageWithState object built from this row.
				new MessageWithStateParser().fromCursor(ocs).setState(
						MessageWithState.State.NORMAL);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				Message message = new MessageParser().fromCursor(ocs);
				Intent intent = new Intent(this, ChatHistoryActivity.class);
				try {
					// If this user sent the row's message, the receivers group becomes the chat
					// target; otherwise the sender alone does, so the history screen opens on the
					// other party.
					if (StringUtil.isEqual(message.getSender()
							.getId(), MessageMaker.getSelfId())) {
						intent.putExtra(
								"receivers",
								new GroupParser(new UserParser()).writeGroup(
										message.getReceivers()).toString());
					} else {
						intent.putExtra(
								"receivers",
								new JSONArray()
										.put(new UserParser().encodeUser(message
												.getSender())).toString());
					}
					if (null != user) {
						intent.putExtra("extra_robot",
								new UserParser().encodeUser(user).toString());
					}
					// The session extra is added only when the message carries a session.
					if (null != message.getSession()) {
						intent.putExtra(
								"session",
								new MessageSessionParser().encodeSession(
										message.getSession()).toString());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// Uses the same position bounds and index mapping as onItemClick.
		if (position >= getListView().getHeaderViewsCount()
				&& position < adapter.getCount()
						- getListView().getHeaderViewsCount()) {
			Cursor cs = (Cursor) adapter.getItem(position
					- getListView().getHeaderViewsCount());
			try {
				Message message = new MessageParser().fromCursor(cs);
				showDeleteDialog(message);
			} catch (JSONException e) {
				LogUtil.logVerbose(e.getMessage());
			}
		}
		// Returns false, so the long press is not reported as consumed.
		return false;
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		swapCursorAndUpdateEmpty(loader, (Cursor) data);
	}

	@Override
	public void onLoaderReset(Loader loader) {
		adapter.swapCursor(null);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Sign-out runs only when the sign-out item is picked and a session is logged in. It then
		// clears the session, stops the chat service and returns RESULT_OK to the caller.
		if (item.getItemId() == R.id.chat_sign_out && moChatSession.isLoggedIn()) {
			moChatSession.clear(this);
			unregisterChatService();
			setResult(RESULT_OK);
			finish();
		}
		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * Shared session instance that the sign-out handler checks and clears.
	 */
	MoChatSession moChatSession = MoChatSessionFactory.getInstance();

	public void swapCursorAndUpdateEmpty(Loader<Cursor> loader, Cursor cursor) {
		adapter.swapCursor(cursor);
		View emptyView = findViewById(R.id.viewEmptyPage);
		View viewContent = findViewById(R.id.rlContent);
		// The empty page replaces the content only when there are no rows and no robot; with a
		// robot, the footer stands in for the empty state.
		if (adapter.getCount() == 0 && null == user) {
			viewContent.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			viewContent.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
		// The footer is visible only while the adapter has zero rows. For example, once a load
		// delivers one row, the footer hides.
		if (null != footerView) {
			if (0 == adapter.getCount()) {
				footerView.setVisibility(View.VISIBLE);
			} else {
				footerView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On each return, counts the messages exchanged with the robot and hides the footer when
		// the count is above zero. This relies on footerView having been built in initViews for
		// the same non-null user.
		if (null != user) {
			Group list = new Group();
			list.add(user);
			if (MessageMaker.countMessages(this, list) > 0) {
				footerView.setVisibility(View.GONE);
			} else {
				footerView.setVisibility(View.VISIBLE);
			}
		}
	}

	void showDeleteDialog(final Message message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.im_are_you_sure_delete_all_about_the_session);
		builder.setCancelable(true);
		builder.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						// Confirming passes the long-pressed message to
						// MessageMaker.deleteSession; Cancel or the back key only closes the
						// dialog.
						MessageMaker.deleteSession(ChatCustomServiceActivity.this,
								message);
					}
				});
		builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.create().show();

	}
}
