package convert;

/**
 * Told where an exported analysis log was written, or that writing it failed.
 */
public interface AnalysisLogCallback {
    void onComplete(String filePath);

    void onFailed(String filePath);
}
