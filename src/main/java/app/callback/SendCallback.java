package app.callback;

/**
 * Told about one send of the GPS log: when the upload starts and how it ended.
 */
public interface SendCallback {
    void onWillSendStart();

    void onDidSendFinish(SendResult result);
}
