/*
 * Handles a successful voice download whose body is a zip archive, on behalf of one
 * MediaPreloader. If the response's timestamp is among the preloader's tracked request IDs, the
 * archive is unpacked entry by entry. The full bytes of each entry go to storeResponseData under
 * the entry's name. Whatever the outcome, the pending voice names are then cleared and the stream
 * is closed, after which requestFixIfPending runs and the request ID is removed. A response with
 * an untracked timestamp is ignored and its stream is left unread.
 */
package com.sysazo.components.routesearch.guidance;

import com.sysazo.components.routesearch.search.SearchResultHolder;

import app.network.response.SuccessResponseListener;
import app.util.NtLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Matches responses to requests by comparing the holder's timestamp with the IDs tracked in
 * MediaPreloader.
 */
public final class VoiceZipCallback implements SuccessResponseListener {
    public final MediaPreloader client;

    public VoiceZipCallback(MediaPreloader clientInfo) {
        this.client = clientInfo;
    }

    @Override
    public final void onSuccess(Object obj) {
        SearchResultHolder searchResultHolder = (SearchResultHolder) obj;
        // The holder's timestamp serves as the request ID, and -1 means the request is not
        // tracked.
        int indexOfRequestId = MediaPreloader.indexOfRequestId(this.client, searchResultHolder.timestamp);
        if (indexOfRequestId != -1) {
            final MediaPreloader clientInfo = this.client;
            InputStream inputStream = (InputStream) searchResultHolder.value;
            ZipInputStream zipInputStream = new ZipInputStream(inputStream);
            try {
                // Each entry is read to its end before getNextEntry is called again. An exception
                // stops the loop, but entries already stored stay stored.
                for (ZipEntry zipEntry = zipInputStream.getNextEntry(); zipEntry != null; zipEntry = zipInputStream.getNextEntry()) {
                    String name = zipEntry.getName();
                    ByteArrayOutputStream entryOutput = new ByteArrayOutputStream();
                    // Each read takes at most 8192 bytes, and entryOutput accumulates them. For
                    // example, a 20000-byte entry could arrive as reads of 8192, 8192 and 3616
                    // bytes.
                    byte[] buffer = new byte[8192];
                    int read;
                    // read returns -1 at the end of the current entry, not at the end of the whole
                    // archive.
                    while ((read = zipInputStream.read(buffer, 0, buffer.length)) != -1) {
                        entryOutput.write(buffer, 0, read);
                    }
                    byte[] bArr = entryOutput.toByteArray();
                    clientInfo.storeResponseData(name, bArr);
                    zipInputStream.closeEntry();
                }
            } catch (Exception e) {
                NtLogger.logWarningException("n", e);
            } finally {
                // Pending names are cleared from mVoiceNameMap whether or not unzipping succeeded,
                // under MediaPreloader.LOCK.
                synchronized (MediaPreloader.LOCK) {
                    ArrayList<String> arrayList = clientInfo.pendingVoiceNames;
                    if (!(arrayList == null || clientInfo.mVoiceNameMap == null)) {
                        Iterator<String> it = arrayList.iterator();
                        while (it.hasNext()) {
                            clientInfo.mVoiceNameMap.remove(it.next());
                        }
                    }
                }
                try {
                    // Closing the ZipInputStream also closes the response InputStream it wraps.
                    zipInputStream.close();
                } catch (IOException e2) {
                    NtLogger.logWarningException("n", e2);
                }
            }
            // Runs for every tracked response, even when unzipping failed partway.
            MediaPreloader.requestFixIfPending(this.client);
            // Removes by the position found before unzipping, not by the ID value.
            this.client.requestIds.remove(indexOfRequestId);
        }
    }
}
