/*
 * Builds a space-separated list of name/version tokens. A fixed set is formatted once at
 * construction, and a shared live set is copied and appended on each request. The copy is taken
 * under that set's monitor, so it is consistent only with writers that lock the same set.
 */
package app.library.version;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Information about the versions of libraries in use.
 */
public final class VersionInfo {
  public final Set<LibraryVersion> store;
  public final String libraryVersions;

  public VersionInfo(
      Set<LibraryVersion> libraryVersions, Set<LibraryVersion> store) {
    this.libraryVersions = formatVersions(libraryVersions);
    this.store = store;
  }

  /**
   * Joins entries in iteration order with single spaces, with no trailing space. For example,
   * {core/2.1, ext/3} becomes "core/2.1 ext/3". A null name appears as "null", and an empty set
   * yields "".
   */
  public static String formatVersions(Set<LibraryVersion> versions) {
    StringBuilder version = new StringBuilder();
    Iterator<LibraryVersion> i = versions.iterator();
    while (i.hasNext()) {
      LibraryVersion lv = i.next();
      version.append(lv.libraryName);
      version.append('/');
      version.append(lv.version);
      if (i.hasNext()) {
        version.append(' ');
      }
    }
    return version.toString();
  }

  /**
   * Returns a string with all library versions in use.
   */
  public String getVersionString() {
    final Set<LibraryVersion> storeLibs;
    // The store's contents are copied while holding that set's monitor.
    synchronized (store) {
      storeLibs = Collections.unmodifiableSet(new LinkedHashSet<>(store));
    }
    // With an empty store, the precomputed string is returned alone, so no trailing space is
    // added.
    if (storeLibs.isEmpty()) {
      return this.libraryVersions;
    }
    StringBuilder builder = new StringBuilder().append(this.libraryVersions).append(' ');
    return builder.append(formatVersions(storeLibs)).toString();
  }
}
