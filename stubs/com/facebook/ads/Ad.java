// Stand-in for the Facebook Audience Network's Ad: the type passed to ad listeners.
package com.facebook.ads;

public interface Ad {
}
