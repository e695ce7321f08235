/*
 * Wraps one private EventBus instance, separate from the library's default bus. Register and
 * unregister check registration first, so repeated calls do nothing.
 */
package com.zalmerix.wuliu.bus;

import de.greenrobot.event.EventBus;

public class EventBusHelper {
	
	private static final EventBus bus = new EventBus();
	
	public static void post(Object object) {
		bus.post(object);
	}
	
	public static void register(Object subscriber) {
		if (!bus.isRegistered(subscriber)) {
			bus.register(subscriber);
		}
	}
	
	public static void unregister(Object subscriber) {
		if (bus.isRegistered(subscriber)) {
			bus.unregister(subscriber);
		}
	}
}
