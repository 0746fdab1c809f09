/*
 * Order matters: SearchRequest sends 1 for ordinal 1 (POST) and 0 otherwise.
 */
package com.sysazo.components.routesearch.search;

/**
 * HTTPメソッド
 */
public enum HttpMethod {
    GET,
    POST,
}
