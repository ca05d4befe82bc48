package playmusic.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A thumbnail with a text over it, such as the video's duration, that shows only while the
 * thumbnail does.
 */
public class CustomNetworkImageView extends NetworkImageView {

	private TextView textView;

	public CustomNetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
		textView.setVisibility(getDrawable() != null ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		if (textView != null) {
			textView.setVisibility(bm != null ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
