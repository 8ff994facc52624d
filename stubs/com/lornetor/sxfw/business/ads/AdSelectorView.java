// STAND-IN (stubs/): see the class comment below and README.md.
package com.lornetor.sxfw.business.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * STAND-IN for the ad service's banner view: loadAd shows a plain placeholder banner instead of an
 * ad.
 */
public class AdSelectorView extends TextView {

	public AdSelectorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(Activity activity) {
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.DKGRAY);
		setMinHeight(Math.round(50 * getResources().getDisplayMetrics().density));
	}
}
