/*
 * Stand-in for the GIF image library's drawable: the first frame of a GIF resource, decoded by the
 * framework, with the loop count the screens set.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends BitmapDrawable {
    private int loopCount;

    private GifDrawable(Resources res, Bitmap frame) {
        super(res, frame);
    }

    /** The resource as a GifDrawable when it holds a GIF, else null. */
    static GifDrawable fromResource(Resources res, int resId) {
        try (InputStream in = new BufferedInputStream(res.openRawResource(resId))) {
            in.mark(3);
            byte[] head = new byte[3];
            if (in.read(head) != 3 || head[0] != 'G' || head[1] != 'I' || head[2] != 'F') {
                return null;
            }
            in.reset();
            Bitmap frame = BitmapFactory.decodeStream(in);
            return frame == null ? null : new GifDrawable(res, frame);
        } catch (IOException | Resources.NotFoundException e) {
            return null;
        }
    }

    /** 0 repeats the animation until the view is hidden. */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }
}
