package app.exit.dialog;

import android.view.View;

/**
 * Interface definition for a callback to be invoked when a event occurred.
 */
public interface AdEventListener {

	/**
	 * Called when Download button is clicked.
	 */
	public void onLinkClicked(String url);

	/**
	 * Called when Finish button is clicked.
	 */
	public void onFinish(View view);

	/**
	 * Called when the dialog is cancelled.
	 */
	public void onCancel();

	/**
	 * Called when the download button is clicked.
	 */
	public void onDownloadClicked(View view);

}
