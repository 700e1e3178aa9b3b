package com.calrezo.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Flat button that casts a shadow below it unless the shadow is turned off.
 */
public class FButton extends Button {

    private boolean shadowEnabled = true;

    public FButton(Context context) {
        this(context, null);
    }

    public FButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public FButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateShadow();
    }

    public void setShadowEnabled(boolean shadowEnabled) {
        this.shadowEnabled = shadowEnabled;
        updateShadow();
    }

    private void updateShadow() {
        setElevation(shadowEnabled ? 2 * getResources().getDisplayMetrics().density : 0);
    }
}
