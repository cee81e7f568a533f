/*
 * Ad listener for the themes layout's banner. Only onAdLoaded acts: after every successful load it
 * requests a fresh ad from the same view, and all other events are ignored.
 */
package com.free.launcher3d.view;

class ThemesAdListener extends com.google.android.gms.ads.AdListener{
	final ThemesLayout layout;
	ThemesAdListener(ThemesLayout layout){
		super();
		this.layout=layout;
	}
	@Override
	public void onAdOpened() {
		
		
	}
	@Override
	public void onAdFailedToLoad(int arg0) {
		
		
	}
	@Override
	public void onAdLeftApplication() {
		
		
	}
	@Override
	public void onAdClosed() {
		
		
	}
	@Override
	public void onAdLoaded() {
		layout.adView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
		
	}

}
