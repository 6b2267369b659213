// Stand-in for Google Analytics' HitBuilders: EventBuilder collects an event's fields into a map.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HitBuilders {

	private HitBuilders() {
	}

	public static class EventBuilder {

		private final Map<String, String> fields = new LinkedHashMap<>();

		public EventBuilder setCategory(String category) {
			// Google Analytics' own builder stores this under "&ec", not "category".
			fields.put("category", category);
			return this;
		}

		public EventBuilder setAction(String action) {
			fields.put("action", action);
			return this;
		}

		public EventBuilder setValue(long value) {
			fields.put("value", Long.toString(value));
			return this;
		}

		public Map<String, String> build() {
			return new LinkedHashMap<>(fields);
		}
	}
}
