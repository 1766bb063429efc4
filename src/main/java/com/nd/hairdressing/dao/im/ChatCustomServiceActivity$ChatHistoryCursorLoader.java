/*
 * Loads the conversation list for one custom-service channel. It passes a full SQL statement in
 * the selection slot against ChatHistoryProvider.rawUri and binds the session user's id and
 * customServiceId to its two placeholders. The query keeps one row per other_id, newest first, and
 * counts state-2 rows as unreadsize.
 */
package com.nd.hairdressing.dao.im;

import android.content.Context;
import android.support.v4.content.CursorLoader;

import com.nd.hairdressing.module.chat.mochat.data.ChatHistoryProvider;
import com.nd.hairdressing.module.chat.mochat.interfaces.sync.MoChatSessionFactory;

public class ChatCustomServiceActivity$ChatHistoryCursorLoader extends CursorLoader {
	public ChatCustomServiceActivity$ChatHistoryCursorLoader(Context context,String customServiceId) {
		super(
				context,
				ChatHistoryProvider.rawUri,
				ChatCustomServiceActivity.HISTORY_COLUMNS,
				"select _id,content,timestamp,user_id,other_id,communicate_id,sender,receiver,state,session,sum(case when state = 2 then 1 else 0 end) as unreadsize"+
				" from chat_history where user_id = ? and communicate_id = ? group by other_id order by timestamp DESC",
				new String[] {
						String.valueOf(MoChatSessionFactory.getInstance().getUser().getId()),customServiceId }, null);
	}
}
