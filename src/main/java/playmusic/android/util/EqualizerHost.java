package playmusic.android.util;

/**
 * Holds the equalizer an EqualizerDialog shows and sets.
 */
public interface EqualizerHost {

	boolean hasEqualizer();

	boolean isEqualizerEnabled();

	int getEqualizerPreset();

	String[] getPresetNames();

	void applyEqualizer(boolean enabled, int preset);
}
