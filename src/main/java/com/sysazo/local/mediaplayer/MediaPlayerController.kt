/*
 * Plays one media resource at a time: start always stops and releases any current player before
 * creating a new one, so at most one MediaPlayer is held.
 */
package com.sysazo.local.mediaplayer

import android.content.Context
import android.media.MediaPlayer

class MediaPlayerController(private val context: Context) {
    private var mediaPlayer: MediaPlayer? = null

    fun start(mediaFileResId: Int, isLooping: Boolean = true) {
        stop()
        val player = MediaPlayer.create(context, mediaFileResId)
        player.isLooping = isLooping
        mediaPlayer = player
        player.start()
    }

    fun stop() {
        mediaPlayer?.let { mp ->
            if (mp.isPlaying) {
                mp.stop()
            }
        }
        // Release runs even when the player is not playing, so a finished non-looping player is
        // still freed.
        mediaPlayer?.release()
        mediaPlayer = null
    }
}
