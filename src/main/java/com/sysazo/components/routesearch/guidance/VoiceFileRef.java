/*
 * Records the file name under which one cached voice clip was written.
 */
package com.sysazo.components.routesearch.guidance;

public final class VoiceFileRef {
    public final String fileName;

    public VoiceFileRef(String fileName) {
        this.fileName = fileName;
    }
}
