/*
 * Lists GL data types, each with a code equal to its ordinal.
 */
package app.render.gl;

public enum GlDataType {
    BYTE(0),
    U_BYTE(1),
    SHORT(2),
    U_SHORT(3),
    INT(4),
    U_INT(5),
    FLOAT(6);
    
    public final int code;

    GlDataType(int code) {
        this.code = code;
    }
}
