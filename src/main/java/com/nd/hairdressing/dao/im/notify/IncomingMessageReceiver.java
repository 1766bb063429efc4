/*
 * Receives chat message broadcasts, parses the JSON in the extras_message extra and decides
 * whether to post a status bar notification. Once parsed, a message outside a conversation always
 * notifies. A conversation message notifies only when the custom service flag in ConfigHelper is
 * nonzero and the conversation's organization id matches the stored brand or salon communicate id.
 * showNotification builds the notification with a pending intent that opens
 * ChatCustomServiceActivity.
 */
package com.nd.hairdressing.dao.im.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hairdressing.R;
import com.nd.hairdressing.dao.im.ChatCustomServiceActivity;
import com.nd.hairdressing.module.chat.mochat.interfaces.parsers.json.mochat.MessageParser;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.Message;
import com.nd.hairdressing.util.ConfigHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class IncomingMessageReceiver extends BroadcastReceiver {

    private static final String TAG = IncomingMessageReceiver.class.getName();

    /**
     * Expects a non-null sender. The notification title is the sender's name, or the default
     * mochat name filled with the sender id when the name is empty.
     */
    void showNotification(final Context context, final Message message) {
        Intent intent = new Intent(context, ChatCustomServiceActivity.class);
        // 消息列表按会话号列出：会话外的消息会话号为 0
        intent.putExtra("custom_service_id", message.getSession() == null ? "0"
                : message.getSession().getOrganization().getId());

        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(
                R.drawable.logo,
                context.getString(R.string.notification_title),
                System.currentTimeMillis());
        // Auto cancel removes the notification once it is tapped; show lights enables the LED
        // settings below, green, one second on and one second off.
        notification.flags = Notification.FLAG_AUTO_CANCEL
                | Notification.FLAG_SHOW_LIGHTS;

        notification.ledARGB = 0xff00ff00;
        notification.ledOffMS = 1000;
        notification.ledOnMS = 1000;
        // Set the notification sound
        notification.defaults |= Notification.DEFAULT_SOUND;
        // The vibration pattern alternates off and on durations in milliseconds: wait 100, vibrate
        // 10, wait 100, vibrate 1000.
        notification.vibrate = new long[] { 100, 10, 100, 1000 };
        String contentTitle = context
                .getString(R.string.notification_bar_title);
        String contentText = message.getSender().getName();

        if (TextUtils.isEmpty(contentText))
            contentText = context.getString(R.string.chat_default_mochat_name,
                    message.getSender().getId());
        // The sender name goes in the title slot and the fixed bar string in the text slot.
        // Tapping opens the message list (ChatCustomServiceActivity).
        notification.setLatestEventInfo(
                context,
                contentText,
                contentTitle,
                PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT));
        // A fixed notification id means each new message replaces the previous notification
        // instead of stacking beside it.
        mNotificationManager.notify(101118, notification);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.i(TAG, "onReceive();");

        // Intents without the extras_message extra are ignored.
        if (intent.hasExtra("extras_message")) {
            Log.i(TAG, "onReceive(); has Message.");
            String section = intent
                    .getStringExtra("extras_message");
            try {
                final Message message = new MessageParser()
                        .parseMessage(new JSONObject(section));
                // A missing setting reads as 0, which suppresses conversation messages.
                int customServiceFlag = ConfigHelper.getInstance().getInt(
                        ConfigHelper.workerCustomServiceKey, 0);
                if (message.getSession() != null && customServiceFlag == 0) {
                    // No notification for conversation messages while the flag is off.
                } else {
                    if (message.getSession() != null) {
                        // Only notify when the conversation belongs to the brand's or the salon's id.
                        String brandCommuicateId = ConfigHelper.getInstance()
                                .getString(
                                        ConfigHelper.communicateIdBrandKey);
                        String shopCommuicateId = ConfigHelper.getInstance()
                                .getString(
                                        ConfigHelper.communicateIdSalonKey);
                        // Returns before showNotification when the id matches neither; equals is
                        // called on the organization id, so that id must be non-null.
                        if (!message.getSession().getOrganization().getId().equals(brandCommuicateId)
                                && !message.getSession().getOrganization().getId()
                                        .equals(shopCommuicateId))
                            return;
                    }

                    showNotification(context, message);
                }

            } catch (JSONException e) {
                // Unparseable JSON is only logged and no notification is posted.
                e.printStackTrace();
            }
        }

    }

}
