package playmusic.android.widget;

import android.widget.SeekBar;

/**
 * Drives the controller's package-private state.
 */
class SeekListener implements SeekBar.OnSeekBarChangeListener {

		final PlaybackController controller;
		
		SeekListener(PlaybackController controller) {
			this.controller = controller;
		}

        public void onStartTrackingTouch(SeekBar bar) {
            // 3600000 ms is one hour, so the controls stay up while dragging. onStopTrackingTouch
            // restores the normal timeout.
            controller.show(3600000);
            controller.dragging = true;
            // By removing these pending progress messages we make sure
            // that a) we won't update the progress while the user adjusts
            // the seekbar and b) once the user is done dragging the thumb
            // we will post one of these messages to the queue again.
            controller.handler.removeMessages(PlaybackController.MSG_SHOW_PROGRESS);
        }

        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (controller.mediaPlayer == null || !fromuser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }

            long duration = controller.mediaPlayer.getDuration();
            // Maps the 0–1000 bar back to ms: 250 of 200000 ms gives 50000. The long keeps
            // duration*progress from overflowing int.
            long newposition = (duration * progress) / 1000L;
            // Seeks on every user change during the drag, not only on release.
            controller.mediaPlayer.seekTo( (int) newposition);
            if (controller.currentTimeView != null)
                controller.currentTimeView.setText(controller.formatTime( (int) newposition));
        }

        public void onStopTrackingTouch(SeekBar bar) {
            controller.dragging = false;
            controller.updateProgress();
            controller.updatePausePlay();
            controller.show(controller.timeout);

            // Ensure that progress is properly updated in the future
            controller.handler.sendEmptyMessage(PlaybackController.MSG_SHOW_PROGRESS);
        }
    }
