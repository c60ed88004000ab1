// Stand-in for the unavailable Flutter engine (MethodCall): only the members this app calls.
package io.flutter.plugin.common

class MethodCall(val method: String, val arguments: Any?)
