/*
 * Gives nullable RxJava 2 and RxJava 3 disposables one null-tolerant dispose call that does
 * nothing on null or when already disposed. A disposed CompositeDisposable stays disposed and
 * disposes anything added to it later.
 */
package com.sysazo.local.speedometer.ext

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun Disposable?.disposeSafety() {
    if (this != null && this.isDisposed.not()) {
        dispose()
    }
}

fun CompositeDisposable?.disposeSafety() {
    if (this != null && this.isDisposed.not()) {
        dispose()
    }
}

fun io.reactivex.rxjava3.disposables.Disposable?.disposeSafety() {
    if (this != null && this.isDisposed.not()) {
        dispose()
    }
}

fun io.reactivex.rxjava3.disposables.CompositeDisposable?.disposeSafety() {
    if (this != null && this.isDisposed.not()) {
        dispose()
    }
}
