package map.annotation;

import java.util.List;

/**
 * One note group of the annotation data: its texts and its icons (both null for an empty group).
 */
public final class NoteData {
    public List<TextData> texts;
    public List<IconData> icons;
}
