// Stand-in for OkGo's com.lzy.okgo.cache.CacheMode (library not served). The stand-in keeps no cache.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
