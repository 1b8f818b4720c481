/*
 * Sealed result of a resolution. Successful reports true, while Unsuccessful and ErrorResult
 * report false, and the error message stays private.
 */
package util.arraymap

sealed class ResolutionResult private constructor(private val success: Boolean) {
    fun isSuccess(): Boolean { return success }
    object Unsuccessful : ResolutionResult(false)

    class ErrorResult(error: String) : ResolutionResult(false) {
        private val errorMessage: String = error
    }

    object Successful : ResolutionResult(true)
}
