/*
 * Wraps an NTFileAccessor so it can be released through Destroyable. destroy closes the wrapped
 * accessor, and equality depends only on which accessor is wrapped.
 */
package com.sysazo.components.positioning2.location;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;

import java.util.Objects;

public final class FileAccessorResource implements Destroyable {
    public final NTFileAccessor fileAccessor;

    public FileAccessorResource(NTFileAccessor fileAccessor) {
        this.fileAccessor = fileAccessor;
    }

    @Override
    public final void destroy() {
        // With a null accessor, destroy does nothing. Each call with a non-null accessor calls
        // close again.
        if (fileAccessor != null) {
            fileAccessor.close();
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || FileAccessorResource.class != obj.getClass()) {
            return false;
        }
        return Objects.equals(fileAccessor, ((FileAccessorResource) obj).fileAccessor);
    }
}
