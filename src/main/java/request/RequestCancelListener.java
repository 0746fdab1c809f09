/*
 * Told after a request's base cancel; may run on RequestQueue's cancel thread.
 */
package request;

public interface RequestCancelListener {
    void onCancel();
}
