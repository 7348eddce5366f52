package com.sollaza.sdk.base;

import android.content.Intent;

/**
 * Activity lifecycle events that the game's activity hands to ASCSDK.
 */
public interface IActivityCallback {

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onStart();

	void onPause();

	void onResume();

	void onNewIntent(Intent intent);

	void onStop();

	void onDestroy();

	void onRestart();

	void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);

	void onExit();
}
