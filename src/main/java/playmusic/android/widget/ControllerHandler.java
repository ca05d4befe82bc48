/*
 * Runs a PlaybackController's timed work on the handler's looper. MSG_HIDE hides the controller.
 * MSG_SHOW_PROGRESS refreshes the progress bar and posts itself again while the bar shows, isn't
 * being dragged and the player is playing.
 */
package playmusic.android.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ControllerHandler extends Handler {
	
	/**
	 * Held weakly so queued messages don't keep the controller alive; once it is collected, or has
	 * no player, messages are dropped.
	 */
	private final WeakReference<PlaybackController> controllerRef;

	ControllerHandler(PlaybackController controller) {
		controllerRef = new WeakReference<PlaybackController>(controller);
	}

	@Override
	public void handleMessage(Message msg) {
		PlaybackController controller = controllerRef.get();
		if (controller == null  || controller.mediaPlayer == null) {
			return;
		}
		switch (msg.what) {
		case PlaybackController.MSG_HIDE:
			controller.hide();
			break;
		case PlaybackController.MSG_SHOW_PROGRESS:
			int pos = controller.updateProgress();
			if (!controller.dragging && controller.isShowing && controller.mediaPlayer.isPlaying()) {
				msg = obtainMessage(PlaybackController.MSG_SHOW_PROGRESS);
				// The delay lands the next tick on the next whole second of playback: at 12,340 ms
				// it is 1000 − 340 = 660 ms.
				sendMessageDelayed(msg, 1000 - (pos % 1000));
			}
			break;
		}
	}
}
