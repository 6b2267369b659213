// Stand-in for the Facebook Audience Network's AdChoicesView: only used as a field type.
package com.facebook.ads;

public class AdChoicesView {
}
