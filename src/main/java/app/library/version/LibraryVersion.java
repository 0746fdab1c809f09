/*
 * Immutable pair of a library name and a version string. The name may be null but the version may
 * not. Equality, hashing and the text form all use both fields, so equal pairs collapse to one
 * entry in a hash set.
 */
package app.library.version;

import app.compose.selection.ObjectHelpers;
import java.util.Objects;

/**
 * Information about a library name and version.
 */
public final class LibraryVersion {
  public final String libraryName;
  public final String version;

  /**
   * Creates a LibraryVersion.
   *
   * @param libraryName the library name
   * @param version the version number
   */
  public LibraryVersion(String libraryName, String version) {
    this.libraryName = libraryName;
    // Only the version is checked. A null name is stored as given and later compared and hashed
    // through Objects, which accepts null.
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LibraryVersion) {
      LibraryVersion that = (LibraryVersion) o;
      return Objects.equals(this.libraryName, that.libraryName) && this.version.equals(that.version);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Mixes the name hash and the version hash with a multiply and XOR, so equal instances always
    // hash alike, as equals requires.
    return (Objects.hashCode(libraryName) ^ 1000003) * 1000003 ^ version.hashCode();
  }

  @Override
  public final String toString() {
    return ObjectHelpers.appendAndBuild(
        new StringBuilder("LibraryVersion{libraryName=").append(libraryName).append(", version="),
        version,
        "}");
  }
}
