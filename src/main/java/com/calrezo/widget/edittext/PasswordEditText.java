package com.calrezo.widget.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Password field with an eye button at its right end that shows or hides the password.
 */
public class PasswordEditText extends EditText {

    private boolean passwordShown;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Drawable eye = context.getResources().getDrawable(android.R.drawable.ic_menu_view);
        int size = (int) getTextSize();
        eye.setBounds(0, 0, size, size);
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], eye, drawables[3]);
        showPassword(false);
    }

    private void showPassword(boolean shown) {
        passwordShown = shown;
        int selection = getSelectionEnd();
        setInputType(InputType.TYPE_CLASS_TEXT | (shown ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        setSelection(Math.max(selection, 0));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
            cancelLongPress();
            setPressed(false);
            showPassword(!passwordShown);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
