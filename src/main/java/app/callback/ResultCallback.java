package app.callback;

import androidx.work.g_2;

public interface ResultCallback {
    /**
     * Called with the worker's name and the g_2 result it produced.
     */
    void onResult(String workerName, g_2 result);
}
