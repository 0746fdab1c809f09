/*
 * Holds, in final fields, the file descriptor, byte offset and byte length that MediaQueuePlayer
 * passes to MediaPlayer.setDataSource to play one file of a MediaItem.
 */
package com.sysazo.components.common.media;

import java.io.FileDescriptor;

/**
 * 再生するファイルを特定する
 */
public final class MediaFileData {

    /**
     * @see android.media.MediaPlayer#setDataSource
     */
    final public FileDescriptor fileDescriptor;
    /**
     * @see android.media.MediaPlayer#setDataSource
     */
    final public long offset;
    /**
     * @see android.media.MediaPlayer#setDataSource
     */
    final public long length;

    /**
     * MediaFileDataインスタンスを生成する
     */
    public MediaFileData(FileDescriptor fd, long o, long l) {
        fileDescriptor = fd;
        offset = o;
        length = l;
    }

}
