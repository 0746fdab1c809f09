/*
 * A single callback that receives an exception along with two string arguments.
 */
package map.marker2;

public interface ErrorListener {
    void onError(String latitude, String key, Exception e);
}
