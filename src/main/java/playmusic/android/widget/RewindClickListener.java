/*
 * Handles clicks on the rewind button: it seeks the controller's player 5 seconds before its
 * current position, refreshes the progress display at once, and re-shows the controller so its
 * hide timer restarts.
 */
package playmusic.android.widget;

import android.view.View;

class RewindClickListener implements View.OnClickListener {

	final PlaybackController controller;
		
	RewindClickListener(PlaybackController controller) {
		this.controller = controller;
	}

	public void onClick(View v) {
		if (controller.mediaPlayer != null) {
			int pos = controller.mediaPlayer.getCurrentPosition();
			pos -= 5000; // milliseconds
			controller.mediaPlayer.seekTo(pos);
			controller.updateProgress();
			controller.show(controller.timeout);
		}
	}
}
