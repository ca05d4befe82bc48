package playmusic.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The surface a video is shown on; the player screen hands its holder to the player service.
 */
public class VideoView extends SurfaceView {

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
