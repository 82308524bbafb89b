package unnamed

import org.json.JSONObject

/**
 * One HTTP reply of the app's server: the status code, the JSON body (null when missing, blank or
 * not JSON) and the Retry-After header in whole seconds (null when absent or not a number).
 */
data class ApiResponse(
    @JvmField val code: Int,
    @JvmField val body: JSONObject?,
    @JvmField val retryAfterSeconds: Long?,
) {
    /** A 2xx status. */
    fun isSuccessful(): Boolean = code in 200..299

    /** [isSuccessful] in the property form that the Kotlin callers read. */
    val isSuccessful: Boolean
        /**
         * Without the JvmName, this property's getter would have the JVM name isSuccessful() and
         * clash with the function above.
         */
        @JvmName("isSuccessfulStatus") get() = isSuccessful()

    /** The status code under the other name that the callers read. */
    val status: Int
        get() = code

    /** [errorCode] in the property form. */
    val errorCode: String?
        @JvmName("errorCodeValue") get() = errorCode()

    /** The server's error code, `{"error": {"code": "..."}}`, or a plain `{"error": "..."}`. */
    fun errorCode(): String? {
        val json = body ?: return null
        val error = json.opt("error")
        // A JSON null under "error" comes back from opt as JSONObject.NULL, which is neither a
        // JSONObject nor a String, so it yields no code. isNull is also true for a missing "code"
        // key. A numeric code such as 42 becomes "42" through optString.
        val code = when (error) {
            is JSONObject -> if (error.isNull("code")) null else error.optString("code")
            is String -> error
            else -> null
        }
        // An empty or blank code counts as none, so message() and canRetry() go by the status
        // alone.
        return code?.takeIf { it.isNotBlank() }
    }
}
