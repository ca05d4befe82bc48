package playmusic.android.provider;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The video sites the app knows, asked in the order they were registered: the first that accepts a
 * video id or page URL is its provider.
 */
public class ProviderRegistry {

	private static final ProviderRegistry INSTANCE = new ProviderRegistry();

	private final List<VideoProvider> providers = new ArrayList<VideoProvider>();

	public static ProviderRegistry getInstance() {
		return INSTANCE;
	}

	/**
	 * Adds a provider after the others; one of the same class already registered is replaced in its
	 * place, so an application created again doesn't register its sites twice.
	 */
	public synchronized void register(VideoProvider provider) {
		for (int i = 0; i < providers.size(); i++) {
			if (providers.get(i).getClass() == provider.getClass()) {
				providers.set(i, provider);
				return;
			}
		}
		providers.add(provider);
	}

	public synchronized VideoProvider findProvider(String videoIdOrUrl) {
		if (videoIdOrUrl != null) {
			for (VideoProvider provider : providers) {
				if (provider.accepts(videoIdOrUrl)) {
					return provider;
				}
			}
		}
		return null;
	}

	public VideoProvider getProvider(String videoId) {
		return findProvider(videoId);
	}

	/** The web page of a video, or null when no site knows it. */
	public Uri getVideoUri(String videoId) {
		VideoProvider provider = findProvider(videoId);
		return provider != null ? provider.toWebUri(videoId) : null;
	}
}
