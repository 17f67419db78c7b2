/*
 * Tests the face-auth plug-in through the messenger. The tests cover handler registration and
 * removal, activity hand-over across configuration changes, refusal of unknown methods, the
 * licence-refused init reply, and the reply and settings load of startRecognize. They also cover
 * how applyLivenessConfig maps each livenessType onto the liveness value model. JUnit builds a
 * fresh test object for every test, so each test starts with a new messenger and plug-in, attached
 * by attach.
 */
package app.faceauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.baidu.idl.facelive.api.entity.FaceLiveConfig;
import com.baidu.idl.facelive.api.entity.LivenessValueModel;
import com.google.gson.Gson;
import faceconfig.AuthParams;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaceAuthPluginTest {
  /**
   * 1001 is FaceServiceManager's LICENSE_REFUSED code, so every init in these tests expects this
   * exact text.
   */
  private static final String INIT_REPLY = "success:Android initFaceService resultCode---1001";
  private final BinaryMessenger messenger = new BinaryMessenger();
  private final FlutterPluginBinding engine = new FlutterPluginBinding(messenger);
  private final FaceAuthPlugin plugin = new FaceAuthPlugin();

  @Before
  public void attach() {
    Activity activity = Robolectric.buildActivity(Activity.class).get();
    plugin.onAttachedToEngine(engine);
    plugin.onAttachedToActivity(() -> activity);
  }

  /**
   * Collects whatever the plug-in answered. The messenger calls the handler directly, so an answer
   * given before the handler returns lands here; a handler that never answers yields an empty
   * string.
   */
  private String call(String method, Map<String, Object> arguments) {
    StringBuilder reply = new StringBuilder();
    messenger.send("bd_face_auth", new MethodCall(method, arguments), new MethodChannel.Result() {
      public void success(Object result) { reply.append("success:").append(result); }
      public void error(String code, String message, Object details) { reply.append("error"); }
      public void notImplemented() { reply.append("notImplemented"); }
    });
    return reply.toString();
  }

  private String init() {
    return call("initRecognize", Map.of("accessToken", "token", "faceKeyName", "key",
        "faceLicenseName", "licence", "faceLicenseKey", "licence-key"));
  }

  @Test
  public void attachAnswersPlatformVersionAndDetachStopsAnswering() {
    assertEquals("success:Android 15", call("getPlatformVersion", null));
    plugin.onDetachedFromEngine(engine);
    assertEquals("notImplemented", call("getPlatformVersion", null));
  }

  @Test
  public void activityIsDroppedAndTakenAgainAcrossConfigChanges() {
    Activity second = Robolectric.buildActivity(Activity.class).get();
    // activity is a package-visible field of the plug-in, read directly by these assertions.
    plugin.onDetachedFromActivityForConfigChanges();
    assertNull(plugin.activity);
    plugin.onReattachedToActivityForConfigChanges(() -> second);
    assertSame(second, plugin.activity);
    assertEquals(INIT_REPLY, init());
    plugin.onDetachedFromActivity();
    assertNull(plugin.activity);
  }

  @Test
  public void unknownOrMissingMethodIsNotImplemented() {
    assertEquals("notImplemented", call("noSuchMethod", null));
    assertEquals("notImplemented", call(null, null));
  }

  @Test
  public void initRecognizeRepliesTheLicenceRefusal() {
    assertEquals(INIT_REPLY, init());
  }

  @Test
  public void startRecognizeLoadsTheSettingsAndRepliesJsonOrAnErrorWhenAValueIsMissing() {
    init();
    // name is required: the same call without it, further down, is answered with error, whether
    // the plug-in reports it or the messenger catches a thrown exception.
    String reply = call("startRecognize", Map.of("name", "Li Si", "cardNo", "1101", "cardType", "0"));
    Map<?, ?> json = new Gson().fromJson(reply.substring("success:".length()), Map.class);
    assertEquals(1001.0, json.get("code"));
    assertTrue(json.get("res") instanceof Map && json.get("resultMsg") instanceof String);
    // These values come from the auth_params.json asset, which startRecognize has loaded into
    // authParams.
    assertEquals("1", plugin.authParams.getPlanId());
    assertEquals(1, plugin.authParams.getLivenessType());
    assertTrue(plugin.authParams.getActionList().contains("eye"));
    assertEquals("error", call("startRecognize", Map.of("cardNo", "1101", "cardType", "0")));
  }

  /**
   * Puts settings with actionList [eye], actionRandomNumber 2 and livenessScore 0.8 under the
   * given livenessType, or no settings at all for null. It returns the value model that
   * applyLivenessConfig leaves in a fresh config.
   */
  private LivenessValueModel liveness(String type) {
    plugin.authParams = type == null ? null : new Gson().fromJson("{\"livenessType\":" + type
        + ",\"actionList\":[\"eye\"],\"actionRandomNumber\":2,\"livenessScore\":0.8}", AuthParams.class);
    FaceLiveConfig config = new FaceLiveConfig();
    plugin.applyLivenessConfig(config);
    return config.getLivenessValueModel();
  }

  @Test
  public void livenessTypeDecidesWhatTheValueModelTakes() {
    // Type 0 keeps the list and the score but gives a random number of 0, type 1 keeps all three,
    // type 2 keeps only the score with an empty list, and type 3 keeps neither.
    LivenessValueModel colorAndAction = liveness("0");
    assertEquals(List.of("eye"), colorAndAction.actionList);
    assertEquals(0, colorAndAction.actionRandomNumber);
    assertEquals(0.8f, colorAndAction.livenessScore, 0f);
    LivenessValueModel action = liveness("1");
    assertEquals(List.of("eye"), action.actionList);
    assertEquals(2, action.actionRandomNumber);
    assertEquals(0.8f, action.livenessScore, 0f);
    LivenessValueModel silent = liveness("2");
    assertTrue(silent.actionList.isEmpty());
    assertEquals(0.8f, silent.livenessScore, 0f);
    LivenessValueModel colorOnly = liveness("3");
    assertTrue(colorOnly.actionList.isEmpty());
    assertEquals(0f, colorOnly.livenessScore, 0f);
    // A fresh FaceLiveConfig starts with a non-null model, so null here means applyLivenessConfig
    // set it to null for an unknown type or missing settings.
    assertNull(liveness("4"));
    assertNull(liveness(null));
  }
}
