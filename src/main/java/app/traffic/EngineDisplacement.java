/*
 * Engine size bands, each labeled with a cc string: the top value inside the band, such as "124"
 * for under 125cc, or "400" for 400cc and above.
 */
package app.traffic;

public enum EngineDisplacement {
    /**
     * 50cc未満
     */
    LESS_50CC("49"),

    /**
     * 125cc未満
     */
    LESS_125CC("124"),

    /**
     * 250cc未満
     */
    LESS_250CC("249"),

    /**
     * 400cc未満
     *
     */
    LESS_400CC("399"),

    /**
     * 400cc以上
     *
     */
    ABOVE_400CC("400");

    public final String label;

    EngineDisplacement(String label) {
        this.label = label;
    }
}
