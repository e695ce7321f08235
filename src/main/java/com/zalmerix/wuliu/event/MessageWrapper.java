/*
 * Holds a single MessageModel in a public, mutable field set at construction.
 */
package com.zalmerix.wuliu.event;

import com.zalmerix.wuliu.model.MessageModel;

public class MessageWrapper {

	public MessageModel message;
	
	public MessageWrapper(MessageModel message) {
		this.message = message;
	}
}
