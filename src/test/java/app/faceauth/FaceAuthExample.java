/*
 * Drives the face-auth plug-in without a running app. It reads a JSON list of calls from the calls
 * system property and attaches the plug-in to a messenger and a Robolectric activity. Each call is
 * then sent in order on the bd_face_auth channel and its reply printed, and the plug-in is finally
 * detached from the activity and the engine, in that order.
 */
package app.faceauth;

import android.app.Activity;
import com.google.gson.Gson;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The start: does the engine's part for the calls given as JSON in -Dcalls (see README). */
@RunWith(RobolectricTestRunner.class)
public class FaceAuthExample {
  @Test
  public void run() {
    // Gson turns each JSON object into a map and each JSON number into a Double; with no property
    // set the list is empty, so only attach and detach run.
    List<Map<String, Object>> calls = new Gson().fromJson(System.getProperty("calls", "[]"), List.class);
    Activity activity = Robolectric.buildActivity(Activity.class).get();
    BinaryMessenger messenger = new BinaryMessenger();
    FlutterPluginBinding engine = new FlutterPluginBinding(messenger);
    FaceAuthPlugin plugin = new FaceAuthPlugin();
    plugin.onAttachedToEngine(engine);
    plugin.onAttachedToActivity(() -> activity);
    // This is set after attaching, so Android log lines from the attach steps are not streamed
    // here.
    ShadowLog.stream = System.out;
    for (Map<String, Object> call : calls) {
      // A call object without a method key gives a null method name, and its arguments value is
      // passed on exactly as Gson parsed it.
      MethodCall methodCall = new MethodCall((String) call.get("method"), call.get("arguments"));
      messenger.send("bd_face_auth", methodCall, new MethodChannel.Result() {
        public void success(Object result) { System.out.println("success: " + result); }
        public void error(String code, String message, Object details) {
          System.out.println("error: " + code + " " + message + " " + details);
        }
        public void notImplemented() { System.out.println("not implemented"); }
      });
    }
    plugin.onDetachedFromActivity();
    plugin.onDetachedFromEngine(engine);
  }
}
