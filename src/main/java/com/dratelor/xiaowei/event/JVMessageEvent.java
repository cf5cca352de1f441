/*
 * EventBus message carrying only an integer tag that receivers switch on.
 */
package com.dratelor.xiaowei.event;

/**
 * EventBus消息, tag区分消息类型
 */
public class JVMessageEvent {

	private int eventTag;

	public JVMessageEvent(int eventTag) {
		this.eventTag = eventTag;
	}

	public int getEventTag() {
		return eventTag;
	}
}
