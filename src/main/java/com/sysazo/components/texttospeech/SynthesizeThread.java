/*
 * Runs one synthesis request on its own thread, opening the connection with
 * TtsController.openConnection. On a 200 response it reads the version, engine, speaker revision
 * and content type headers plus the body, and stores them in the controller's cache while holding
 * the controller's lock. For other statuses it reads Retry-After. At the end, inside
 * client.threads' monitor, it removes itself from that collection, records server-error back-off
 * or rejected parameters on the controller, and notifies its listeners. An interrupt noticed at
 * any check makes it return without calling a listener.
 */
package com.sysazo.components.texttospeech;

import app.util.NtLogger;

import app.net.PostLocks;

import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;

public final class SynthesizeThread extends Thread {

    /**
     * Holds at most the one listener given to the constructor, and a null listener is not added.
     */
    public final ArrayList listeners;
    public final NTTtsParameter parameter;
    public final TtsController client;
    public final String url;

    public SynthesizeThread(TtsController controller, NTTtsParameter parameter, SynthesizeListener synthesizeListener, String url) {
        super();
        this.listeners = new ArrayList();
        this.client = controller;
        this.url = url;
        this.parameter = parameter;
        if (synthesizeListener != null && !listeners.contains(synthesizeListener)) {
            listeners.add(synthesizeListener);
        }
    }

    @Override
    public final void run() {
        int responseCode;
        int retryAfter;
        // The interrupt checks placed before and after the network work let a cancelled request
        // end without writing to the cache or reporting a result.
        if (isInterrupted()) {
            return;
        }
        // Waits until the shared lock is free
        synchronized (PostLocks.lock) {
        }
        NTTtsParameter parameter = this.parameter;
        String url = this.url;
        HttpURLConnection connection = null;
        try {
            connection = TtsController.openConnection(this.client.webRequestConfig, url);
            if (isInterrupted()) {
                return;
            }
            responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                String versionHeader = connection.getHeaderField("X-com-sysazo-tts-version");
                // Parsed only when the header is non-empty and all digits, otherwise -1. For
                // example "12" gives 12, while "v2" or a missing header gives -1. A digit string
                // too large for an int makes parseInt throw, and the catch turns that into
                // responseCode -1.
                int version = (TextUtils.isEmpty(versionHeader) || !TextUtils.isDigitsOnly(versionHeader)) ? -1 : Integer.parseInt(versionHeader);
                String engine = connection.getHeaderField("X-com-sysazo-tts-engine");
                String revisionHeader = connection.getHeaderField("X-com-sysazo-tts-speaker-revision");
                int speakerRevision = (TextUtils.isEmpty(revisionHeader) || !TextUtils.isDigitsOnly(revisionHeader)) ? -1 : Integer.parseInt(revisionHeader);
                String contentType = connection.getHeaderField("Content-Type");
                byte[] data = TtsController.readBody(connection);
                if (isInterrupted()) {
                    return;
                }
                // The cache may be null, in which case nothing is stored, yet the listeners are
                // still told of success.
                this.client.lock.lock();
                try {
                    NTTtsCache cache = this.client.cache;
                    if (cache != null) {
                        cache.writeData(parameter, version, engine, speakerRevision, data, contentType);
                    }
                } finally {
                    this.client.lock.unlock();
                }
                retryAfter = -1;
            } else {
                String retryAfterHeader = connection.getHeaderField("Retry-After");
                // Only the all-digits seconds form of Retry-After is used. The HTTP date form, or
                // no header at all, leaves -1.
                if (!TextUtils.isEmpty(retryAfterHeader) && TextUtils.isDigitsOnly(retryAfterHeader)) {
                    retryAfter = Integer.parseInt(retryAfterHeader);
                } else {
                    retryAfter = -1;
                }
            }
        } catch (Exception e) {
            TtsController controller = TtsController.instance;
            NtLogger.logWarningException("k", e);
            retryAfter = -1;
            responseCode = -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (isInterrupted()) {
            return;
        }
        synchronized (this.client.threads) {
            this.client.threads.remove(this);
            SynthesizeResult synthesizeResult = SynthesizeResult.SynthesizeFailedHttp;
            // 403 is handled like a 5xx. Only an error arriving while lastServerErrorTime is -1
            // sets the interval, so later errors keep the first window. For example, Retry-After
            // 120 gives 120000 ms, and no header gives 300000 ms.
            if (5 == responseCode / 100 || 403 == responseCode) {
                // Server errors start a wait interval, taken from Retry-After (seconds) when given
                if (-1L == client.lastServerErrorTime) {
                    client.serverErrorIntervalMs = 300000L;
                    if (-1 != retryAfter) {
                        client.serverErrorIntervalMs = retryAfter * 1000;
                    }
                    client.lastServerErrorTime = System.currentTimeMillis();
                }
                synthesizeResult = SynthesizeResult.SynthesizeFailedServerErrorInterval;
            } else if (4 == responseCode / 100) {
                // Any other 4xx records the parameter in requestedParameters and reports
                // SynthesizeFailedHttp.
                client.requestedParameters.add(parameter);
            }
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                SynthesizeListener synthesizeListener = (SynthesizeListener) it.next();
                // Success depends on status 200 alone, not on whether the cache write took place.
                if (200 == responseCode) {
                    synthesizeListener.onFinishedSynthesize(parameter);
                } else {
                    synthesizeListener.onFailedSynthesize(parameter, synthesizeResult);
                }
            }
        }
    }
}
