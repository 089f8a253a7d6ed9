// Stand-in for the ads SDK's banner view (outside code that can't be had): an inflatable,
// empty View; loadAd shows nothing.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** With no ad loaded the banner takes no height. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
	}

	/** No ad server is reached: the banner stays empty. */
	public void loadAd(AdRequest request) {
	}
}
