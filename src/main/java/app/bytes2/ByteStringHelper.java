/*
 * Declares an empty final class that has no fields or methods.
 */
package app.bytes2;

public final class ByteStringHelper {}
