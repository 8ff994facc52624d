package com.lornetor.sxfw.business.utils.fonts;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Sets the framework's fonts, one per text type, from the platform's typefaces.
 */
public class FontSetter {

	public static void title(TextView view) {
		view.setTypeface(Typeface.SERIF, Typeface.BOLD);
	}

	public static void menu(TextView view) {
		view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
	}

	public static void text(TextView view) {
		view.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
	}
}
