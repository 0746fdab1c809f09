package app.label;

/**
 * Key of a rendered glyph (or whole name) in the along-line glyph cache: the text, the label
 * layer and the name's paint code.
 */
public final class GlyphKey {
    public final String text;
    public final int layer;
    public final int nameCode;

    public GlyphKey(String text, int layer, int nameCode) {
        this.text = text;
        this.layer = layer;
        this.nameCode = nameCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GlyphKey)) {
            return false;
        }
        GlyphKey other = (GlyphKey) o;
        return layer == other.layer && nameCode == other.nameCode && text.equals(other.text);
    }

    @Override
    public int hashCode() {
        return (text.hashCode() * 31 + layer) * 31 + nameCode;
    }
}
