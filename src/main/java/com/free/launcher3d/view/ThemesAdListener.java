package com.free.launcher3d.view;

class ThemesAdListener extends com.google.android.gms.ads.a_2{
	final ThemesLayout layout;
	ThemesAdListener(ThemesLayout layout){
		super();
		this.layout=layout;
	}
	@Override
	public void c() {
		
		
	}
	@Override
	public void a(int arg0) {
		
		
	}
	@Override
	public void b() {
		
		
	}
	@Override
	public void a() {
		
		
	}
	@Override
	public void d() {
		// Only d() acts, passing a newly built request to layout.adView.a; the other callbacks do
		// nothing.
		layout.adView.a(new com.google.android.gms.ads.e().a());
		
	}

}
