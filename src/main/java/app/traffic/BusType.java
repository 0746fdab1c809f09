/*
 * Bus kinds, each with a fixed lowercase label string such as "local_bus" in its public label
 * field.
 */
package app.traffic;

/** バスの種別. */
public enum BusType {
    /** シャトルバス. */
    SHUTTLE_BUS("shuttle_bus"),
    /** 路線バス. */
    LOCAL_BUS("local_bus"),
    /** 高速バス. */
    HIGHWAY_BUS("highway_bus"),
    /** その他のバス. */
    OTHER_BUS("other_bus"),
    /** 特殊バス. */
    SPECIAL_BUS("special_bus"),
    /** コンタクトバス. */
    CONTACT_BUS("contact_bus"),
    ;

    public final String label;

    BusType(String label) {
        this.label = label;
    }
}
