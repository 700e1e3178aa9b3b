/* Stand-in for the security guard's start-up: the stand-in cloud checks no app signature, so there is
 * nothing to set up. */
package com.alibaba.wireless.security.jaq;

import android.content.Context;

public class SecurityInit {
    public static void Initialize(Context context) {
    }
}
