package playmusic.android.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;

import com.ya1968ma.yasp.android.R;

import playmusic.android.activity.VideoPlayActivity;
import playmusic.android.entity.Video;
import playmusic.android.fragment.ads.NativeAdHost;

/**
 * Asks before a video plays, over the screen's dialog ad when it has one; Play starts the player.
 * A fresh ad is loaded for the next time once the dialog is gone.
 */
public class PreplayDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

  public static final String TAG = PreplayDialogFragment.class.getSimpleName();

  private static final String ARG_VIDEO = "video";

  private static final String ARG_SHOW_AD = "showAd";

  public static PreplayDialogFragment newInstance(Video video, boolean showAd) {
    PreplayDialogFragment fragment = new PreplayDialogFragment();
    Bundle args = new Bundle();
    args.putParcelable(ARG_VIDEO, video);
    args.putBoolean(ARG_SHOW_AD, showAd);
    fragment.setArguments(args);
    return fragment;
  }

  private View getAdView() {
    return getArguments().getBoolean(ARG_SHOW_AD) && getActivity() instanceof NativeAdHost
        ? ((NativeAdHost) getActivity()).getSecondaryAdView() : null;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Video video = getArguments().getParcelable(ARG_VIDEO);
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(video.title)
        .setPositiveButton(R.string.play, this).setNegativeButton(android.R.string.cancel, null);
    View adView = getAdView();
    if (adView != null) {
      // The host keeps one ad view; it leaves the dialog it was shown in before.
      if (adView.getParent() != null) {
        ((ViewGroup) adView.getParent()).removeView(adView);
      }
      builder.setView(adView);
    }
    return builder.create();
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    VideoPlayActivity.startVideo(getActivity(), getArguments().getParcelable(ARG_VIDEO));
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    if (getAdView() != null) {
      ((NativeAdHost) getActivity()).refreshNativeAd();
    }
  }
}
