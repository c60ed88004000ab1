package th.co.belviza.venio2.helper

/**
 * Result callback for a single-object call made through RetrofitHelper. Every method has an empty
 * default, so a caller overrides only the outcomes it handles.
 */
interface ConnectionCallBack<T> {
    fun onSuccess(model: T) {}

    /** Success without a payload. */
    fun onSuccess() {}

    fun onError() {}

    fun onJsonError(message: String) {}

    /** The response arrived but carried no data. */
    fun onNullObject() {}
}
