/*
 * Holds one encode request: a tag, a done flag, headers that start null, and a response task whose
 * value receives the result.
 */
package io.hpack;

import java.util.HashMap;
import java.util.Map;

import util.Task2;

public final class QueueItem {
    public String tag;
    public boolean done;
    public Task2 response;
    public Map headers;

    public QueueItem() {
        this.tag = null;
        this.done = false;
        Task2 task = new Task2(4);
        new HashMap<>();
        task.value = null;

        this.response = task;
        this.headers = null;
    }
}
