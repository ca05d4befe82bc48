/*
 * An equalizer that saves its enabled flag and preset to CacheSettings whenever they are changed,
 * while restoreSettings loads them back by calling the superclass setters directly, so restoring
 * writes nothing.
 */
package playmusic.android.service;

import android.content.Context;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;

import playmusic.android.util.CacheSettings;

class PersistentEqualizer extends Equalizer {
	final MediaPlayerService service;

	PersistentEqualizer(MediaPlayerService service, int priority, int audioSession) {
		super(priority, audioSession);
		this.service = service;
	}

	public void restoreSettings() {
		
		Context context = service.getApplicationContext();
		boolean enabled = CacheSettings.isEqualizerEnabled(context);
		int preset = CacheSettings.getEqualizerPreset(context);
		super.setEnabled(enabled);
		super.usePreset((short) preset);
	}
	
	@Override
	public int setEnabled(boolean enabled) {
		
		int status = super.setEnabled(enabled);
		// The flag is stored only when the effect accepted the change; a failed status leaves the
		// saved value untouched.
		if (status == AudioEffect.SUCCESS) {
			Context context = service.getApplicationContext();
			CacheSettings.setEqualizerEnabled(context, enabled);
		}
		
		return status;
	}

	@Override
	public void usePreset(short preset) {
		// If the superclass call throws, the preset is not stored, since the save comes after it.
		super.usePreset(preset);
		
		Context context = service.getApplicationContext();
		CacheSettings.setEqualizerPreset(context, preset);
	};

}
