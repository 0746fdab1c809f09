/*
 * Holds no members, and the private constructor prevents creating instances.
 */
package com.sysazo.local.mediaplayer;

public final class MediaPlayerResources {

    private MediaPlayerResources() {
    }
}
