// Stand-in for the unavailable Flutter engine (BinaryMessenger): only the members this app calls.
package io.flutter.plugin.common

/** Keeps the handler set on each channel, so a call sent on that channel reaches it. */
class BinaryMessenger {
    private val handlers = HashMap<String, MethodChannel.MethodCallHandler>()

    fun setMethodCallHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    /** A channel with no handler answers notImplemented. */
    fun send(channel: String, call: MethodCall, result: MethodChannel.Result) {
        handlers[channel]?.onMethodCall(call, result) ?: result.notImplemented()
    }
}
