/*
 * Stores one message with its text, event details, read flag, time, sender and receivers, and
 * works out the other party of the conversation. isOut picks that party: here it always returns
 * false, so getOther gives the sender and getOtherName the sender's name, while an override
 * returning true switches both to the receivers. getOtherIds joins the other party's ids with
 * commas once and caches the result.
 */
package com.nd.hairdressing.dao.net.model;

import java.util.ArrayList;
import java.util.UUID;

public class JsMessage extends JsMessageBase {
	private String id;

	private String clientId;

	private String content;

	private String eventCover;

	private String eventId;

	private String eventName;

	private boolean isRead;

	private JsMessage$Contact sender;

	private ArrayList<JsMessage$Contact> receivers;

	private ArrayList<JsMessage$Contact> other;

	private long time;

	private String otherIds;

	/**
	 * Builds a fresh random UUID string, 36 characters with hyphens; it is not stored in id.
	 */
	public static String createId() {
		return UUID.randomUUID().toString();
	}

	public String getClientId() {
		return this.clientId;
	}

	public String getContent() {
		return this.content;
	}

	public String getEventCover() {
		return this.eventCover;
	}

	public String getEventId() {
		return this.eventId;
	}

	public String getEventName() {
		return this.eventName;
	}

	public String getId() {
		return this.id;
	}

	public ArrayList<JsMessage$Contact> getOther() {
		if (this.isOut())
			return this.receivers;
		else {
			// A new one-element list on each call, so changes to it never reach this message.
			ArrayList<JsMessage$Contact> other = new ArrayList<JsMessage$Contact>(1);
			other.add(this.sender);
			return other;
		}
	}

	public String getOtherIds() {
		// Built once from getOther and then cached, so later sender or receiver changes show only
		// after setOtherIds(null). Element 0 is read unconditionally, so getOther must be
		// non-empty with a non-null first contact; ids a and b give "a,b".
		if (this.otherIds == null) {
			ArrayList<JsMessage$Contact> other = this.getOther();
			StringBuilder ids = new StringBuilder();
			ids.append(other.get(0).getId());
			int len = other.size();
			for (int i = 1; i < len; i++) {
				ids.append(",");
				ids.append(other.get(i).getId());
			}
			this.otherIds = ids.toString();
		}
		return this.otherIds;
	}

	public String getOtherName() {
		String otherName;
		// Outgoing: receiver names joined by commas, or an empty string for a null or empty list.
		// Incoming: sender must be non-null.
		if (this.isOut()) {
			if (this.receivers != null && this.receivers.size() != 0) {
				otherName = this.receivers.get(0).name;
				int len = this.receivers.size();
				for (int i = 1; i < len; i++) {
					otherName += ",";
					otherName += this.receivers.get(i).name;
				}
			} else
				otherName = "";
		} else
			otherName = this.sender.getName();
		return otherName;
	}

	public ArrayList<JsMessage$Contact> getReceivers() {
		return this.receivers;
	}

	public JsMessage$Contact getSender() {
		return this.sender;
	}

	public long getTime() {
		return this.time;
	}

	public boolean isOut() {
		// Always false in this class, so every message is handled as incoming by getOther,
		// getOtherIds and getOtherName.
		return false;
	}

	public boolean isRead() {
		return this.isRead;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setEventCover(String eventCover) {
		this.eventCover = eventCover;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOther(ArrayList<JsMessage$Contact> other) {
		this.other = other;
	}

	public void setOtherIds(String otherIds) {
		this.otherIds = otherIds;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public void setReceivers(ArrayList<JsMessage$Contact> receivers) {
		this.receivers = receivers;
	}

	public void setSender(JsMessage$Contact sender) {
		this.sender = sender;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
