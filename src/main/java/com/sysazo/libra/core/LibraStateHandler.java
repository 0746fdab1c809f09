/*
 * Owns the library's state machine: four state objects keyed by LibraStateType, one of them
 * current, plus a dedicated HandlerThread on which state work runs. Commands and runnables posted
 * from any thread reach whichever state is current when they run. changeState switches the current
 * entry under a fair lock that also guards reads of it. Construction starts the thread and begins
 * in Normal. destroy stops the thread and empties the map, after which changeState throws and
 * lookups find no state.
 */
package com.sysazo.libra.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.sysazo.libra.core.state.AbsLibraState;
import com.sysazo.libra.core.state.LibraFollowRoadState;
import com.sysazo.libra.core.state.LibraGuidePauseState;
import com.sysazo.libra.core.state.LibraGuideRoadState;
import com.sysazo.libra.core.state.LibraNormalState;
import com.sysazo.libra.core.state.LibraStateType;
import com.sysazo.libra.core.state.command.LibraStateCommand;
import com.sysazo.libra.exception.LibraServiceException;
import com.sysazo.libra.exception.LibraServiceInvalidException;
import com.sysazo.libra.util.LibraLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Libraの内部状態を管理するクラス.
 */
public final class LibraStateHandler {

    private final static String THREAD_NAME = "libra_state_thread";
    private final static String Tag = LibraLog.GetLogTag(LibraStateHandler.class);

    public interface LibraStateRunnable {
        void run(AbsLibraState state);
    }

    /**
     * Fair lock guarding mCurrentState and mStateMap, taken by getCurrentState, changeState and
     * destroy so that a switch and a read never interleave.
     */
    private final ReentrantLock mStateLock = new ReentrantLock(true);
    private final Handler mHandler;
    private final Map<LibraStateType, AbsLibraState> mStateMap = new HashMap<>();
    private final HandlerThread mHandlerThread = new HandlerThread(THREAD_NAME);
    private LibraStateType mCurrentState;

    /**
     * コンストラクタ.
     *
     * @param context サービスコンテキスト
     */
    public LibraStateHandler(LibraContext context) {
        // The thread must be started before getLooper is asked for its looper; the Handler then
        // queues all posted work onto this one thread in posting order.
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());

        // 各種状態を格納.
        mCurrentState = LibraStateType.Normal;
        mStateMap.put(LibraStateType.Normal, new LibraNormalState(context));
        mStateMap.put(LibraStateType.FollowRoad, new LibraFollowRoadState(context));
        mStateMap.put(LibraStateType.GuideRoad, new LibraGuideRoadState(context));
        mStateMap.put(LibraStateType.GuidePause, new LibraGuidePauseState(context));
    }

    /**
     * 各種状態アクションを実行.
     *
     * @param command 実行内容
     */
    private void executeStateAction(LibraStateCommand command) {
        // Runs on the state thread; only LibraServiceInvalidException is caught, so that case
        // silently drops the command while any other runtime exception still propagates.
        try {
            AbsLibraState state = getCurrentState();
            if(state != null) {
                state.onExecuteStateCommand(command);
            }
        } catch(LibraServiceInvalidException e) {
            // ライブラリ無効時はエラー出さずに何もしない.
        }
    }

    /**
     * 現在の状態を取得.
     *
     * @return 現在の状態
     */
    private AbsLibraState getCurrentState() {
        mStateLock.lock();
        try {
            // Returns null once destroy has cleared the current state, which both callers treat as
            // nothing to run.
            return (mCurrentState == null) ? null : mStateMap.get(mCurrentState);
        } finally {
            mStateLock.unlock();
        }
    }

    /**
     * 各状態に命令を通知.
     *
     * @param runnable 処理
     */
    private void notifyCurrentState(LibraStateRunnable runnable) {
        // The lock is released before the runnable runs, so a concurrent changeState can switch
        // state between this lookup and the call; the runnable still receives the state it was
        // given.
        AbsLibraState state = getCurrentState();
        if(state != null) {
            runnable.run(state);
        }
    }

    /**
     * 現在の状態を変更する.
     *
     * @param newState 変更先の状態
     * @return 状態変更に成功すればtrueを返す
     * @throws LibraServiceException 状態変更に失敗した場合
     */
    public boolean changeState(LibraStateType newState) throws LibraServiceException {
        mStateLock.lock();
        try {
            // An empty map means destroy has already run, and that is reported as an exception
            // rather than as false.
            if(mStateMap.isEmpty()) {
                throw new LibraServiceException("Libra library state is destroyed.");
            }

            // An unknown type, or a switch to the state already current, returns false without
            // calling onChangeState, so re-entering the same state does nothing.
            if(!mStateMap.containsKey(newState) || mCurrentState == newState) {
                return false;
            }

            LibraLog.d(Tag, "change state from " + mCurrentState + " to " + newState);
            // onChangeState of the new state runs while the lock is held and before mCurrentState
            // is updated, so readers on other threads wait for it, and if it throws the current
            // state stays unchanged.
            mStateMap.get(newState).onChangeState();
            mCurrentState = newState;
            return true;
        } finally {
            mStateLock.unlock();
        }
    }

    /**
     * 各種状態を破棄.
     */
    public void destroy() {
        // キューを削除.
        mHandler.removeCallbacksAndMessages(null);
        // スレッド終了.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mHandlerThread.quit();
            }
        });
        // Joinして待つ.
        try {
            // Blocks the caller until the posted quit has run and the state thread has ended; an
            // interrupt ends the wait early and is ignored.
            mHandlerThread.join();
        } catch(InterruptedException e) {
        }
        mStateLock.lock();
        try {
            // 保持状態情報をクリア.
            mCurrentState = null;
            // Clearing the map is what makes later changeState calls throw.
            mStateMap.clear();
        } finally {
            mStateLock.unlock();
        }
    }

    /**
     * 状態スレッドにて命令を実行.<br>
     * 現在のスレッドが状態スレッドならばそのまま実行され、
     * 状態スレッドとは異なるならば状態スレッドへイベントを投げて遅延実行される.
     *
     * @param runnable 実行したい命令インスタンス
     */
    public void runOnStateThread(final LibraStateRunnable runnable) {
        Thread currentThread = Thread.currentThread();
        // The state thread is recognised by its name alone, so work already on it runs immediately
        // and synchronously instead of being queued behind the task that is running.
        if(TextUtils.equals(currentThread.getName(), THREAD_NAME)) {
            notifyCurrentState(runnable);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyCurrentState(runnable);
                }
            });
        }
    }

    /**
     * 状態アクションを送信.
     *
     * @param command 行動
     */
    public void sendStateCommand(final LibraStateCommand command) {
        // Unlike runOnStateThread, commands are always queued, even when sent from the state
        // thread, so they run only after the current task finishes.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                executeStateAction(command);
            }
        });
    }
}
