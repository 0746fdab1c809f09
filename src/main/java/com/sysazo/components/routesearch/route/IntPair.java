/*
 * Holds two int values fixed by the constructor, with no equals or hashCode of its own, so
 * comparison is by reference.
 */
package com.sysazo.components.routesearch.route;

/**
 * 2つのint値を格納します。
 */
public final class IntPair {

    /** 一番目のint値です。 */
    public final int first;

    /** 二番目のint値です。 */
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
