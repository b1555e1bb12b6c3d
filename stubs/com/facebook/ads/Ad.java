// Stand-in for the Facebook Audience Network ad SDK (not the real SDK): it has no ads to give.
package com.facebook.ads;

/** An ad that a listener is told about. */
public interface Ad {
}
