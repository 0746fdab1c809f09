/*
 * Runs a consumer thread over a 50-slot queue of QueueItems. While the queue is empty the thread
 * waits on the queue's monitor. It then takes the next item and, unless the item is done, stores
 * the encoder's output in the item's response before notifying threads that wait on the encoder.
 * An interrupt during the wait ends the thread.
 */
package io.hpack;

import encoding.Encoder;

public final class QueueWorker extends Thread {
    public final Encoder encoder;
    public final EncodingBuffer queue;
    public QueueItem current;

    public QueueWorker(Encoder encoder) {
        this.encoder = encoder;
        EncodingBuffer buffer = new EncodingBuffer();
        buffer.writeIndex = 0;
        buffer.readIndex = 0;
        buffer.size = 0;
        // put, take and clear all synchronize on this object, so it has to be set before the queue
        // is used.
        buffer.lock = new Object();
        buffer.buffer = new Object[50];
        this.queue = buffer;
        this.current = null;
    }

    @Override
    public final void run() {
        try {
            while (true) {
                EncodingBuffer pending = this.queue;
                Object next;
                synchronized (pending) {
                    while (pending.size == 0) {
                        pending.wait();
                    }
                    next = pending.take();
                }

                QueueItem item = (QueueItem) next;
                this.current = item;
                if (item == null) {
                    continue;
                }

                if (!item.done) {
                    item.response.value = this.encoder.encode(item);
                }

                if (!this.current.done) {
                    Encoder lock = this.encoder;
                    synchronized (lock) {
                        this.encoder.notify();
                    }
                }
            }
        } catch (InterruptedException e) {
            return;
        }
    }
}
