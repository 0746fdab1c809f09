package config;

import java.util.Map;

/**
 * Where web requests go and which headers they carry.
 */
public interface WebRequestConfig {
    String getBaseUrl();

    Map<String, String> getHeaders();
}
