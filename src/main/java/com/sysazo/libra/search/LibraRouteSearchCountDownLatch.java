/*
 * CountDownLatch that can be forced open: abort() drains the count and marks the latch, and either
 * await then throws LibraRouteSearchAbortedException, so a waiter can tell an abort from a normal
 * release.
 */
package com.sysazo.libra.search;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class LibraRouteSearchCountDownLatch extends CountDownLatch {

    private boolean mIsAborted;

    public LibraRouteSearchCountDownLatch(int count) {
        super(count);
    }

    @Override
    public void await() throws InterruptedException {
        super.await();
        if (mIsAborted) {
            throw new LibraRouteSearchAbortedException();
        }
    }

    @Override
    public boolean await(long timeout, TimeUnit unit) throws InterruptedException {
        boolean result = super.await(timeout, unit);
        if (mIsAborted) {
            throw new LibraRouteSearchAbortedException();
        }
        return result;
    }

    public void abort() {
        // A latch already at zero stays unmarked, so a search that finished before the cancel
        // still returns normally; with a count of 1, abort sets the flag and counts down once.
        if (getCount() == 0) {
            return;
        }
        mIsAborted = true;
        while (getCount() > 0) {
            countDown();
        }
    }

    public static class LibraRouteSearchAbortedException extends InterruptedException {

    }
}
