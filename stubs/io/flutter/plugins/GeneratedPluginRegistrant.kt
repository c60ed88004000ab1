// Stand-in for the unavailable Flutter engine (GeneratedPluginRegistrant): only the members this app calls.
package io.flutter.plugins

import io.flutter.embedding.engine.FlutterEngine

/** The Dart plugins belong to the Flutter app, which is not part of this build: none to register. */
object GeneratedPluginRegistrant {
    @JvmStatic
    fun registerWith(flutterEngine: FlutterEngine) {}
}
