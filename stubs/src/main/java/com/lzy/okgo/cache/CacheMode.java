/*
 * Stand-in for OkGo 3's CacheMode, which no registry we reach serves: this app only turns caching off.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
