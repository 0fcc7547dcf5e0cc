/*
 * Stand-in for OkGo 3's HttpMethod, which no registry we reach serves: the two methods this app uses.
 */
package com.lzy.okgo.model;

public enum HttpMethod {
    GET, POST
}
