/*
 * FileFilter that accepts a file when its name, without the directory, starts with the stored
 * prefix. The match is case-sensitive.
 */
package com.sysazo.components.texttospeech;

import java.io.File;
import java.io.FileFilter;

public final class PrefixFileFilter implements FileFilter {

    public final String prefix;

    public PrefixFileFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final boolean accept(File file) {
        return file.getName().startsWith(this.prefix);
    }
}
