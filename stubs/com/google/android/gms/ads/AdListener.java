// Stand-in for the ads library's listener: only the close of an interstitial is told.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
