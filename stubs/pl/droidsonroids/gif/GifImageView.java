/*
 * Stand-in for the GIF image library's view. The library decodes GIFs in native code, which this
 * host can't load: a GIF resource shows here as a GifDrawable of its first frame, any other image
 * as an ImageView shows it.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageResource(int resId) {
        GifDrawable gif = GifDrawable.fromResource(getResources(), resId);
        if (gif != null) {
            setImageDrawable(gif);
        } else {
            super.setImageResource(resId);
        }
    }
}
