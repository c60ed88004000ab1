// Stand-in for the unavailable Flutter engine (DartExecutor): only the members this app calls.
package io.flutter.embedding.engine.dart

import io.flutter.plugin.common.BinaryMessenger

class DartExecutor {
    val binaryMessenger = BinaryMessenger()
}
