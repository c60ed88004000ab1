// Stand-in for the unavailable Flutter engine (FlutterEngine): only the members this app calls.
package io.flutter.embedding.engine

import io.flutter.embedding.engine.dart.DartExecutor

class FlutterEngine {
    val dartExecutor = DartExecutor()
}
