/*
 * Callback that receives each Berry SDK event as a map of string keys to string values.
 */
package com.dalvevo.third;

import java.util.Map;

public interface BerryContract {

	/**
	 * Berry事件回调
	 */
	interface BerryEventCallback{
		void onEventCallback(Map<String, String> event);
	}

}
