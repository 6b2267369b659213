// Stand-in for the Facebook Audience Network's NativeAd: only used as a field type.
package com.facebook.ads;

public class NativeAd {
}
