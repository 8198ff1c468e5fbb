// Stand-in for the old AdMob SDK's banner, which no registry serves and which is not rebuilt:
// it inflates from a layout and shows no ad.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Empty body, whereas the AdMob AdView's loadAd fetches an ad and shows it in the banner.
	 */
	public void loadAd(AdRequest request) {
	}
}
