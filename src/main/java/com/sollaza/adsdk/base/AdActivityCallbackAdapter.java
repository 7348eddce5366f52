/*
 * Gives each IActivityCallback event an empty body, so a callback handed to
 * ASCSDK.setActivityCallback can extend this class and override only the events it reacts to;
 * every other event is ignored.
 */
package com.sollaza.adsdk.base;

import android.content.Intent;

import com.sollaza.sdk.base.IActivityCallback;

/**
 * IActivityCallback with empty defaults; override the events you need.
 */
public class AdActivityCallbackAdapter implements IActivityCallback {

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
	}

	/**
	 * Reached through ASCSDK.onExit, like the lifecycle events above.
	 */
	@Override
	public void onExit() {
	}
}
