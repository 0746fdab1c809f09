/*
 * Runnable that passes one loader event to a LoadCallback: run dispatches on code, with 0 calling
 * onLoaded, 1 onRetryScheduled and any other value onError. The constructor that takes a path and
 * a native pointer always builds a code-0 task.
 */
package app.mformat;

/**
 * M-formatのコールバック
 */
public final class CallbackTask implements Runnable {
    public final LoadCallback listener;
    public final int code;

    // 0: 読み込み完了, 1: リトライ待ち, それ以外: エラー
    public CallbackTask(LoadCallback listener, int code) {
        this.code = code;
        this.listener = listener;
    }

    // 読み込み完了の通知
    public CallbackTask(LoadCallback listener, String path, long nativeInstance) {
        this.code = 0;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (code) {
            case 0:
                listener.onLoaded();
                break;
            case 1:
                listener.onRetryScheduled();
                break;
            default:
                listener.onError();
                break;
        }
    }
}
