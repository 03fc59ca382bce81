package unnamed

/**
 * Reports the outcome of an asynchronous call: a code, a result and a message.
 */
fun interface ResultCall {
    fun onResult(code: Int, result: Int, msg: String)
}
