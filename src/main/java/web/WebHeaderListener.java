package web;

import java.util.Map;

/**
 * Supplies the HTTP headers added to each map and route request.
 */
public interface WebHeaderListener {
    Map<String, String> getHeaders();
}
