// Stand-in for the unavailable Flutter engine (MethodChannel): only the members this app calls.
package io.flutter.plugin.common

class MethodChannel(private val messenger: BinaryMessenger, val name: String) {

    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    interface Result {
        fun success(result: Any?)
        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
        fun notImplemented()
    }

    fun setMethodCallHandler(handler: MethodCallHandler?) {
        messenger.setMethodCallHandler(name, handler)
    }
}
