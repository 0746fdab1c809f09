package app.request;

/**
 * The GPS-log sender's state for one upload connection: the sender, its settings (extra request
 * headers and the header policy) and the connection the upload task opened with them.
 */
public final class UploadConnectionState {
    public final Object sender;
    public final Object settings;
    public Object connection;

    public UploadConnectionState(Object sender, Object settings) {
        this.sender = sender;
        this.settings = settings;
    }
}
