package config;

import java.util.Map;

/**
 * Where web requests go and which headers they carry.
 */
public interface CodecContext {
    String getBaseUrl();

    Map<String, String> getHeaders();
}
