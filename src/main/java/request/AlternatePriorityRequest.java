/*
 * Zip web request that carries a MapRequestPriority, NORMAL unless set, and reports cancellation
 * to an optional RequestCancelListener.
 */
package request;

import web.WebHeaderListener;

import retry.BackoffRetryPolicy;

import app.network.response.ErrorResponseListener;
import app.network.response.SuccessResponseListener;
import app.network.response.ZipWebRequest;

public abstract class AlternatePriorityRequest extends ZipWebRequest implements PrioritizedRequest {
    private RequestCancelListener mOnCancelListener;
    private MapRequestPriority mPriority = MapRequestPriority.NORMAL;

    public AlternatePriorityRequest(String url,
                                    WebHeaderListener headerListener,
                                    SuccessResponseListener successListener,
                                    ErrorResponseListener errorListener,
                                    RequestCancelListener listener) {
        super(url, headerListener, successListener, errorListener);
        mOnCancelListener = listener;
        // Every instance starts with the same fixed BackoffRetryPolicy; a different policy has to
        // be set after construction.
        setRetryPolicy(new BackoffRetryPolicy(1f, 20000, 1));
    }

    @Override
    public void cancel() {
        // The base request is cancelled first and the listener told afterwards; a null listener is
        // skipped.
        super.cancel();
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel();
        }
    }

    @Override
    public MapRequestPriority getMapRequestPriority() {
        return mPriority;
    }

    /**
     * RequestQueue reads the priority only when placing the request, so changing it after add does
     * not reorder the queue.
     */
    public void setMapRequestPriority(MapRequestPriority priority) {
        mPriority = priority;
    }
}
