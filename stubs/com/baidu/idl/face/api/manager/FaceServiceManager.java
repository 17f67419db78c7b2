// Stand-in for the face SDK's service manager; the real one checks a licence, runs the camera and
// verifies the person in the vendor's cloud. The licence check stays in force: init always
// refuses, and recognition cannot start unlicensed.
package com.baidu.idl.face.api.manager;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public final class FaceServiceManager {
  public static final int LICENSE_REFUSED = 1001;
  private static final String NOT_LICENSED = "face SDK licence not valid";
  private static final FaceServiceManager INSTANCE = new FaceServiceManager();

  public interface InitCallback {
    void onResult(int resultCode, String resultMsg);
  }

  public interface RecognizeCallback {
    void onResult(int resultCode, Map<String, Object> resultMap);
  }

  public static FaceServiceManager getInstance() {
    return INSTANCE;
  }

  public void init(Context context, String licenseKey, String licenseName, String keyName,
      InitCallback callback) {
    callback.onResult(LICENSE_REFUSED, NOT_LICENSED + ": " + licenseName);
  }

  public void startFaceRecognize(Activity activity, Map<String, String> params,
      RecognizeCallback callback) {
    callback.onResult(LICENSE_REFUSED, Map.of("resultMsg", NOT_LICENSED, "resultJson",
        "{\"error_code\":" + LICENSE_REFUSED + ",\"error_msg\":\"" + NOT_LICENSED + "\"}"));
  }
}
