package web;

import java.util.Map;

/**
 * Supplies the query parameters appended to each map request URL.
 */
public interface MapWebQueryListener {
    Map<String, String> getQueryParameters();
}
