// Stand-in for the Vungle SDK's VunglePub: init always succeeds, a placement is playable once
// loadAd was called for it, and playAd plays it through instantly as a completed view.
package com.vungle.publisher;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VunglePub {

	private static VunglePub instance;

	private final List<VungleAdEventListener> listeners = new ArrayList<>();
	private final Set<String> loadedPlacements = new HashSet<>();
	private boolean initialized;

	private VunglePub() {
	}

	public static synchronized VunglePub getInstance() {
		if (instance == null) {
			instance = new VunglePub();
		}
		return instance;
	}

	public void init(Context context, String appId, String[] placements, VungleInitListener initListener) {
		initialized = true;
		if (initListener != null) {
			initListener.onSuccess();
		}
	}

	public boolean isInitialized() {
		return initialized;
	}

	public void loadAd(String placementReferenceId) {
		loadedPlacements.add(placementReferenceId);
	}

	public boolean isAdPlayable(String placementReferenceId) {
		return loadedPlacements.contains(placementReferenceId);
	}

	public void playAd(String placementReferenceId, Object adConfig) {
		if (!isAdPlayable(placementReferenceId)) {
			return;
		}
		// Copied so listeners may add or remove listeners while being called.
		List<VungleAdEventListener> current = new ArrayList<>(listeners);
		for (VungleAdEventListener listener : current) {
			listener.onAdStart(placementReferenceId);
		}
		for (VungleAdEventListener listener : current) {
			listener.onAdEnd(placementReferenceId, true, false);
		}
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void clearAndSetEventListeners(VungleAdEventListener... eventListeners) {
		listeners.clear();
		listeners.addAll(Arrays.asList(eventListeners));
	}

	public void removeEventListeners(VungleAdEventListener... eventListeners) {
		listeners.removeAll(Arrays.asList(eventListeners));
	}
}
