/*
 * Text view that picks one of three fonts from a custom type attribute in XML. Views built without
 * attributes keep the platform font, as do those whose type value is absent or unrecognised.
 */
package com.lornetor.sxfw.business.utils.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lornetor.sxfw.R;
import com.lornetor.sxfw.business.utils.fonts.FontSetter;

public class SXTextView extends TextView {

	public SXTextView(Context context) {
		super(context);
	}

	public SXTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSXAttributes(context,attrs);
	}

	public SXTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setSXAttributes(context,attrs);
	}
	
	private void setSXAttributes(Context context, AttributeSet attrs) {
		// The attribute is read once and the TypedArray is recycled immediately, before any font
		// is applied.
		final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SXTextView);
		String textViewType = ta.getString(R.styleable.SXTextView_type);
		ta.recycle();

		if (textViewType != null) {
			if (textViewType.equals("title")) {
				FontSetter.title(this);
			} else if (textViewType.equals("menu")) {
				FontSetter.menu(this);
			} else if (textViewType.equals("text")) {
				FontSetter.text(this);
			}
		}
	}

}
