/*
 * A Flutter plugin that connects the "bd_face_auth" method channel to a face liveness and
 * recognition SDK, answering Dart calls through the Result saved by onMethodCall. "initRecognize"
 * stores the license values and the access token, then initializes the SDK. "startRecognize"
 * reloads AuthParams, builds a FaceLiveConfig from its quality thresholds and liveness mode, and
 * launches recognition with an identity parameter map. The activity comes from the activity
 * lifecycle callbacks, and the SDK callback replies with a JSON string. initRecognize must run
 * before startRecognize, because the access token is only set there.
 */
package app.faceauth;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.baidu.idl.face.api.manager.FaceServiceManager;
import com.baidu.idl.facelive.api.FaceLiveManager;
import com.baidu.idl.facelive.api.entity.FaceLiveConfig;
import com.baidu.idl.facelive.api.entity.FaceLivenessType;
import com.baidu.idl.facelive.api.entity.LivenessValueModel;
import com.google.gson.Gson;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import faceconfig.AuthParams;
import faceconfig.AuthParamsLoader;

public final class FaceAuthPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
   /**
    * Set only by "initRecognize" and read by startRecognize; until then it is null, and
    * startRecognize throws when it checks it.
    */
   public String accessToken;
   public String faceKeyName;
   public String faceLicenseName;
   public String faceLicenseKey;
   /**
    * Replaced on every buildFaceConfig call, and null whenever the loader returns null, which is
    * why every read below guards against null.
    */
   public AuthParams authParams;
   /**
    * Null between a detach and the next attach; both SDK entry points pass it as the host
    * activity.
    */
   public Activity activity;
   public String userName;
   public String cardNo;
   public String cardType;
   public MethodChannel channel;
   public MethodChannel.Result result;

   /**
    * The reply is sent from the SDK callback whether or not initialization succeeded, so the Dart
    * side must read the code from the returned string; any code other than 1000 is also logged as
    * an error.
    */
   public final void initFaceService(){
      FaceServiceManager faceServiceManager = FaceServiceManager.getInstance();
      MethodChannel.Result result = this.result;
      faceServiceManager.init(this.activity,faceLicenseKey,faceLicenseName,faceKeyName,(resultCode, resultMsg) -> {
         result.success("Android initFaceService resultCode---"+resultCode);
         Log.d("init callback","resultCode:"+resultCode+",resultMsg:"+resultMsg);
         if (resultCode != 1000) {
            Log.e("init callback","人脸识别SDK初始化失败("+resultCode+"--"+resultMsg+")");
         }
      });
     }
     // liveness type: 0 color + action, 1 action, 2 silent, 3 color only
     public final void applyLivenessConfig(FaceLiveConfig faceLiveConfig){
        // With null authParams, or a type outside 0 to 3, all four flags are false, so no branch
        // runs and a null model is written back at the end.
        boolean colorAndActionLive = authParams != null && authParams.getLivenessType() == 0;
        boolean actionLive = authParams != null && authParams.getLivenessType() == 1;
        boolean silentLive = authParams!=null && authParams.getLivenessType() == 2;
        boolean colorLive = authParams!=null && authParams.getLivenessType() == 3;
        LivenessValueModel model = null;
        try {
           if(colorAndActionLive){
             FaceLivenessType livenessType = FaceLivenessType.COLORLIVENESS;
             faceLiveConfig.setIsOpenColorLive(true);
             faceLiveConfig.setIsOpenActionLive(true);
             // The config's own model is changed in place and then set back on the config below.
             model = faceLiveConfig.getLivenessValueModel();
             // Actions are appended to whatever the model's list already holds; they do not
             // replace it.
             model.actionList.addAll(authParams!=null?authParams.getActionList():null);
             model.livenessScore = authParams!=null?authParams.getLivenessScore():null;
           }
          else if (actionLive){
             FaceLivenessType livenessType = FaceLivenessType.ACTIONLIVENESS;
             faceLiveConfig.setIsOpenColorLive(false);
             faceLiveConfig.setIsOpenActionLive(true);
             model = faceLiveConfig.getLivenessValueModel();
             model.actionList.addAll(authParams!=null?authParams.getActionList():null);
             // Only the action-only mode sets the random action count.
             model.actionRandomNumber = authParams!=null?authParams.getActionRandomNumber():null;
             model.livenessScore = authParams!=null?authParams.getLivenessScore():null;
           }else if(silentLive){
             FaceLivenessType livenessType = FaceLivenessType.SILENTLIVENESS;
             faceLiveConfig.setIsOpenColorLive(false);
             faceLiveConfig.setIsOpenActionLive(false);
             model = faceLiveConfig.getLivenessValueModel();
             model.livenessScore = authParams!=null?authParams.getLivenessScore():null;
           }else if(colorLive){
             faceLiveConfig.setIsOpenColorLive(true);
             faceLiveConfig.setIsOpenActionLive(false);
             model = faceLiveConfig.getLivenessValueModel();
           }
           faceLiveConfig.setLivenessValueModel(model);
           // Registers the finished config with the liveness manager singleton; if anything above
           // throws, the exception is only printed and this registration is skipped.
           FaceLiveManager.getInstance().setFaceConfig(faceLiveConfig);
        }catch (Exception e){
            e.printStackTrace();
        }
     }
    public final void buildFaceConfig() {
        // Reloaded on each start, so edited parameters take effect on the next recognition without
        // reinitializing the SDK.
        authParams = AuthParamsLoader.getInstance(activity).load();
        try {
            FaceLiveConfig faceLiveConfig = new FaceLiveConfig();
            // The SDK's own result screen is turned off, so the outcome reaches Dart only through
            // the channel reply.
            faceLiveConfig.setShowResultView(false);
            faceLiveConfig.setBlurnessValue(authParams!=null?authParams.getBlurness():null);
            faceLiveConfig.setBrightnessValue(authParams!=null?authParams.getBrightness():null);
            faceLiveConfig.setBrightnessMaxValue(authParams!=null?authParams.getBrightnessMax():null);
            faceLiveConfig.setOcclusionLeftEyeValue(authParams!=null?authParams.getOcclusionLeftEye():null);
            faceLiveConfig.setOcclusionRightEyeValue(authParams!=null?authParams.getOcclusionRightEye():null);
            faceLiveConfig.setOcclusionNoseValue(authParams!=null?authParams.getOcclusionNose():null);
            faceLiveConfig.setOcclusionMouthValue(authParams!=null?authParams.getOcclusionMouth():null);
            faceLiveConfig.setOcclusionLeftContourValue(authParams!=null?authParams.getOcclusionLeftContour():null);
            faceLiveConfig.setOcclusionRightContourValue(authParams!=null?authParams.getOcclusionRightContour():null);
            faceLiveConfig.setOcclusionChinValue(authParams!=null?authParams.getOcclusionChin():null);
            faceLiveConfig.setHeadPitchValue(authParams!=null?authParams.getHeadPitch():null);
            faceLiveConfig.setHeadYawValue(authParams!=null?authParams.getHeadYaw():null);
            faceLiveConfig.setHeadRollValue(authParams!=null?authParams.getHeadRoll():null);
            // These fixed settings apply in every liveness mode, whatever the loaded parameters
            // say.
            faceLiveConfig.setOpenRecord(false);
            faceLiveConfig.setIsShowTimeoutDialog(true);
            faceLiveConfig.setOutputImageType(0);
            faceLiveConfig.setIgnoreRecordError(true);
            faceLiveConfig.setActiveStrict(true);
            // Runs last, so the config it registers already carries all the quality thresholds set
            // above.
            applyLivenessConfig(faceLiveConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
   /**
    * verifyType receives the Dart "cardType" argument.
    */
   public final void startRecognize(String userName,String cardNo,String accessToken,String verifyType){
        // Must come first: it refreshes authParams, which supplies the plan and control values
        // read below.
        buildFaceConfig();
        Map<String,String> params = new HashMap<>();
        MethodChannel.Result result = this.result;
        // If any value is null, requireNonNull throws NullPointerException here and the SDK is
        // never started.
        params.put("access_token",Objects.requireNonNull(accessToken));
        params.put("plan_id",Objects.requireNonNull(authParams!=null?authParams.getPlanId():null));
        params.put("verify_type",Objects.requireNonNull(verifyType));
        params.put("name",Objects.requireNonNull(userName));
        params.put("id_card_number",Objects.requireNonNull(cardNo));
        params.put("quality_control",Objects.requireNonNull(authParams!=null?authParams.getQualityControl():null));
        params.put("liveness_control",Objects.requireNonNull(authParams!=null?authParams.getLivenessControl():null));
        // The SDK returns resultJson as a string; it is parsed into a map and wrapped with the
        // code and message in an ordered map. The reply then looks like
        // {"code":resultCode,"res":{...parsed fields...},"resultMsg":...}, sent as one JSON
        // string.
        FaceServiceManager.getInstance().startFaceRecognize(this.activity,params,((resultCode, resultMap) -> {
            Gson gson = new Gson();
            Map map = gson.fromJson((String) resultMap.get("resultJson"), new HashMap().getClass());
            Map<String ,Object > resultData = new LinkedHashMap<>();
            resultData.put("code",resultCode);
            resultData.put("res",map);
            resultData.put("resultMsg",resultMap.get("resultMsg"));
            String jsonData = gson.toJson(resultData);
            result.success(jsonData);
        }));
   }
  @Override
  public void onAttachedToActivity(ActivityPluginBinding binding) {
     // The same activity is kept until a detach callback clears it.
     this.activity = binding.getActivity();
  }

  @Override
  public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
    // The channel name must match the one used on the Dart side, or calls never arrive here.
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "bd_face_auth");
    channel.setMethodCallHandler(this);
  }
  @Override
  public void onDetachedFromActivity() {
    // Calls made while no activity is attached pass null to the SDK.
    this.activity = null;
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
    // Cleared during a configuration change; onReattachedToActivityForConfigChanges supplies the
    // new activity.
    this.activity = null;
  }

  @Override
  public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
    // Stops routing calls to this plugin; the channel object itself stays in the field.
    channel.setMethodCallHandler(null);
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    // The Result is kept in a field. initFaceService and startRecognize take it when they start
    // the SDK, so each later callback answers the call that started it.
    this.result = result;
    // Checked before the switch, because switching on a null String throws NullPointerException.
    if (call.method == null) {
      result.notImplemented();
      return;
    }
    switch (call.method) {
        case "getPlatformVersion":
        result.success("Android " + android.os.Build.VERSION.RELEASE);
        break;
        case "initRecognize":
          // The token is only stored here; startRecognize reads it later.
          this.accessToken = call.argument("accessToken");
          this.faceKeyName = call.argument("faceKeyName");
          this.faceLicenseName = call.argument("faceLicenseName");
          this.faceLicenseKey = call.argument("faceLicenseKey");
          // No reply is sent here; initFaceService answers from the SDK callback.
          initFaceService();
          break;
        case "startRecognize":
          this.userName = call.argument("name");
          this.cardNo = call.argument("cardNo");
          this.cardType = call.argument("cardType");
          // The reply comes later from the recognition callback, or never if a parameter check
          // throws first.
          startRecognize(userName,cardNo,this.accessToken,cardType);
          break;
      default:
        // Any other method name is reported back as not implemented.
        result.notImplemented();
        break;
    }
  }

  @Override
  public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
    this.activity = binding.getActivity();
  }
}
