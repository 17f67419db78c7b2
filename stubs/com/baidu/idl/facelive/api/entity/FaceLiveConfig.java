// Stand-in for the face SDK's liveness config: keeps the thresholds and liveness settings that the
// camera screen would use.
package com.baidu.idl.facelive.api.entity;

/**
 * Holds liveness and image-quality settings as plain fields; each setter only stores its argument,
 * and the liveness value model, which starts as a fresh empty model, is the only value that can be
 * read back.
 */
public class FaceLiveConfig {
  private float blurness, brightness, brightnessMax, leftEye, rightEye, nose, mouth, leftContour,
      rightContour, chin;
  private int headPitch, headYaw, headRoll, outputImageType;
  private boolean showResultView, openRecord, showTimeoutDialog, ignoreRecordError, activeStrict,
      openColorLive, openActionLive;
  private LivenessValueModel livenessValueModel = new LivenessValueModel();

  public void setBlurnessValue(float v) { blurness = v; }
  public void setBrightnessValue(float v) { brightness = v; }
  public void setBrightnessMaxValue(float v) { brightnessMax = v; }
  public void setOcclusionLeftEyeValue(float v) { leftEye = v; }
  public void setOcclusionRightEyeValue(float v) { rightEye = v; }
  public void setOcclusionNoseValue(float v) { nose = v; }
  public void setOcclusionMouthValue(float v) { mouth = v; }
  public void setOcclusionLeftContourValue(float v) { leftContour = v; }
  public void setOcclusionRightContourValue(float v) { rightContour = v; }
  public void setOcclusionChinValue(float v) { chin = v; }
  public void setHeadPitchValue(int v) { headPitch = v; }
  public void setHeadYawValue(int v) { headYaw = v; }
  public void setHeadRollValue(int v) { headRoll = v; }
  public void setOutputImageType(int v) { outputImageType = v; }
  public void setShowResultView(boolean v) { showResultView = v; }
  public void setOpenRecord(boolean v) { openRecord = v; }
  public void setIsShowTimeoutDialog(boolean v) { showTimeoutDialog = v; }
  public void setIgnoreRecordError(boolean v) { ignoreRecordError = v; }
  public void setActiveStrict(boolean v) { activeStrict = v; }
  public void setIsOpenColorLive(boolean v) { openColorLive = v; }
  public void setIsOpenActionLive(boolean v) { openActionLive = v; }
  public LivenessValueModel getLivenessValueModel() { return livenessValueModel; }
  public void setLivenessValueModel(LivenessValueModel v) { livenessValueModel = v; }
}
