package com.garvazo.guesstheplace;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * Application class: keeps the app context, the screen currently shown and one analytics tracker
 * per name.
 */
public class GoogleAnalyticsApp extends Application {

	/**
	 * Set by each screen in its onCreate; read by AdMobUtils.
	 */
	public static Activity mCurrentActivity;
	private static Context context;

	public enum TrackerName {
		APP_TRACKER
	}

	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	@Override
	public void onCreate() {
		super.onCreate();
		// The application context is kept because it lives as long as the process.
		context = getApplicationContext();
	}

	/**
	 * Null until onCreate has run.
	 */
	public static Context getAppContext() {
		return context;
	}

	/**
	 * Creates the tracker for a name on the first request and returns the same one afterwards. It
	 * is synchronized so two threads cannot both create one.
	 */
	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(trackerId.name()));
		}
		return mTrackers.get(trackerId);
	}
}
