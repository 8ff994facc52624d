/*
 * Button that applies font and size styling from custom XML attributes, plays a chosen sound on
 * click, and drops clicks arriving within 500 ms of the last accepted one. It installs its own
 * listener on the superclass and keeps the caller's listener separately. Clicks therefore pass the
 * timing and sound checks before reaching caller code.
 */
package com.lornetor.sxfw.business.utils.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import com.lornetor.sxfw.R;
import com.lornetor.sxfw.SXFWSettings;
import com.lornetor.sxfw.business.sound.SXSound;
import com.lornetor.sxfw.business.utils.fonts.FontSetter;

public class SXButton extends Button {
	
	private static String TAG = "SXButton";
	
	public static final String SOUND_NONE = "none";
	public static final String SOUND_CLICK = "click";
	public static final String SOUND_MAIN = "main";
	/**
	 * Defaults to the click sound, and only the three named values can replace it.
	 */
	private String sound = SOUND_CLICK;
	
	private OnClickListener clickListener;
	private Context context;
	
	private static long MIN_CLICK_INTERVAL = 500;
	/**
	 * -1 makes the first click always pass the interval check.
	 */
	private long lastClickTS = -1;
	
	/**
	 * Without attributes no font is set and the click sound stays in use.
	 */
	public SXButton(Context context) {
		super(context);
		initButton(context);
	}

	public SXButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSXAttributes(context,attrs);
		initButton(context);
	}
	
	public SXButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setSXAttributes(context,attrs);
		initButton(context);
	}

	private void setSXAttributes(Context context, AttributeSet attrs) {
		// Every attribute is read as a string before the TypedArray is recycled, so the sizes are
		// parsed below.
		final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SXButton);
		String buttonSound = ta.getString(R.styleable.SXButton_sound);
		String buttonType = ta.getString(R.styleable.SXButton_sxTextType);
		String textSizeL = ta.getString(R.styleable.SXButton_sxTextSizeL);
		String textSizeN = ta.getString(R.styleable.SXButton_sxTextSizeN);
		ta.recycle();
		
		// Unknown sound strings leave the default in place.
		if(buttonSound != null){
			if(buttonSound.equals(SOUND_NONE)){
				this.sound = SOUND_NONE;
			} else if(buttonSound.equals(SOUND_CLICK)){
				this.sound = SOUND_CLICK;
			} else if(buttonSound.equals(SOUND_MAIN)){
				this.sound = SOUND_MAIN;
			}
		}
		
		// With no type attribute the menu font is used, while an unrecognised type leaves the font
		// unchanged.
		if (buttonType != null) {
			if (buttonType.equals("title")) {
				FontSetter.title(this);
			} else if (buttonType.equals("menu")) {
				FontSetter.menu(this);
			} else if (buttonType.equals("text")) {
				FontSetter.text(this);
			}
		} else {
			FontSetter.menu(this);
		}
		
		// The N size applies to display sizes 2 and below and the L size to 3 and above, so at
		// most one of them takes effect.
		if (textSizeN != null) {
			// A non-integer value is logged and the text size is left as it was.
			try {
				int sizeN = Integer.parseInt(textSizeN);
				if(SXFWSettings.DISPLAY_SIZE <= 2){
					setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeN);
				}
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
		}
		
		if (textSizeL != null) {
			try {
				int sizeL = Integer.parseInt(textSizeL);
				if(SXFWSettings.DISPLAY_SIZE >= 3){
					setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeL);
				}
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
		}
		
	}
	
	private void initButton(Context context) {
		this.context = context;
		super.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				long time = System.currentTimeMillis();
				// Example: after a click accepted at 1000 ms, one at 1400 is dropped without
				// moving the timestamp, and one at 1600 passes because 600 > 500.
				if(time - lastClickTS > MIN_CLICK_INTERVAL){
					lastClickTS = time;
					// An accepted click with no caller listener still resets the timer but plays
					// no sound.
					if(clickListener != null){
						
						if(sound.equals(SOUND_MAIN)){
							SXFWSettings.SOUND.playSXFWSound(SXButton.this.context, SXSound.SOUND_MAIN);
						} else if(sound.equals(SOUND_CLICK)){
							SXFWSettings.SOUND.playSXFWSound(SXButton.this.context, SXSound.SOUND_CLICK);
						}
						clickListener.onClick(v);
					}
				} else {
					Log.d(TAG, "Double-Click prevented!");
				}
			}
		});
		
	}

	/**
	 * Stores the listener instead of passing it to the superclass, so the debounce wrapper stays
	 * installed.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		this.clickListener = l;
	}
}
