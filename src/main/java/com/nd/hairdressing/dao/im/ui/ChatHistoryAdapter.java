/*
 * Renders the message history of one chat as bubbles on two sides. getLayoutType parses each row
 * and puts the session user's messages on the RIGHT and all others on the LEFT. getItemViewType
 * and newView use the same test, so a recycled view keeps its side. bindView fills an inner
 * container with a text or star layout, then sets state, avatar, name, time and content. For user
 * list messages it adds one button per user, which starts the chat-users action with that user as
 * the receiver.
 */
package com.nd.hairdressing.dao.im.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.utils.ImageLoaderUtils;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.module.chat.mochat.data.parsers.cursor.mochat.MessageParser;
import com.nd.hairdressing.module.chat.mochat.data.parsers.cursor.mochat.MessageWithStateParser;
import com.nd.hairdressing.module.chat.mochat.data.types.MessageWithState;
import com.nd.hairdressing.module.chat.mochat.interfaces.parsers.json.mochat.UserParser;
import com.nd.hairdressing.module.chat.mochat.interfaces.sync.MoChatSessionFactory;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.Message;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.MessageContent;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.User;
import com.nd.hairdressing.module.chat.mochat.utils.MessageMaker;
import com.nd.hairdressing.util.AvatarLoader;
import com.nd.hairdressing.util.ConfigHelper;
import com.nd.hairdressing.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;

public class ChatHistoryAdapter extends ChatBaseAdapter {
    private static final String TAG = ChatHistoryAdapter.class.getName();

    public ChatHistoryAdapter(Context context, int layout, Cursor c,
            String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
    }

