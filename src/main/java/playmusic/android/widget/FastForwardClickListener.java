/*
 * Handles clicks on the fast-forward button: it seeks the controller's player 15 seconds past its
 * current position, refreshes the progress display at once, and re-shows the controller so its
 * hide timer restarts.
 */
package playmusic.android.widget;

import android.view.View;

class FastForwardClickListener implements View.OnClickListener {
	
	final PlaybackController controller;

	FastForwardClickListener(PlaybackController controller) {
		this.controller = controller;
	}

	public void onClick(View v) {
		if (controller.mediaPlayer != null) {
			int pos = controller.mediaPlayer.getCurrentPosition();
			pos += 15000; // milliseconds
			controller.mediaPlayer.seekTo(pos);
			controller.updateProgress();
			controller.show(controller.timeout);
		}
	}
}
