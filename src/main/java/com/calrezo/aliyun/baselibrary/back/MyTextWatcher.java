/*
 * Caps an EditText's content at a weighted length in which each UTF-16 unit at or above 0x80
 * weighs 3 and any other weighs 1. After every edit, afterTextChanged trims whole code points from
 * the end until the weight fits, writes the text back and puts the cursor at the end. The watcher
 * detaches itself while rewriting so its own setText does not trigger it again.
 */
package com.calrezo.aliyun.baselibrary.back;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.calrezo.aliyun.baselibrary.BaseApplication;

import java.lang.ref.WeakReference;

public class MyTextWatcher implements TextWatcher {

    /**
     * Held weakly; once the view is collected, get() returns null and the catch only logs.
     */
    private WeakReference<EditText> editText;
    private int maxLen;

    public MyTextWatcher(EditText editText, int maxLen) {
        this.editText = new WeakReference<>(editText);
        this.maxLen = maxLen;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        BaseApplication.getMyApplication().getLogger().d("---->beforeTextChanged : start = " + start +" count = " + count + " after = " +after ); }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Removed first because setText below would call afterTextChanged again on this same
            // watcher.
            editText.get().removeTextChangedListener(this);
            // The text is trimmed, so leading and trailing spaces are dropped, but only when it is
            // over the limit and gets rewritten.
            String mewWifi = editText.get().getText().toString().trim();
            if (!TextUtils.isEmpty(mewWifi)) {
                int varLen = calculateLength(mewWifi);
                if (varLen > maxLen) {
                    // Drops one code point at a time from the end. For example, with maxLen 7, "ab" plus
                    // two CJK chars weighs 1+1+3+3 = 8 and ends as "ab" plus one CJK char,
                    // weighing 5.
                    while (calculateLength(mewWifi) > maxLen) {
                        // offsetByCodePoints steps back one full code point, so a surrogate pair
                        // is removed whole and never split.
                        mewWifi = mewWifi.substring(0, mewWifi.offsetByCodePoints(mewWifi.length(), -1));
                        BaseApplication.getMyApplication().getLogger().d("TextChanged", mewWifi);
                    }
                    editText.get().setText(mewWifi);
                    editText.get().setSelection(editText.get().getText().length());
                }
            }
            // Re-attached on every pass, including when nothing changed; an exception before this
            // line leaves the watcher detached.
            editText.get().addTextChangedListener(this);
        }catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    /**
     * Counts UTF-16 units, not code points, so a character outside the BMP weighs 6. The last test
     * takes any unit at or above 0x80, which covers the listed ranges; for example "a中" weighs 1 +
     * 3 = 4.
     */
    private  int calculateLength(String charSequence) {
        int varlength = 0;
        for (int i = 0; i < charSequence.toCharArray().length; i++) {
            // 非ASCII字符长度为3，其他字符长度为1
            if ((charSequence.toCharArray()[i] >= 0x2e80 && charSequence.toCharArray()[i] <= 0xfe4f) ||  // 中日韩文字
                    (charSequence.toCharArray()[i] >= 0xa13f && charSequence.toCharArray()[i] <= 0xaa40) ||
                    (charSequence.toCharArray()[i] >= 0x80)) {
                varlength += 3;
            } else {
                varlength++;
            }
        }
        BaseApplication.getMyApplication().getLogger().d("TextChanged", "varlength = " + varlength);
        return varlength;
    }
}
