/*
 * Shows one chat conversation: it lists the stored messages for a group of receivers and sends new
 * text messages through a bound chat service. initData reads the receivers, an optional session,
 * robot user and options from intent extras. A cursor loader then reads history filtered by user
 * id, communicate id and a receiver key, and a content observer restarts that loader whenever the
 * provider changes. Each outgoing message is saved first as SENDING or FAIL, then handed to a
 * background looper thread, which calls the service and on error saves FAIL and shows a toast on
 * the UI thread. The service is bound in onStart and unbound in onStop.
 */
package com.nd.hairdressing.dao.im;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.dao.im.ui.ChatHistoryAdapter;
import com.nd.hairdressing.dao.net.model.JsWorker;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.module.chat.mochat.IChatService;
import com.nd.hairdressing.module.chat.mochat.data.ChatHistoryProvider;
import com.nd.hairdressing.module.chat.mochat.data.ChatHistoryTable;
import com.nd.hairdressing.module.chat.mochat.data.parsers.cursor.mochat.MessageWithStateParser;
import com.nd.hairdressing.module.chat.mochat.data.types.MessageWithState;
import com.nd.hairdressing.module.chat.mochat.data.types.MessageWithState.State;
import com.nd.hairdressing.module.chat.mochat.interfaces.parsers.json.GroupParser;
import com.nd.hairdressing.module.chat.mochat.interfaces.parsers.json.mochat.MessageSessionParser;
import com.nd.hairdressing.module.chat.mochat.interfaces.parsers.json.mochat.UserParser;
import com.nd.hairdressing.module.chat.mochat.interfaces.sync.MoChat;
import com.nd.hairdressing.module.chat.mochat.interfaces.sync.MoChatFactory;
import com.nd.hairdressing.module.chat.mochat.interfaces.sync.MoChatSessionFactory;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.Group;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.Message;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.MessageSession;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.User;
import com.nd.hairdressing.module.chat.mochat.utils.AbstractChatService.ChatServiceBinder;
import com.nd.hairdressing.module.chat.mochat.utils.MessageMaker;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.AvatarLoader;
import com.nd.hairdressing.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatHistoryActivity extends ChatBaseActivity implements LoaderManager.LoaderCallbacks,
        AdapterView.OnItemLongClickListener, TextView.OnEditorActionListener {

    protected static final String TAG = ChatHistoryActivity.class.getName();

    /**
     * Parsed from the receivers extra in initData; it is used for the title, the loader's receiver
     * key, marking messages read, and addressing new messages.
     */
    protected Group<User> receivers;

    /**
     * Set only when the option extra holds valid JSON; otherwise it stays null.
     */
    protected JSONObject options;

    /**
     * 聊天服务接口
     * 
     * @see IChatService
     */
    protected IChatService chatService;

    /**
     * 聊天系统
     * 
     * @see MoChat
     */
    protected MoChat moChat = MoChatFactory.getInstance();

    /**
     * 会话
     */
    protected MessageSession session;

    /**
     * Set true by bindChatService and cleared in onStop after unbinding, so unbindService runs at
     * most once per bind.
     */
    protected boolean serviceBound = false;

    /**
     * When connected, it hands the service the receivers group and clears the notification; onStop
     * later passes null to onGroupChanged.
     */
    protected ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
                ChatServiceBinder binder = (ChatServiceBinder) service;
                chatService = binder.getService();
                chatService.onGroupChanged(receivers);
                cancelNotification();
                // Also set by bindChatService, so onStop unbinds even if the activity stops before
                // the connection is made.
                serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // processMessage checks chatService for null, so messages sent after a disconnect end
            // up saved as FAIL.
            chatService = null;
        }
    };

    /**
     * Needs a layout containing root_rly to be set first; initData is the code here that calls
     * setContentView.
     */
    private void applyBackground() {
        // 应用背景
        View thisFragment = findViewById(R.id.root_rly);
        thisFragment.setBackgroundResource(ThemeFactory.getInstance().getBackgroundResId());
    }

    /**
     * Organization id of the session as a string, or "0" when no session was given; it is a
     * selection argument of the history query.
     */
    private String communicateId;

    protected void bindChatService() {
        ChatServiceHair.bind(this, serviceConnection);
        serviceBound = true;
    }

    /**
     * Runs after every load, so each provider change marks the conversation read again. It scrolls
     * to the last row because the loader sorts oldest first, so the newest message is shown.
     */
    public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {
        Log.i(TAG, "onLoadFinished()");
        adapter.swapCursor(cursor);
        getListView().setSelection(getListView().getCount() - 1);
        MessageMaker.markAsRead(this, receivers, communicateId);
    }

    /**
     * Empty input is ignored. The field is cleared before dispatch, and the session is attached
     * only when initData parsed one.
     */
    void sendFromInput(TextView chatInput) {
        String s = chatInput.getText().toString();
        if (TextUtils.isEmpty(s))
            return;
        chatInput.setText("");
        Message message = MessageMaker.forReceivers(receivers).createTextMessage(s);
        if (session != null) {
        	message.setSession(session);
        }
        dispatchMessage(message);
    }

    /**
     * 弹出重发对话框
     */
    void showResendDialog(final MessageWithState msgws) {
        final String rsnd = getString(R.string.abs_chat_resend);
        final ArrayList<String> list = new ArrayList<String>();
        // Only a message in FAIL state gets the resend item; for any other state the list stays
        // empty and no dialog opens.
        if (msgws.getState() == State.FAIL) {
            list.add(rsnd);
        }

        if (list.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.abs_chat_title);
            builder.setItems(list.toArray(new String[list.size()]),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The chosen item is matched by its text against the resend label;
                            // resending saves the same message again as SENDING and queues it.
                            if (list.get(which).equals(rsnd)) {
                                // 重发
                                dispatchMessage(msgws.getMessage());
                            }
                        }
                    });
            builder.setCancelable(true);
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // void
                }
            });
            AlertDialog dlg = builder.create();
            dlg.show();
        }
    }

    /**
     * Saves the message before sending so it appears in the list at once. If the worker thread has
     * no handler yet (it is created inside run), the message is stored as FAIL and never queued.
     * Otherwise it is stored as SENDING and posted with what 0 and the message as obj.
     */
    void dispatchMessage(Message message) {
        if (messageThread == null || messageThread.handler == null) {
            MessageMaker.saveMessage(this,
                    new MessageWithState(message).setState(State.FAIL));
        } else {
            MessageMaker.saveMessage(this,
                    new MessageWithState(message).setState(State.SENDING));
            messageThread.handler.obtainMessage(0, message).sendToTarget();
        }
    }

    /**
     * Created and started in onCreate, and asked to stop in onDestroy through quitLooper.
     */
    MessageThread messageThread;

    /**
     * Looper thread that performs the sends, keeping the service call off the UI thread. handler
     * and looper are volatile because run writes them on this thread while the UI thread reads
     * them.
     */
    static class MessageThread extends Thread {

        public volatile Handler handler;
        public volatile Looper looper;
        /**
         * Guarded by this thread object's monitor; it records a quit request that arrives before
         * the looper exists.
         */
        private boolean quitRequested;
        final ChatHistoryActivity activity;

        MessageThread(ChatHistoryActivity activity) {
            super();
            this.activity = activity;
        }

        /**
         * If this runs before run has stored the looper, only the flag is set, and run quits the
         * looper right after creating it, so the thread still ends.
         */
        private synchronized void quitLooper() {
            quitRequested = true;
            if (looper != null) {
                looper.quit();
            }
        }

        /**
         * Runs on the worker thread. A missing service or any exception from the send leads to a
         * FAIL save on the UI thread; on success this method writes no new state.
         */
        void processMessage(Message message) {
            if (activity.chatService != null) {
                try {
                    activity.sendToChatService(message);
                } catch (Exception e) {
                    // 发送失败
                    postSendFailure(message);
                }
            } else {
                postSendFailure(message);
            }
        }

        void postSendFailure(final Message message) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MessageMaker.saveMessage(
                            activity,
                            new MessageWithState(message).setState(MessageWithState.State.FAIL));
                    Toast.makeText(activity, R.string.abs_chat_send_msg_fail, Toast.LENGTH_LONG).show();
                }
            });
        }

        @Override
        public void run() {
            // Thread.run does nothing here because no Runnable was passed to the constructor.
            super.run();
            Looper.prepare();

            this.handler = new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    super.handleMessage(msg);
                    Message message = (Message) msg.obj;
                    processMessage(message);
                }
            };
            // Storing the looper and checking the flag under the same lock as quitLooper covers
            // the case where onDestroy runs between Looper.prepare and this point.
            synchronized (this) {
                looper = Looper.myLooper();
                if (quitRequested) {
                    looper.quit();
                }
            }

            // Blocks here, handling queued messages until the looper is quit.
            Looper.loop();
        }
    }

    /**
     * Builds a JSON array of receiver ids. When a current worker exists, it overwrites the sender
     * nickname with the worker's nickname, or with the real name if the nickname is empty; if both
     * are empty, the sender is left unchanged.
     */
    protected void sendToChatService(Message message) {
        if (chatService != null) {
            JSONArray receivers = new JSONArray();
            for (User receiver : message.getReceivers()) {
                receivers.put(receiver.getId());
            }
            JsWorker worker = ApiManager.getInstance(this).getCurrentWorker();
            if(worker!=null) {
                String nick = worker.getNickName();
                if(TextUtils.isEmpty(nick)) {
                    nick = worker.getRealname();
                }
                if(!TextUtils.isEmpty(nick)) {
                    message.getSender().setNickname(nick);
                }
            }
            chatService.onMessageReceived(message, receivers);
        }
    }

    @Override
    protected SimpleCursorAdapter createAdapter() {
        // The content column fills the message text view and other_id fills the date view. The
        // adapter starts with a null cursor until onCursorLoaded supplies one, and user may be the
        // robot that initData parses from extra_robot.
        String[] from = new String[] { "content",
                "other_id" };
        int[] to = new int[] { R.id.chat_content_tv, R.id.chat_date_tv };
        SimpleCursorAdapter curAdapter = new ChatHistoryAdapter(this, R.layout.abs_chat_message_sent, null, from,
                to, 0).setUser(user);
        return curAdapter;
    }

    @Override
    protected void initData() {
    	try {
			// A malformed receivers extra ends in IllegalStateException, because the title, the
			// query and sending all depend on the receivers.
			receivers = new GroupParser<User>(new UserParser())
					.readGroup(new JSONArray(getIntent().getStringExtra("receivers")));
		} catch (JSONException e) {
			e.printStackTrace();
			throw new IllegalStateException("需要有接收者信息");
		}

		// 会话ID
		if (getIntent().hasExtra("session")) {
			// The session, extra_robot and option extras are optional; a JSON error is only
			// printed and leaves the field unchanged.
			try {
				MessageSessionParser pr = new MessageSessionParser();
				session = pr.parseSession(new JSONObject(getIntent()
						.getStringExtra("session")));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		//设置机器人
		if(getIntent().hasExtra("extra_robot")){
			 try {
				 UserParser pr = new UserParser();
				 user = pr.parseUser(new JSONObject(getIntent().getStringExtra("extra_robot")));
			 } catch (JSONException e) {
				 e.printStackTrace();
			 }
		}
		// option
		if (getIntent().hasExtra("option")) {
			try {
				options = new JSONObject(getIntent().getStringExtra("option"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
        setContentView(R.layout.activity_mochat);

        TextView name = (TextView) findViewById(R.id.chat_title_tv);
        // The title is the avatar loader's name for the first receiver when it can set one.
        // Otherwise it is built by makeTitle with a fallback string holding the first receiver's
        // id, or 0 for an empty group.
        if(receivers.size()>0){
        	if(!AvatarLoader.getInstance().loadName(this, String.valueOf(receivers.get(0).getId()),null, name)){
        		name.setText(MessageMaker.makeTitle(receivers,
                        getString(R.string.abs_chat_titile, receivers.get(0).getId())));
        	}
        }else{
        	name.setText(MessageMaker.makeTitle(receivers,
                    getString(R.string.abs_chat_titile, 0)));
        }
        

        communicateId = "0";
        // Without a session the default "0" stays, so the query always has a communicate id to
        // match.
        if (session != null) {
            communicateId = String.valueOf(session.getOrganization().getId());
        }

        // back key
        View back = findViewById(R.id.back_ib);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final TextView inputTv = ((TextView) findViewById(R.id.input_msg));
        inputTv.setOnEditorActionListener(this);
        findViewById(R.id.send_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendFromInput(inputTv);
            }
        });
    }

    private ContentObserver historyObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Handler is created on the main thread, so onChange and the loader restart run there.
        // notifyForDescendants is true, so any change under the provider URI, including the saves
        // from dispatchMessage, reloads the list.
        historyObserver = new ContentObserver(new Handler()) {
                    @Override
                    public void onChange(boolean selfChange) {
                        getSupportLoaderManager().restartLoader(0, null,
                                ChatHistoryActivity.this);
                        super.onChange(selfChange);
                    }
                };
        getContentResolver().registerContentObserver(ChatHistoryProvider.contentUri,
                true, historyObserver);

        // The thread's handler exists only once run has executed; a message dispatched before that
        // is saved as FAIL.
        messageThread = new MessageThread(this);
        messageThread.start();
        applyBackground();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Log.i(TAG, "onCreateLoader()");
        // The user id, receiver key and communicate id each fall back to an empty string when
        // unavailable, so the loader always gets non-null selection arguments.
        String userId = null;
        try {
            userId = String.valueOf(MoChatSessionFactory.getSession().getUser().getId());
        } catch (Exception e) {
        	LogUtil.logVerbose(e.getMessage());
        }
        if (userId == null)
            userId = "";
        String receiverKey = null;
        try {
            receiverKey = MessageMaker.getReceiverId(receivers);
        } catch (Exception e) {
        	LogUtil.logVerbose(e.getMessage());
        }
        if (receiverKey == null)
            receiverKey = "";
        String communicateId = this.communicateId == null ? "" : this.communicateId;
        return new ChatHistoryCursorLoader(communicateId, receiverKey, userId,
                ChatHistoryActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops provider changes from restarting the loader of a destroyed activity.
        // Quitting the looper drops any messages still queued on the worker thread.
        if (historyObserver != null) {
            getContentResolver().unregisterContentObserver(historyObserver);
        }
        if (messageThread != null) {
            messageThread.quitLooper();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Log.i(TAG, "onEditorAction: " + actionId);
        boolean ret = false;
        // Only the IME send action sends; returning false for other actions lets the default
        // handling continue.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            // send
            sendFromInput(v);
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        boolean ret = true;
        if (position < getListView().getHeaderViewsCount()
                && position > adapter.getCount()
                        - getListView().getHeaderViewsCount()) {
            ret = false;
        } else {
            // List positions count header views, so the header count is subtracted to reach the
            // adapter row. The row is parsed into a message with its state, and a parse error is
            // only printed.
            Cursor c = (Cursor) adapter.getItem(position
                    - getListView().getHeaderViewsCount());
            try {
                MessageWithState msgws = new MessageWithStateParser()
                        .fromCursor(c);
                showResendDialog(msgws);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ret = true;
        }

        return ret;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The raw LoaderCallbacks signature forces this cast; this activity's loader yields
        // cursors.
        onCursorLoaded(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        Log.i(TAG, "onLoaderReset()");
        // Detaches the cursor before the loader releases it, so the list stops reading from it.
        adapter.swapCursor(null);
    }

    void cancelNotification() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Called from onServiceConnected, so opening the chat clears the notification with this
        // id.
        nm.cancel(101118);
    }

    @Override
    protected void onStart() {
        super.onStart();
        bindChatService();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the group handed to the service in onServiceConnected. The serviceBound check
        // keeps unbindService from running without a matching bind.
        if (chatService != null) {
            chatService.onGroupChanged(null);
        }
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    @Override
    protected void initViews() {
        // Long clicks on rows go to onItemLongClick, which may open the resend dialog.
        getSupportLoaderManager().initLoader(0, null, this);
        adapter = createAdapter();
        this.getListView().setAdapter(adapter);
        getListView().setOnItemLongClickListener(this);
    }

    /**
     * Queries withUri with the receiver key appended as a path segment, selecting rows whose
     * user_id and communicate_id equal the given values. Rows are sorted by ascending timestamp,
     * so the newest comes last, where onCursorLoaded scrolls.
     */
    static final class ChatHistoryCursorLoader extends CursorLoader {

        public ChatHistoryCursorLoader(String communicateId, String receiverKey,
                String userId, Context context) {
            super(context, Uri.parse(ChatHistoryProvider.withUri + "/"
                    + receiverKey), ChatHistoryTable.COLUMNS, "user_id"
                    + "=? and "
                    + "communicate_id"
                    + "=?", new String[] { userId,
                    communicateId }, "timestamp" + " ASC ");
        }

    }
}
