/*
 * Gives the chat history provider this class's package name, com.nd.hairdressing.dao.im, as its
 * authority.
 */
package com.nd.hairdressing.dao.im;

import com.nd.hairdressing.module.chat.mochat.data.ChatHistoryProvider;

public class ChatAppProviderHair extends ChatHistoryProvider {

	@Override
	protected String getAuthority() {
		return ChatAppProviderHair.class.getPackage().getName();
	}

}
