// Stand-in for the Flutter engine's binding that hands a plug-in its activity.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

/**
 * Flutter's interface has more methods; having only getActivity here is what lets tests pass
 * lambdas.
 */
public interface ActivityPluginBinding {
  Activity getActivity();
}
