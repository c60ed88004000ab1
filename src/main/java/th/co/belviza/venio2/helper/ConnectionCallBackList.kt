package th.co.belviza.venio2.helper

/**
 * Result callback for a list call made through RetrofitHelper. Every method has an empty default,
 * so a caller overrides only the outcomes it handles.
 */
abstract class ConnectionCallBackList<T> {
    open fun onSuccess(model: ArrayList<T>) {}

    open fun onError() {}

    open fun onJsonError(message: String) {}

    /** The response arrived but carried no data. */
    open fun onNullObject() {}
}
