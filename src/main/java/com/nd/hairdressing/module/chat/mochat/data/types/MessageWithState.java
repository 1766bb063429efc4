/*
 * Pairs a Message with a delivery state that defaults to NORMAL.
 */
package com.nd.hairdressing.module.chat.mochat.data.types;

import com.nd.hairdressing.module.chat.mochat.interfaces.types.BaseType;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.Message;

public class MessageWithState implements BaseType {

	Message message;
	State state = State.DEFAULT;

	public MessageWithState(Message message) {
		this.message = message;
	}

	public State getState() {
		return state;
	}

	/**
	 * Returns this so construction and state can be chained, as MessageWithStateParser does.
	 */
	public MessageWithState setState(State state) {
		this.state = state;
		return this;
	}

	public Message getMessage() {
		return message;
	}

	/**
	 * The codes are what the state column stores.
	 */
	public static enum State {

		NORMAL(0),
		FAIL(1),
		UNREAD(2),
		SENDING(3);

		int code;
		static final State DEFAULT = NORMAL;

		private State(int code) {
			this.code = code;
		}

		/**
		 * Linear search over the constants, so 2 gives UNREAD and any unmatched code falls back to
		 * NORMAL.
		 */
		public static State fromCode(int code) {

			for (State state : State.values()) {
				if (state.getCode() == code) {
					return state;
				}
			}

			return DEFAULT;
		}

		public int getCode() {
			return code;
		}

	}
}
