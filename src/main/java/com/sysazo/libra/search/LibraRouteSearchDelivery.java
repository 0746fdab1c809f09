/*
 * Hands request callbacks to the Android main thread. postStarted and postResponse wrap the
 * request in a runnable and post it to a Handler on the main looper, so subclass callbacks run
 * there in posting order. Each runnable checks cancellation only when it runs, because the request
 * may be canceled while the post waits.
 */
package com.sysazo.libra.search;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

class LibraRouteSearchDelivery {

    private final Executor mResponsePoster;

    public LibraRouteSearchDelivery() {
        final Handler handler = new Handler(Looper.getMainLooper());
        mResponsePoster = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    public void postResponse(AbsLibraRouteSearchRequest request, LibraRouteSearchResponse response) {
        mResponsePoster.execute(new ResponseDeliveryRunnable(request, response));
    }

    public void postStarted(AbsLibraRouteSearchRequest request) {
        mResponsePoster.execute(new StartedDeliveryRunnable(request));
    }

    public class StartedDeliveryRunnable implements Runnable {
        private final AbsLibraRouteSearchRequest mRequest;

        public StartedDeliveryRunnable(AbsLibraRouteSearchRequest request) {
            mRequest = request;
        }

        @Override
        public void run() {
            // A request canceled before this runs gets no start callback and is finished at once.
            if (mRequest.isCanceled()) {
                mRequest.finish();
            } else {
                mRequest.deliveryStarted();
            }
        }
    }

    public class ResponseDeliveryRunnable implements Runnable {
        private final AbsLibraRouteSearchRequest mRequest;
        private final LibraRouteSearchResponse mResponse;

        public ResponseDeliveryRunnable(AbsLibraRouteSearchRequest request, LibraRouteSearchResponse response) {
            mRequest = request;
            mResponse = response;
        }

        @Override
        public void run() {
            // A CANCEL result is handled like a canceled request; a successful route that will not
            // be delivered is destroyed here because no subclass receives it.
            if (mRequest.isCanceled() || mResponse.mResult == LibraInternalRouteSearchResult.CANCEL) {
                if (mResponse.isSuccess()) {
                    mResponse.mRoute.destroy();
                }
            } else {
                if (mResponse.isSuccess()) {
                    mRequest.deliverResponse(mResponse.mRoute);
                } else {
                    mRequest.deliverError(mResponse.mResult);
                }
            }
            // finish runs on every path, whether or not anything was delivered.
            mRequest.finish();
        }
    }
}
