// Stand-in for Google Analytics' Tracker: send() writes the hit's fields to the log.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

	private static final String TAG = "Tracker";
	private final String trackingId;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void send(Map<String, String> hit) {
		Log.d(TAG, "hit for " + trackingId + ": " + hit);
	}
}
