/*
 * Runs an Android service that connects the chat session to a push service: it subscribes the
 * session token to the "hair" and "hair_b" businesses and registers itself as the push callback.
 * Outgoing messages are published, and each one gets a 40-second timer that marks it FAIL unless a
 * result arrives first. Incoming payloads arrive through onMessage (stored UNREAD), onNotify
 * (NORMAL) and onStatus (FAIL). Each passes verifyToken and isPlainText, then goes to handleText
 * and handleTextMessage, which store chat messages or hand other kinds to an INotifyProcessor. The
 * static pendingTimers map, the receivers group and subscribeCache are the state these paths
 * share.
 */
package com.nd.hairdressing.dao.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.module.chat.mochat.data.types.MessageWithState;
import com.nd.hairdressing.module.chat.mochat.interfaces.parsers.json.mochat.BodyParser;
import com.nd.hairdressing.module.chat.mochat.interfaces.sync.MoChatSession;
import com.nd.hairdressing.module.chat.mochat.interfaces.sync.MoChatSessionFactory;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.Group;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.Body;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.Message;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.User;
import com.nd.hairdressing.module.chat.mochat.utils.AbstractChatService;
import com.nd.hairdressing.module.chat.mochat.utils.MessageMaker;
import com.nd.hairdressing.module.push.IMomoCallback;
import com.nd.hairdressing.module.push.helpers.PushServiceBinder;
import com.nd.hairdressing.module.push.proxy.parsers.json.SMSPSubscribeParser;
import com.nd.hairdressing.module.push.proxy.types.SMSPBusiness;
import com.nd.hairdressing.module.push.proxy.types.SMSPSubscribe;
import com.nd.hairdressing.module.push.utils.android.DeviceUtil;
import com.nd.hairdressing.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatServiceHair extends AbstractChatService implements
		IMomoCallback {

	final static String TAG = ChatServiceHair.class.getName();

	private final IBinder binder = new ChatServiceBinder(this);
	/**
	 * Its token gates every subscribe and publish, and it is the value incoming meta must carry to
	 * pass verifyToken.
	 */
	MoChatSession session = MoChatSessionFactory.getSession();
	/**
	 * True once this service is added as a push callback; mainServiceReceiver resets it so the
	 * callback is added again.
	 */
	boolean subscribed = false;
	/**
	 * Built without a Looper argument, so storage, FAIL marking and toasts posted here run on the
	 * thread that constructed the service.
	 */
	Handler handler = new Handler();

	/**
	 * Static counters that go up only for UNREAD notifications of these two kinds; nothing in this
	 * class resets them.
	 */
	public static int reservationGenCount = 0;
	public static int transactionFeedbackCount = 0;

	/**
	 * Each startService call reaches onStart, and a first one also reaches onCreate; both of these
	 * call subscribe.
	 */
	public static void start(Context context) {
		Intent i = new Intent();
		i.setClass(context, ChatServiceHair.class);

		context.startService(i);
	}

	public static void bind(Context context, ServiceConnection c) {
		Intent i = new Intent();
		i.setClass(context, ChatServiceHair.class);

		// BIND_AUTO_CREATE creates the service, and so runs onCreate, if it is not already
		// running.
		context.bindService(i, c, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Parses body with BodyParser. A Message is stored with its state on the handler thread, while
	 * a Body.Unknown is routed by its "kind" field to NotifyProcessFactory.
	 */
	private void handleTextMessage(String body, long timestamp,
			final MessageWithState.State state) {
		Log.i(this.TAG, "onTextMessage:" + body);

		try {
			Body parsedBody = new BodyParser().parseBody(new JSONObject(body));

			if (parsedBody instanceof Message) {
				final Message message = (Message) parsedBody;
				// Any payload carrying this message id counts as a send result: removing and
				// cancelling its timer keeps the 40-second timeout from later overwriting the
				// stored state with FAIL.
				Timer pending = pendingTimers.remove(message.getId());
				if (pending != null) {
					pending.cancel();
				}
				message.setTimestamp(timestamp);

				handler.post(new Runnable() {
					@Override
					public void run() {
						storeMessage(message, state);
					}
				});

			} else if (parsedBody instanceof Body.Unknown) {
				Body.Unknown unknown = (Body.Unknown) parsedBody;
				// optString returns "" for a missing kind, so the equals calls below never see
				// null.
				String kind = unknown.getJson().optString("kind");
				INotifyProcessor processor = NotifyProcessFactory
						.getProcessor(kind);
				if (processor != null) {
					if (state == MessageWithState.State.UNREAD) {
						if (kind.equals("reservation_gen")) {
							reservationGenCount++;
						} else if (kind.equals("transaction_feedback")) {
							transactionFeedbackCount++;
						}
					}
					// The processor receives the "data" field as a string, which is "" when the
					// field is absent.
					processor.process(this, unknown.getJson().optString("data"));
				}
			} else {
				Log.i(TAG, "not msg: " + parsedBody.getClass().getName());
			}

		} catch (JSONException e) {
			// Malformed body JSON is logged and dropped; nothing is stored or dispatched.
			e.printStackTrace();
		}
	}

	public static void shutdown(Context context) {
		Intent i = new Intent();
		i.setClass(context, ChatServiceHair.class);
		// onStart checks for this action; the service subscribes first and then unsubscribes and
		// stops.
		i.setAction("com.nd.hairdressing.modular.chat.mochat.chatservice.shutdown");

		context.startService(i);
	}

	void subscribe() {
		MoChatSessionFactory.getSession().load(this);

		// Without a network it returns before adding the callback, so subscribed stays false and a
		// later call tries again.
		if (!DeviceUtil.isNetworkAvailable(this)) {
			return;
		}

		// Adds the callback only once per reset of subscribed, so repeated onStart calls do not
		// register it twice.
		if (!subscribed) {
			PushServiceBinder.initInstance(this, "YOUR_PUSH_APP_ID")
					.addCallback(this);
			subscribed = true;
		}
		if (!TextUtils.isEmpty(session.getToken())) {
			JSONArray subscribe = getSubscribe2();
			Log.i(this.TAG, "onStart: Subscribe: " + subscribe.toString());
			PushServiceBinder.getInstance().subscribe(subscribe);
		} else {
			Log.i(this.TAG, "onStart: Subscribe: session empty.");
		}

	}

	/**
	 * Group from the latest onGroupChanged call; storeMessage compares its receiver id with a
	 * message's sender, and null means no such match.
	 */
	private Group<User> receivers;

	@Override
	public void onGroupChanged(Group<User> receivers) {
		this.receivers = receivers;
		if (receivers != null) {
			Log.i(ChatServiceHair.TAG,
					"setReceivers();" + MessageMaker.getReceiverId(receivers));
		} else {
			Log.i(ChatServiceHair.TAG, "setReceivers(); empty.");

		}
	}

	/**
	 * Example: an UNREAD message from sender 42 while getReceiverId(receivers) returns "42" is
	 * saved as NORMAL. From sender 7 it stays UNREAD. NORMAL and FAIL inputs are saved unchanged.
	 */
	void storeMessage(Message message, MessageWithState.State state) {

		Log.i(ChatServiceHair.TAG, "text message storeing");

		boolean isUnread = state == MessageWithState.State.UNREAD;
		boolean hasReceivers = receivers != null;
		boolean chatting = isUnread && hasReceivers
				&& String.valueOf(message.getSender().getId()).equals(MessageMaker.getReceiverId(receivers));

		Log.i(ChatServiceHair.TAG, "isUnread: " + isUnread + " hasReceivers: "
				+ hasReceivers + " chatting: " + chatting);

		if (chatting) {
			MessageMaker.saveMessage(this,
					new MessageWithState(message).setState(MessageWithState.State.NORMAL));
		} else {
			MessageMaker.saveMessage(this, new MessageWithState(message).setState(state));
		}

		Log.i(ChatServiceHair.TAG, "text message stored");

	}

	/**
	 * Static and keyed by message id: onMessageReceived puts a timer, handleTextMessage removes it
	 * when a result arrives, and the timeout task removes its own.
	 */
	static volatile ConcurrentHashMap<String, Timer> pendingTimers = new ConcurrentHashMap<String, Timer>();

	/**
	 * Sends a chat message. The meta carries contentType text/plain, so the push service's echo
	 * passes isPlainText, and the ids are sent as {"id": ids}.
	 */
	@Override
	public void onMessageReceived(final Message message, JSONArray ids) {

		JSONObject meta = new JSONObject();
		try {
			meta.put("contentType", "text/plain");
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		try {
			String body = new BodyParser().encodeBody(message).toString();
			Log.i(TAG, "sendMessage: " + body);

			Log.i(TAG, "sendMessage: " + message.getId());
			final Timer timer = new Timer();
			// A resend replaces the timer of the earlier send, which must not fail it later.
			Timer earlier = pendingTimers.put(message.getId(), timer);
			if (earlier != null) {
				earlier.cancel();
			}
			// The timer is scheduled whether or not a network is found; without one the message is
			// saved as FAIL at once, and the timer stays pending.
			boolean hasNetwork = DeviceUtil.getActiveNetworkName(this) != null;
			// marks the message as failed unless a send result cancels this timer first
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					Log.w(TAG, "sendMessage(); timeout!." + message.getId());
					handler.post(new Runnable() {
						public void run() {
							MessageMaker.saveMessage(ChatServiceHair.this, new MessageWithState(
									message).setState(MessageWithState.State.FAIL));
						}
					});
					pendingTimers.remove(message.getId());
					// Cancelling from inside its own task ends this Timer's background thread
					// after the task returns.
					timer.cancel();
				}
			}, 40000L);
			if (hasNetwork) {

				// Arguments in order: app id, the session token, the meta JSON, the receiver ids
				// JSON and the encoded body bytes.
				PushServiceBinder.getInstance().publish(
						"YOUR_PUSH_APP_ID",
						session.getToken(),
						meta.toString(),
						new JSONObject().put("id", ids).toString(),
						body.getBytes());
			} else {
				handler.post(new Runnable() {
					public void run() {
						MessageMaker.saveMessage(ChatServiceHair.this, new MessageWithState(message)
								.setState(MessageWithState.State.FAIL));
						Toast.makeText(ChatServiceHair.this, getString(R.string.toast_network_none),
								Toast.LENGTH_SHORT).show();
					}
				});
			}

		} catch (JSONException e) {
			// An encoding failure here happens before the timer is created, so the message is
			// neither sent nor marked FAIL.
			e.printStackTrace();
		}

	}

	@Override
	public void onMessage(String from, byte body[]) {
		Log.i(ChatServiceHair.TAG, "onMessage:" + from);
		Log.i(ChatServiceHair.TAG, "onMessage:" + session.getUser().getId());

		if (!verifyToken(from) || !isPlainText(from)) {
			return;
		}
		handleText(from, body, MessageWithState.State.UNREAD);

	}

	/**
	 * Reads timestamp from the meta and uses 0 when it is absent. The body bytes are decoded with
	 * the platform default charset.
	 */
	void handleText(String from, byte body[], MessageWithState.State state) {
		try {
			JSONObject meta = new JSONObject(from);
			String before = new String(body);
			Log.i(ChatServiceHair.TAG, "onText: " + before);
			long timestamp = 0;
			if (meta.has("timestamp")) {
				timestamp = meta.getLong("timestamp");
			}
			handleTextMessage(new String(body), timestamp, state);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected boolean verifyToken(String message) {
		String token = "";
		try {
			token = new JSONObject(message).optString("token");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(token)) {
			Log.w(ChatServiceHair.TAG, "no token found!!");
			return false;
		}
		if (!token.equals(session.getToken())) {

			Log.w(ChatServiceHair.TAG, "token not equal!!");
			return false;
		}

		return true;
	}

	/**
	 * Static copy of the last array built by getSubscribe2, so autoUnSubscribe2 can undo exactly
	 * that subscription.
	 */
	private static volatile JSONArray subscribeCache = null;

	void autoUnSubscribe2() {
		if (subscribeCache != null) {
			Log.i(ChatServiceHair.TAG, "autoUnSubscribe();");
			PushServiceBinder.getInstance().unsubscribe(subscribeCache);

			// Clearing it makes a second call a no-op until getSubscribe2 runs again.
			subscribeCache = null;
		}
	}

	@Override
	public void onNotify(String message, byte[] content) {
		Log.i(ChatServiceHair.TAG, "onMessageSendSuccess();" + message);
		if (!verifyToken(message) || !isPlainText(message)) {
			return;
		}
		handleText(message, content, MessageWithState.State.NORMAL);
	}

	/**
	 * A missing contentType is accepted. {"contentType":"image/png"} returns false, and so does
	 * meta that is not valid JSON.
	 */
	boolean isPlainText(String message) {
		try {
			JSONObject msgObj = new JSONObject(message);
			if (!msgObj.has("contentType")) {
				return true;
			}
			String contentType = msgObj.optString("contentType");
			if (contentType.equals("text/plain")) {
				return true;
			}
		} catch (JSONException e) {
			LogUtil.logVerbose(e.getMessage());
		}
		return false;
	}

	@Override
	protected JSONArray getSubscribe2() {
		SMSPSubscribe result = new SMSPSubscribe();
		result.setAppId("YOUR_PUSH_APP_ID");
		result.setUserId(session.getToken());
		result.setSubscribed(true);

		com.nd.hairdressing.module.push.proxy.types.Group<SMSPBusiness> businesses = new com.nd.hairdressing.module.push.proxy.types.Group<SMSPBusiness>();

		SMSPBusiness stateBusiness = new SMSPBusiness();
		stateBusiness.setName("hair");

		businesses.add(stateBusiness);

		SMSPBusiness stateBusinessb = new SMSPBusiness();
		stateBusinessb.setName("hair_b");

		businesses.add(stateBusinessb);

		result.setBusinesses(businesses);

		JSONObject subscribe = new JSONObject();
		try {
			subscribe = new SMSPSubscribeParser().encodeSubscribe(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		JSONArray subscribes = new JSONArray();
		subscribes.put(subscribe);
		Log.i(ChatServiceHair.TAG, "getSubscribe(): " + subscribes.toString());
		subscribeCache = subscribes;
		return subscribes;
	}

	@Override
	public void onStatus(String message, byte[] content) {
		Log.i(ChatServiceHair.TAG, "onMessageSendFailure();" + message);
		if (!verifyToken(message) || !isPlainText(message)) {
			return;
		}
		handleText(message, content, MessageWithState.State.FAIL);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		Log.i(ChatServiceHair.TAG, "onCreate");
		// Subscribes before registering the receivers; onDestroy unregisters both of these
		// receivers.
		subscribe();

		registerReceiver(mainServiceReceiver, new IntentFilter("com.nd.hairdressing.modular.push.service.ACTION_SERVICE_START"));
		registerReceiver(noCallbackReceiver, new IntentFilter("com.nd.hairdressing.MSG_NO_CALLBACK"));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unsubscribes and removes the callback, so pushes stop reaching this instance once it is
		// destroyed.
		autoUnSubscribe2();
		if (PushServiceBinder.getInstance() != null) {
			PushServiceBinder.getInstance().removeCallback(this);
		}
		unregisterReceiver(mainServiceReceiver);
		unregisterReceiver(noCallbackReceiver);
	}

	BroadcastReceiver mainServiceReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "on main service start");

			// Clears the flag so subscribe adds this service as a callback again after the push
			// service starts.
			subscribed = false;

			subscribe();
		}
	};

	BroadcastReceiver noCallbackReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "mNoCallbackReceiver");
			// Adds the callback and subscribes without checking subscribed or the network, unlike
			// subscribe.
			PushServiceBinder.initInstance(ChatServiceHair.this,
					"YOUR_PUSH_APP_ID").addCallback(ChatServiceHair.this);
			if (!TextUtils.isEmpty(session.getToken())) {
				JSONArray subscribe = getSubscribe2();
				Log.i(TAG, "onStart: Subscribe: " + subscribe.toString());
				PushServiceBinder.getInstance().subscribe(subscribe);
			}
		}
	};

	@Override
	public void onStart(Intent intent, int startId) {
		Log.i(ChatServiceHair.TAG, "onStart: Intent: " + intent);
		super.onStart(intent, startId);
		// Runs on every start, including a null intent and the shutdown action.
		subscribe();
		if (intent == null) {
			return;
		}
		String action = intent.getAction();

		if ("com.nd.hairdressing.modular.chat.mochat.chatservice.shutdown".equals(action)) {
			autoUnSubscribe2();
			if (PushServiceBinder.getInstance() != null) {
				PushServiceBinder.getInstance().removeCallback(this);
			}
			stopSelf();
		}
	}

}
