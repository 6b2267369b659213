// Stand-in for the Chartboost SDK's CBError: holds the impression error codes.
package com.chartboost.sdk.Model;

public final class CBError {

	private CBError() {
	}

	public enum CBImpressionError {
		INTERNAL,
		NO_AD_FOUND
	}
}
