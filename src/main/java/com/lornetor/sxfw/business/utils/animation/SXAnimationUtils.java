package com.lornetor.sxfw.business.utils.animation;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lornetor.sxfw.R;

/**
 * The framework's view animations.
 */
public class SXAnimationUtils {

	/**
	 * Pops the view up once, after startOffset milliseconds.
	 */
	public static void startPopUpSingleAnimation(Context context, View view, int startOffset) {
		Animation popUp = AnimationUtils.loadAnimation(context, R.anim.pop_up_single);
		popUp.setStartOffset(startOffset);
		view.startAnimation(popUp);
	}
}
