package app.callback;

import androidx.work.ListenableWorker;

public interface ResultCallback {
    /**
     * Called with the worker's name and the result it produced.
     */
    void onResult(String workerName, ListenableWorker.Result result);
}
