/*
 * Callback contract for chat events: an incoming message together with a JSON array of unread
 * messages, and a changed group of users.
 */
package com.nd.hairdressing.module.chat.mochat;

import com.nd.hairdressing.module.chat.mochat.interfaces.types.Group;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.Message;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.User;

import org.json.JSONArray;

public interface IChatService {

	public void onMessageReceived(Message message, JSONArray unreadMessages);

	public void onGroupChanged(Group<User> group);

}
