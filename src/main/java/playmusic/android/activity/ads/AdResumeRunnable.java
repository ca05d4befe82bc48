package playmusic.android.activity.ads;

/**
 * Shows the screen's float ad after a video finished.
 */
class AdResumeRunnable implements Runnable {

	final BannerAdActivity activity;

	AdResumeRunnable(BannerAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.adManager != null) {
			activity.adManager.showAd();
		}
	}
}
