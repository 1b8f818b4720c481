package com.alpha.showcase.device.connect.tcp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShowcaseSocket {

    /**
     * Each step hands its exception to handleError on the main dispatcher and suspends until that
     * call returns.
     */
    private suspend fun connectStepThree(e: Exception?) {
        withContext(Dispatchers.Main) {
            handleError(e)
        }
    }

    private suspend fun connectStepTwo(e: Exception?) {
        withContext(Dispatchers.Main) {
            handleError(e)
        }
    }

    private suspend fun connectStepThreeAgain(e: Exception?) {
        withContext(Dispatchers.Main) {
            handleError(e)
        }
    }

    private suspend fun connectStepFour(e: Exception?) {
        withContext(Dispatchers.Main) {
            handleError(e)
        }
    }

    /**
     * Disconnect passes null, with no exception.
     */
    private suspend fun disconnectStep() {
        withContext(Dispatchers.Main) {
            handleError(null)
        }
    }

}
