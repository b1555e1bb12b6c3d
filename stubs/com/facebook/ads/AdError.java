// Stand-in for the Facebook Audience Network ad SDK (not the real SDK): it has no ads to give.
package com.facebook.ads;

/** Why an ad could not be had. */
public class AdError {
}
