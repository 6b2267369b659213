// Stand-in for the Facebook Audience Network's AdView: only destroy() is called, and it has
// nothing to release.
package com.facebook.ads;

public class AdView {

	public void destroy() {
	}
}
