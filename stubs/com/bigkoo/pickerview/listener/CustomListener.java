/* Stand-in for the picker library's custom-layout callback: hands the inflated layout to the caller. */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
