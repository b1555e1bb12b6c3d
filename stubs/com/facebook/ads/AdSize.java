// Stand-in for the Facebook Audience Network ad SDK (not the real SDK): it has no ads to give.
package com.facebook.ads;

public class AdSize {
	/**
	 * Holds no dimensions; the real one is a banner 90 dp high.
	 */
	public static final AdSize BANNER_HEIGHT_90 = new AdSize();
}
