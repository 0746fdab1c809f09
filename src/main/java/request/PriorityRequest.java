/*
 * Base web request with a MapRequestPriority that defaults to NORMAL and an optional listener told
 * about cancellation.
 */
package request;

import web.WebHeaderListener;

import retry.BackoffRetryPolicy;

import app.network.response.BaseWebRequest;
import app.network.response.ErrorResponseListener;
import app.network.response.SuccessResponseListener;

public abstract class PriorityRequest extends BaseWebRequest implements PrioritizedRequest {
    private RequestCancelListener mOnCancelListener;
    private MapRequestPriority mPriority = MapRequestPriority.NORMAL;

    public PriorityRequest(String url,
                           WebHeaderListener headerListener,
                           SuccessResponseListener successListener,
                           ErrorResponseListener errorListener,
                           RequestCancelListener listener) {
        super(url, headerListener, successListener, errorListener);
        mOnCancelListener = listener;
        // Each request begins with one fixed retry policy; callers wanting another replace it
        // after construction.
        setRetryPolicy(new BackoffRetryPolicy(1f, 20000, 1));
    }

    @Override
    public void cancel() {
        // The listener runs only after the base cancel, and only when one was given.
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
     * Set this before RequestQueue.add; the queue uses the value at insertion and never re-sorts.
     */
    public void setMapRequestPriority(MapRequestPriority priority) {
        mPriority = priority;
    }
}
