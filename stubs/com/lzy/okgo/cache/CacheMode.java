/* Stand-in for OkGo's CacheMode: the app only uses NO_CACHE, so answers are never cached. */
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
