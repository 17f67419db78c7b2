// Stand-in for the Flutter engine's plug-in interface: the engine attaches a plug-in through it.
package io.flutter.embedding.engine.plugins;

import io.flutter.plugin.common.BinaryMessenger;

public interface FlutterPlugin {
  void onAttachedToEngine(FlutterPluginBinding binding);

  void onDetachedFromEngine(FlutterPluginBinding binding);

  class FlutterPluginBinding {
    private final BinaryMessenger messenger;

    /**
     * Flutter's binding also carries a context and registries; this one holds only a messenger.
     */
    public FlutterPluginBinding(BinaryMessenger messenger) {
      this.messenger = messenger;
    }

    public BinaryMessenger getBinaryMessenger() {
      return messenger;
    }
  }
}
