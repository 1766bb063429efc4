package com.nd.hairdressing.module.chat.mochat.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.module.chat.mochat.data.ChatHistoryProvider;
import com.nd.hairdressing.module.chat.mochat.data.ChatHistoryTable;
import com.nd.hairdressing.module.chat.mochat.data.parsers.cursor.mochat.MessageWithStateParser;
import com.nd.hairdressing.module.chat.mochat.data.types.MessageWithState;
import com.nd.hairdressing.module.chat.mochat.interfaces.sync.MoChatSessionFactory;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.Group;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.Message;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.User;

import java.util.UUID;

import org.json.JSONException;

/**
 * Static helpers for building messages and for reading and writing chat history. Every history
 * query filters on the current user id, so rows saved under another account stay out.
 */
public final class MessageMaker {
    protected static final String className = MessageMaker.class.getName();

    private MessageMaker() {
    }

    /**
     * Conversation key. When the current user sent the message, it is the receivers' ids joined by
     * commas; otherwise it is the sender id. The sender must be non-null, and so must the
     * receivers when the current user is the sender. Example: receivers 7 and 9 give "7,9".
     */
    public static String getPeerId(Message message) {
        String ret = null;

        // for a message sent by the current user the other side is its receivers
        boolean isSelf = StringUtil.isEqual(getSelfId(), message.getSender().getId());
        if (isSelf) ret = getReceiverId(message.getReceivers());
        else ret = String.valueOf(message.getSender().getId());

        return ret;
    }

