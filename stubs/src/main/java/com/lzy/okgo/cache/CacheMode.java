/*
 * Stand-in for OkGo 3's CacheMode: this app only turns caching off.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
