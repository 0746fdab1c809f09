package loader;

/**
 * A map-format data source of positioning 1: its format version (an mfloader.MFormatInfo) and the
 * name the positioning engine knows the loader by.
 */
public abstract class MFLoaderBase {
    public Object formatInfo;
    public Object loaderName;
}
