/*
 * Stand-in for ijkplayer's MediaController (a renderer's controls that can't be had here):
 * Android's own MediaController, which also tells a handler when it shows (message 1) and hides
 * (message 0).
 */
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.os.Handler;

public class MediaController extends android.widget.MediaController {
    private Handler handler;

    public MediaController(Context context) {
        super(context);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void show(int timeout) {
        super.show(timeout);
        handler.sendEmptyMessage(1);
    }

    @Override
    public void hide() {
        super.hide();
        handler.sendEmptyMessage(0);
    }
}