    /**
     * Expects content of type Users. It rebuilds the conversation_history_content container from
     * scratch on each bind, so recycled rows do not keep buttons from an earlier message.
     */
    private void bindUsers(MessageContent mcontent, View view,
            final Context context, final Message message) {
        MessageContent.Users content = (MessageContent.Users) mcontent;
        LinearLayout rlayout = ((LinearLayout) view
                .findViewById(R.id.conversation_history_content));
        rlayout.removeAllViews();
        for (final User user : content.getUsers()) {
            View butview = inflater.inflate(R.layout.chat_history_right_chat,
                    rlayout, false);
            rlayout.addView(butview);
            ((TextView) butview.findViewById(R.id.conversation_history_chat))
                    .setText(user.getName());
            // The listener captures the user and message of this bind. Its intent carries the user
            // encoded as a one-element JSON array under receivers, the message option if there is
            // one, and currentUser as extra_robot when it is set.
            butview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(context.getString(R.string.im_chat_users));
                    // setPackage limits resolution of the implicit action to this application's
                    // own activities.
                    intent.setPackage(context.getApplicationContext()
                            .getPackageName());
                    // Encoding failures are only logged, so the activity may start without
                    // receivers.
                    try {
                        intent.putExtra("receivers", new JSONArray()
                                .put(new UserParser().encodeUser(user))
                                .toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (message.getOpt() != null)
                        intent.putExtra("option", message.getOpt().toString());

                    if (currentUser != null) {
                        try {
                            intent.putExtra("extra_robot",
                                    new UserParser().encodeUser(currentUser)
                                            .toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    v.getContext().startActivity(intent);
                }
            });
        }
    }

    /**
     * Parses the row's message and compares its sender id with the session user's id through
     * StringUtil.isEqual; a parse failure falls back to RIGHT.
     */
    public LayoutType getLayoutType(Cursor cursor) {
        LayoutType type = LayoutType.RIGHT;
        try {
            Message message = new MessageParser().fromCursor(cursor);
            if (StringUtil.isEqual(message.getSender().getId(),
                    MoChatSessionFactory.getSession().getUser().getId())) {
                type = LayoutType.RIGHT;
            } else {
                type = LayoutType.LEFT;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * Returns 0 for LEFT and 1 for RIGHT, within the count of two from getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        Cursor cursor = (Cursor) getItem(position);
        LayoutType type = getLayoutType(cursor);
        return type.ordinal();
    }

    @Override
    public int getViewTypeCount() {
        return LayoutType.values().length;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LinearLayout layout = null;
        // Must follow the same decision as getItemViewType, or a recycled view could carry the
        // other side's layout.
        if (getLayoutType(cursor) == LayoutType.LEFT) {
            layout = (LinearLayout) inflater.inflate(
                    R.layout.chat_history_left_item, parent, false);
        } else {
            layout = (LinearLayout) inflater.inflate(
                    R.layout.chat_history_right_item, parent, false);
        }
        return layout;
    }

    @Override
    public void bindView(View view, final Context context, Cursor cursor) {
        // The column mapping runs first, and the rest of the row is then set by hand.
        super.bindView(view, context, cursor);
        ChatViewType type = getViewType(cursor);
        ViewGroup rlayout = ((ViewGroup) view
                .findViewById(R.id.chat_history_user));
        // The container is cleared on every bind because a recycled view may hold the inner layout
        // of a different content kind.
        rlayout.removeAllViews();
        switch (type) {
        // User lists get the star layout, while text and unknown content share the text layout.
        case USERS:
            rlayout.addView(inflater.inflate(R.layout.chat_history_star_right,
                    rlayout, false));
            break;
        case TEXT:
        default:
            rlayout.addView(inflater.inflate(R.layout.chat_history_text_right,
                    rlayout, false));
            break;
        }

        try {
            MessageWithState state = new MessageWithStateParser()
                    .fromCursor(cursor);
            TextView stateView = ((TextView) view
                    .findViewById(R.id.conversation_history_state));
            // Only failed sends show a status text; every other state clears it, which recycled
            // views need.
            if (state.getState() == MessageWithState.State.FAIL)
                stateView.setText(context
                        .getString(R.string.stateview_tip_fail));
            else
                stateView.setText("");
            Message message = state.getMessage();

            MessageContent mcontent = message.getContent();
            SimpleDraweeView iconView = (SimpleDraweeView) view
                    .findViewById(R.id.conversation_item_icon);
            // Messages from the user set through setUser show a fixed bundled drawable instead of
            // a loaded image. This check runs first, so it takes precedence over the self check.
            if (currentUser != null && StringUtil.isEqual(message.getSender().getId(),
                    currentUser.getId())) {
                ImageLoaderUtils.displayResource(iconView,
                        2130837833);
            } else if (StringUtil.isEqual(message.getSender().getId(),
                    MessageMaker.getSelfId())) {
                // Own messages use the logged-in worker's avatar thumbnail, falling back to the
                // avatar stored in ConfigHelper when no worker is loaded.
                if (ApiManager.getInstance(context)
                        .getCurrentWorker() != null) {
                    ImageLoaderUtils.displayImage(iconView,
                            Utils.getThumbnailUrl(ApiManager
                                    .getInstance(context)
                                    .getCurrentWorker().getAvatar()));
                } else {
                    ImageLoaderUtils.displayImage(iconView,
                            Utils.getThumbnailUrl(ConfigHelper
                                    .getInstance()
                                    .getString(
                                            ConfigHelper.workerAvatarKey)));
                }
            } else {
                TextView tv = (TextView) view
                        .findViewById(R.id.conversation_item_name);
                // Other senders get a name: the tip bot label when the sender is the session user,
                // otherwise the sender name, or the default mochat name with the sender id when
                // that name is empty.
                tv.setText(StringUtil.isEqual(message
                        .getSender().getId(), MoChatSessionFactory
                        .getSession().getUser().getId()) ? context
                        .getString(R.string.chat_tipbot)
                        : TextUtils.isEmpty(message
                                .getSender().getName()) ? context
                                .getString(
                                        R.string.chat_default_mochat_name,
                                        message.getSender()
                                                .getId()) : message
                                .getSender().getName());
                // A placeholder icon is set first, so a recycled view does not keep the previous
                // sender's picture before AvatarLoader is asked for the real one.
                ImageLoaderUtils.displayResource(
                        iconView,
                        R.drawable.conversation_icon_unkwown);
                AvatarLoader.getInstance().loadAvatar(context, String.valueOf(message.getSender().getId()), iconView, tv);
            }

            Log.i(TAG, "timestamp: " + message.getTimestamp());
            // Uses the same rule as the conversation list: seconds since the message, a date past
            // one day (86,400), otherwise a duration. For example, a delta of 3,600 goes to
            // formatDuration(3600).
            long delta = System.currentTimeMillis() / 1000 - message.getTimestamp();
            if (delta > 24 * 60 * 60)
                ((TextView) view
                        .findViewById(R.id.conversation_item_time))
                        .setText(DateFormater.formatDate(message.getTimestamp()));
            else
                ((TextView) view
                        .findViewById(R.id.conversation_item_time))
                        .setText(DateFormater
                                .formatDuration((int) delta));
            switch (type) {
            case TEXT:
                // The cast holds because getViewType returns TEXT only for MessageContent.Text.
                MessageContent.Text content = ((MessageContent.Text) mcontent);
                ((TextView) view
                        .findViewById(R.id.conversation_item_detail))
                        .setText(content.getText());
                break;
            case USERS:
                // User lists are drawn as buttons by bindUsers rather than as detail text.
                bindUsers(mcontent, view, context, message);
                break;
            default:
                ((TextView) view
                        .findViewById(R.id.conversation_item_detail))
                        .setText("Not Supported!");
                break;
            }

        } catch (JSONException e) {
            // A parse failure is only logged, and the remaining fields stay as the recycled view
            // had them.
            e.printStackTrace();
        }
    }
}
