package playmusic.android.service;

import android.media.audiofx.Equalizer;
import android.os.Binder;

/**
 * What binding to MediaPlayerService gives: the service and its equalizer (null when the device
 * has none).
 */
public class PlaybackBinder extends Binder {

	private final MediaPlayerService service;

	PlaybackBinder(MediaPlayerService service) {
		this.service = service;
	}

	public PlaybackService getService() {
		return service;
	}

	public Equalizer getEqualizer() {
		return service.equalizer;
	}
}
