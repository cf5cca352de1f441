/*
 * EventBus message pairing an integer tag with an untyped payload that receivers cast according to
 * the tag.
 */
package com.dratelor.xiaowei.event;

/**
 * 码流设备设置的EventBus消息: tag 1为参数已改变, obj为新的参数JSON
 */
public class JVStreamEvent {

	private int eventTag;
	private Object obj;

	public JVStreamEvent(int eventTag, Object obj) {
		this.eventTag = eventTag;
		this.obj = obj;
	}

	public int getEventTag() {
		return eventTag;
	}

	public Object getObj() {
		return obj;
	}
}
