/*
 * Callback receiving a URL and a byte array that answers with a boolean.
 */
package cache;

public interface PartCompletionListener {

    boolean onPartCompletion(String url, byte[] data);

}
