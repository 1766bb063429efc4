/*
 * Runs a unit of work in three Bolts steps: onStart on the chosen executor, compute on the
 * background BaseExecutor.executor, then onFinish followed by onSuccess or onError back on the
 * chosen executor. startWithContext picks the UI thread and sets the context used by callbacks;
 * start uses the background executor and a token source that no other code holds. Subclasses
 * implement compute and override the hooks, and onFinish runs after every run, even a cancelled or
 * failed one.
 */
package com.nd.hairdressing.common.mvc;

import android.content.Context;
import android.widget.Toast;

import bolts.CancellationTokenSource;
import bolts.Continuation;
import bolts.Task;

import com.nd.hairdressing.common.base.BaseExecutor;
import com.nd.hairdressing.common.base.NdException;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * 业务
 *
 */
public abstract class Action<T> {

    /**
     * Null unless startWithContext or setContext supplied one; onError and ProgressAction skip
     * their UI work while it is null.
     */
    protected Context context;

    public enum Result {SUCCESS, FAIL}

    public static <T> void startWithContext(Context context, CancellationTokenSource source, final Action<T> action) {
        action.setContext(context);
        run(action, source, true);
    }

    public static <T> void start(final Action<T> action) {
        CancellationTokenSource source = new CancellationTokenSource();
        run(action, source, false);
    }

    /**
     * isForeground chooses the executor for the first and last steps only, while compute always
     * runs on BaseExecutor.executor. Only the first two steps take the token, so cancelling it
     * skips work not yet started but the last step still runs.
     */
    public static <T> void run(final Action<T> action, final CancellationTokenSource source, boolean isForeground) {
        Executor executor = isForeground ? Task.UI_THREAD_EXECUTOR : BaseExecutor.executor;
        Task.call(
                new Callable<Object>() {
                    @Override
                    public Object call() {
                        action.onStart();
                        return Result.SUCCESS;
                    }
                }
                ,
                executor, source.getToken()
        ).continueWith(
                new Continuation() {
                    @Override
                    public Object then(Task task) throws Exception {
                        // Rethrowing the error from onStart faults this step too, so compute is
                        // skipped and the last step sees the original exception.
                        if (task.isFaulted()) {
                            task.getError().printStackTrace();
                            throw task.getError();
                        }
                        return action.compute();
                    }
                }
                , BaseExecutor.executor, source.getToken()).continueWith(
                new Continuation() {
                    @Override
                    public Object then(Task task) {
                        action.onFinish();
                        // A cancelled chain reports neither success nor error; returning here
                        // after onFinish means callers only get cleanup.
                        if (task.isCancelled() || source.getToken().isCancellationRequested()) {
                            return Result.SUCCESS;
                        }
                        // The cast is unchecked because the chain carries Object; it holds since
                        // the result comes from compute.
                        if (!task.isFaulted() && task.getResult() != null) {
                            action.onSuccess((T) task.getResult());
                        } else {
                            // Only an NdException is passed on; a null result or any other
                            // failure reaches onError as null.
                            Exception error = task.getError();
                            if (error != null && !(error instanceof NdException)) {
                                error.printStackTrace();
                            }
                            action.onError(error instanceof NdException ? (NdException) error : null);
                        }
                        return Result.SUCCESS;
                    }
                },
                executor
        );
    }

    public abstract T compute() throws NdException;

    public void setContext(Context context) {
        this.context = context;
    }

    public void onStart() {
    }

    public void onFinish() {
    }

    /**
     * Default error handling: prints the error and shows its display message as a short toast.
     */
    public void onError(NdException error) {
        // Without a context or an error, nothing is printed or shown.
        if (context != null && error != null) {
            error.printStackTrace();
            Toast.makeText(context, error.getDisplayMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void onSuccess(T value) {
    }
}
