/*
 * Stand-in for ijkplayer's VideoView (a renderer that can't be had here): Android's own VideoView,
 * plus the buffering indicator that shows until the video is prepared and while it buffers.
 */
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;

public class VideoView extends android.widget.VideoView implements MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener {
    private View bufferingIndicator;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaBufferingIndicator(View indicator) {
        bufferingIndicator = indicator;
        indicator.setVisibility(VISIBLE);
        setOnPreparedListener(this);
        setOnInfoListener(this);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        bufferingIndicator.setVisibility(GONE);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            bufferingIndicator.setVisibility(VISIBLE);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            bufferingIndicator.setVisibility(GONE);
        }
        return true;
    }
}
