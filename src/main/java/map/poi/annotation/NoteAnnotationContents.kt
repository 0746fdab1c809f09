/*
 * Groups the text and icon annotation points of one note; both lists start empty but may be set to
 * null.
 */
package map.poi.annotation

data class NoteAnnotationContents(
    var textList: MutableList<BitmapAnnotationPoi>? = mutableListOf(),
    var iconList: MutableList<AnnotationPoi>? = mutableListOf()
) {
    /**
     * A null list prints as null, and the printed label differs from the class name.
     */
    override fun toString(): String {
        val sb = java.lang.StringBuilder()
        sb.append("NTNoteAnnotationPOIObject(textList=")
        sb.append(textList)
        sb.append(", iconList=")
        sb.append(iconList)
        sb.append(")")
        return sb.toString()
    }
}
