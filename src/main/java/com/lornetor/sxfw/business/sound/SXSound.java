package com.lornetor.sxfw.business.sound;

import android.content.Context;
import android.media.AudioManager;

/**
 * Plays the framework's sounds through the platform's sound effects.
 */
public class SXSound {

	public static final int SOUND_MAIN = 11;
	public static final int SOUND_CLICK = 12;

	private boolean enabled;

	public SXSound(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Plays {@link #SOUND_MAIN} or {@link #SOUND_CLICK}; nothing while sound is off.
	 */
	public void playSXFWSound(Context context, int soundId) {
		if (enabled) {
			AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			am.playSoundEffect(soundId == SOUND_MAIN ? AudioManager.FX_KEYPRESS_RETURN : AudioManager.FX_KEY_CLICK);
		}
	}
}
