/*
 * Wraps a caller-supplied view in an inner LinearLayout and overlays a small TextView badge
 * showing a number or text. The badge plays a pop-up animation only when the value changes under
 * the same id as the previous call, so switching to a new id updates it silently. The badge's
 * position inside this RelativeLayout is set by rules added to its layout params.
 */
package com.lornetor.sxfw.business.utils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornetor.sxfw.business.utils.SXUtils;
import com.lornetor.sxfw.business.utils.animation.SXAnimationUtils;

public class NumberedView extends RelativeLayout {

	private View baseView;
	private TextView numberTv;
	private LinearLayout baseLayout;
	private LayoutParams numberLP;

	/**
	 * -1 means no id has been set yet, so the first setNumber or setNumberText call does not
	 * animate unless its id is -1.
	 */
	private int numberId = -1;
	private int number;
	private String numberText = "";

	public NumberedView(Context context) {
		super(context);
		initView(context, null);
	}

	public NumberedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public NumberedView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		baseLayout = new LinearLayout(context);
		addView(baseLayout);
		
		if (attrs != null) {
			// Passing the XML attributes lets the badge take the text styling declared on this
			// view.
			numberTv = new TextView(context, attrs);
		} else {
			numberTv = new TextView(context);
		}
		
		addView(numberTv);
		// addView gave the badge RelativeLayout params, and this same object is kept so that
		// addNumberAlignRule can add rules later.
		numberLP = (LayoutParams) numberTv.getLayoutParams();
		numberLP.height = LayoutParams.WRAP_CONTENT;
		numberLP.width = LayoutParams.WRAP_CONTENT;
		// Three dp on each side, converted to pixels for the current screen density.
		int dpPadding = SXUtils.convertDpToPixel(getContext(), 3);
		numberLP.setMargins(dpPadding, dpPadding, dpPadding, dpPadding);
		numberTv.setLayoutParams(numberLP);
		numberTv.setPadding(SXUtils.convertDpToPixel(getContext(), 5), SXUtils.convertDpToPixel(getContext(), 0), SXUtils.convertDpToPixel(getContext(), 5), SXUtils.convertDpToPixel(getContext(), 0));
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int id, int number) {
		numberTv.setText("" + number);

		// Example: setNumber(7, 3) then setNumber(7, 4) animates, but a following setNumber(8, 4)
		// only updates the text.
		if (id == numberId) {
			if (number != this.number) {
				SXAnimationUtils.startPopUpSingleAnimation(getContext(), numberTv, 0);
			}
		}
		numberId = id;
		this.number = number;
	}

	public void setNumberText(int id, String numberText) {
		numberTv.setText(numberText);

		if (id == numberId) {
			// number and numberText are tracked separately, so a setNumber call does not change
			// what this comparison sees.
			if (!this.numberText.equals(numberText)) {
				SXAnimationUtils.startPopUpSingleAnimation(getContext(), numberTv, 0);
			}
		}
		numberId = id;
		this.numberText = numberText;
	}

	public void setNumberBackground(int resid) {
		numberTv.setBackgroundResource(resid);
	}

	public void setNumberTextColor(int color) {
		numberTv.setTextColor(color);
	}

	public View getBaseView() {
		return baseView;
	}

	public void setBaseView(View baseView) {
		baseLayout.removeAllViews();
		this.baseView = baseView;
		baseLayout.addView(baseView);
	}

	public void addNumberAlignRule(int align) {
		// align is a RelativeLayout rule verb such as ALIGN_PARENT_RIGHT, and rules added earlier
		// stay in place.
		numberLP.addRule(align);
	}

}
