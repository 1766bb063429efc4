/*
 * Renders one row per conversation from a cursor of messages with state. Each row shows an unread
 * background, the display name and avatar, an unread badge, a relative or absolute time, and a
 * one-line preview. It forces a single view type, so every row shares the chat_conversation_select
 * layout whatever its content. bindView still classifies the row through getViewType to choose the
 * preview text.
 */
package com.nd.hairdressing.dao.im.ui;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hairdressing.R;
import com.nd.hairdressing.module.chat.mochat.data.parsers.cursor.mochat.MessageWithStateParser;
import com.nd.hairdressing.module.chat.mochat.data.types.MessageWithState;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.Message;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.MessageContent;
import com.nd.hairdressing.module.chat.mochat.utils.MessageMaker;
import com.nd.hairdressing.util.AvatarLoader;

import org.json.JSONException;

public class ChatConversationAdapter extends ChatBaseAdapter {

    private static final String TAG = ChatConversationAdapter.class.getName();

    public ChatConversationAdapter(Context context, int layout, Cursor c,
            String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
    }

    /**
     * Overrides the base classification so that recycling never separates content kinds; the value
     * must stay below getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.chat_conversation_select, parent, false);
        ChatViewType type = getViewType(cursor);

        switch (type) {

        case TEXT:
        case USERS:
        case UNKNOWN:
        default:
        }

        return layout;
    }

    @Override
    public void bindView(View view, final Context context, Cursor cursor) {
        // Lets SimpleCursorAdapter fill the from/to column mapping before the custom fields are
        // set.
        super.bindView(view, context, cursor);
        try {
            MessageWithState state = new MessageWithStateParser()
                    .fromCursor(cursor);
            // Get the unread message count.
            int unreadCount = cursor.getInt(cursor
                    .getColumnIndex("unreadsize"));

            if (state.getState() == MessageWithState.State.UNREAD) {
                // Unread rows get the conversation background and all others are reset to
                // transparent, because recycled views keep the earlier color.
                view.setBackgroundColor(context.getResources().getColor(
                        R.color.conversation_bg_color));
            } else {
                view.setBackgroundColor(0);
            }

            Message message = state.getMessage();

            MessageContent mcontent = message.getContent();
            String lastMessage = MessageMaker.getDisplayName(message,
                    context.getString(R.string.chat_default_mochat_name,
                            message.getSender().getId()));

            SimpleDraweeView iconView = (SimpleDraweeView) view
                    .findViewById(R.id.conversation_item_icon);
            ((TextView) view.findViewById(R.id.conversation_item_name))
                    .setText(lastMessage);

            // The avatar is looked up by the peer id, and the name view is handed to the loader as
            // well.
            AvatarLoader
                    .getInstance()
                    .loadAvatar(context, MessageMaker.getPeerId(message), iconView,
                            (TextView) view.findViewById(R.id.conversation_item_name));
            TextView unreadMessageSizeView = ((TextView) view
                    .findViewById(R.id.conversation_unread));
            // A zero or negative count hides the badge with INVISIBLE, which keeps its space so
            // the row layout does not shift.
            if (unreadCount > 0) {
                unreadMessageSizeView.setVisibility(View.VISIBLE);
                unreadMessageSizeView.setText(String.valueOf(unreadCount));
            } else {
                unreadMessageSizeView.setVisibility(View.INVISIBLE);
            }

            Log.i(TAG, "timestamp: " + message.getTimestamp());
            TextView timeView = (TextView) view
                    .findViewById(R.id.conversation_item_time);
            // Sending and failed messages show a marker instead of a time; every other state, read
            // or unread, falls through to the time display.
            switch (state.getState()) {
            case SENDING:
                timeView.setText("...");
                break;
            case FAIL:
                timeView.setText("失败");
                break;
            case UNREAD:
            default:
                // Timestamps are in seconds: anything older than a day shows a date, otherwise a
                // duration. For example, now 1,000,000 and timestamp 913,600 give a delta of
                // 86,400, which is not above 86,400, so formatDuration(86400) runs.
                long delta = System.currentTimeMillis() / 1000 - message.getTimestamp();

                if (delta > 24 * 60 * 60)
                    timeView.setText(DateFormater.formatDate(message.getTimestamp()));
                else
                    timeView.setText(DateFormater.formatDuration((int) delta));
            }

            ChatViewType ctype = getViewType(cursor);
            TextView contentView = (TextView) view
                    .findViewById(R.id.conversation_item_detail);
            switch (ctype) {
            case TEXT:
                // The cast holds because getViewType returns TEXT only when the content is a
                // MessageContent.Text.
                MessageContent.Text content = ((MessageContent.Text) mcontent);
                contentView.setText(content.getText());
                break;
            case USERS:
                // User list messages preview as the generic type string filled with the receiver
                // label; unknown content uses the ignore label.
                contentView.setText(context.getString(R.string.chat_detail_type,
                        context.getString(R.string.chat_receiver)));
                break;
            case UNKNOWN:
            default:
                contentView.setText(context.getString(R.string.chat_detail_type,
                        context.getString(R.string.chat_ignore)));
                break;
            }

        } catch (JSONException e) {
            // A parse failure leaves the row partly bound, and it keeps whatever the recycled view
            // showed before.
            e.printStackTrace();
        }
    }
}
