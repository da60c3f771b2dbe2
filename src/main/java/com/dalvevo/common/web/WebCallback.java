/*
 * Single callback for when a web view is closed.
 */
package com.dalvevo.common.web;

public interface WebCallback {

	void onClose();
}