    /**
     * Keeps group order. other_id is matched as an exact string, so "7,9" and "9,7" are different
     * conversations. An empty group gives "".
     */
    public static String getReceiverId(Group<User> users) {
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < users.size(); i++) {
            User user = users.get(i);
            if (i > 0) ret.append(",");
            ret.append(user.getId());
        }
        return ret.toString();
    }

    /**
     * An empty or null name becomes defaultName. Example: names "Ann" and "" with default "Guest"
     * give "Ann,Guest".
     */
    public static String makeTitle(Group<User> users, String defaultName) {
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < users.size(); i++) {
            User user = users.get(i);
            if (i > 0) ret.append(",");

            String name = user.getName();
            if (TextUtils.isEmpty(name)) name = defaultName;
            ret.append(name);
        }
        return ret.toString();
    }

    /**
     * The id is a random UUID. Time is in whole seconds, e.g. 5999 ms becomes 5. The sender is
     * null when no user is logged in.
     */
    public static Message createMessage() {
        User sender = MoChatSessionFactory.getInstance().getUser();
        Message message = new Message().setId(UUID.randomUUID().toString()).setSender(sender).setTimestamp(System.currentTimeMillis() / 1000);
        return message;
    }

    /**
     * These receivers decide other_id when the message is saved.
     */
    public static Message forReceivers(Group<User> receivers) {
        return createMessage().setReceivers(receivers);
    }

    /**
     * Returns "0" when no user is logged in, so history is then read and written under user_id
     * "0".
     */
    public static String getSelfId() {
        User currentUser = MoChatSessionFactory.getInstance().getUser();
        String currentUserId = currentUser == null ? "0" : currentUser.getId();
        return currentUserId;
    }

    /**
     * Counts rows, not conversations, for this exact receiver string and the current user.
     */
    public static int countMessages(Context context, Group<User> users) {
        int ret = 0;

        Uri uri = Uri.parse(String.valueOf(ChatHistoryProvider.contentUri));
        String selection = "other_id=? AND user_id=?";
        String[] selectionArgs = new String[]{getReceiverId(users), String.valueOf(getSelfId())};

        Cursor cursor = context.getContentResolver().query(uri, ChatHistoryTable.COLUMNS, selection, selectionArgs, null);
        int count = cursor.getCount();
        cursor.close();
        ret = count;

        return ret;
    }

    /**
     * When the current user sent the message, shows the receivers' joined names. Otherwise shows
     * the sender's name, or defaultName when that is empty.
     */
    public static String getDisplayName(Message message, String defaultName) {
        String displayName = defaultName;
        boolean isSelf = StringUtil.isEqual(getSelfId(), message.getSender().getId());
        if (isSelf) {
            displayName = makeTitle(message.getReceivers(), defaultName);
        } else {
            User user = message.getSender();
            String name = user.getName();
            if (!TextUtils.isEmpty(name)) displayName = name;
        }
        return displayName;
    }

    public static void saveMessage(Context context, MessageWithState messageWithState) {
        Uri uri = Uri.parse(String.valueOf(ChatHistoryProvider.contentUri));

        Message message = messageWithState.getMessage();
        // Any earlier time on the message is replaced with the save time in seconds.
        message.setTimestamp(System.currentTimeMillis() / 1000);

        try {
            ContentValues values = new MessageWithStateParser().toContentValues(messageWithState);
            // Written after toContentValues, so these keys override anything it put there. They
            // are the columns every query here filters on.
            values.put("user_id", getSelfId());
            String otherId = getPeerId(message);
            values.put("other_id", otherId);
            // communicate_id is written only for messages with a session.
            if (message.getSession() != null) {
                values.put("communicate_id", message.getSession().getOrganization().getId());
            }
            context.getContentResolver().insert(uri, values);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only unread saves notify listeners, and they carry the message.
        if (messageWithState.getState() == MessageWithState.State.UNREAD)
            MessageNotify.broadcastUnreadChange(context, message);
    }

    /**
     * Deletes every row of the conversation for the current user, using the same key as
     * getPeerId. Returns the number of rows deleted.
     */
    public static int deleteSession(Context context, Message message) {
        String otherId = getPeerId(message);
        return deleteByOtherId(context, otherId);
    }

    private static int deleteByOtherId(Context context, String otherId) {
        int ret = 0;
        Uri uri = Uri.parse(String.valueOf(ChatHistoryProvider.contentUri));
        String selection = "other_id=? AND user_id=?";
        String[] selectionArgs = new String[]{otherId, String.valueOf(getSelfId())};
        ret = context.getContentResolver().delete(uri, selection, selectionArgs);
        return ret;
    }

    /**
     * Counts unread rows outside any session (session column null) for the current user.
     */
    public static int countUnread(Context context) {
        int ret = 0;
        Uri uri = Uri.parse(String.valueOf(ChatHistoryProvider.contentUri));
        String selection = "state=? AND user_id=? AND session is null";
        String[] selectionArgs = new String[]{String.valueOf(MessageWithState.State.UNREAD.getCode()), String.valueOf(getSelfId())};
        Cursor cursor = context.getContentResolver().query(uri, ChatHistoryTable.COLUMNS, selection, selectionArgs, null);
        ret = cursor.getCount();
        cursor.close();
        return ret;
    }

    /**
     * Marks the unread rows of one conversation and communicate_id as read. It broadcasts even
     * when no rows change.
     */
    public static int markAsRead(Context context, Group<User> users, String communicateId) {
        int ret = 0;
        Uri uri = Uri.parse(String.valueOf(ChatHistoryProvider.contentUri));
        ContentValues contentValues = new ContentValues();
        contentValues.put("state", Integer.valueOf(MessageWithState.State.NORMAL.getCode()));
        String selection = "state=? AND user_id=? AND other_id=? AND communicate_id=?";
        String[] selectionArgs = new String[]{String.valueOf(MessageWithState.State.UNREAD.getCode()), String.valueOf(getSelfId()), getReceiverId(users), communicateId};
        ret = context.getContentResolver().update(uri, contentValues, selection, selectionArgs);
        MessageNotify.notifyUnreadChanged(context);
        return ret;
    }

    /**
     * Counts unread rows whose communicate_id is 0, groupId or userId, so rows with communicate_id
     * 0 count for any ids passed.
     */
    public static int countUnreadFor(Context context, String groupId, String userId) {
        int ret = 0;
        Uri uri = Uri.parse(String.valueOf(ChatHistoryProvider.contentUri));
        String selection = "state=? AND " +
                "user_id=? AND " +
                "( communicate_id = 0  or communicate_id = ?  or communicate_id = ? )";
        String[] selectionArgs = new String[]{String.valueOf(MessageWithState.State.UNREAD.getCode()), String.valueOf(getSelfId()), groupId, userId};
        Cursor cursor = context.getContentResolver().query(uri, ChatHistoryTable.COLUMNS, selection, selectionArgs, null);
        ret = cursor.getCount();
        cursor.close();
        return ret;
    }
}
