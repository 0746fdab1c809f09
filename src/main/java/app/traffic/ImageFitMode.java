/*
 * Image sizing choice: the default behavior or fitting the image.
 */
package app.traffic;

public enum ImageFitMode {
    /**
     * デフォルト
     */
    DEFAULT,

    /**
     * フィット
     *
     */
    FIT,
}
