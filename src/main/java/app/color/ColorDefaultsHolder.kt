/*
 * Declares an empty private class whose only member is a bare companion object.
 */
package app.color

private class ColorDefaultsHolder {
    companion object
}
