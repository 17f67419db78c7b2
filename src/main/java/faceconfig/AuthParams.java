/*
 * Holds the face-check settings parsed from JSON: the liveness mode and action choices, quality
 * limits for blur, brightness and occlusion of each face part, head-angle limits, and three
 * control strings. Gson sets the private fields by reflection, so JSON keys must match the field
 * names exactly. The class offers only getters.
 */
package faceconfig;

import java.util.List;

/** The face-auth settings read from auth_params.json; Gson fills the fields by name. */
public class AuthParams {
  /**
   * A key absent from the JSON leaves 0 here and in the floats below, and no range is checked.
   */
  private int livenessType, actionRandomNumber, headPitch, headYaw, headRoll;
  /**
   * This is null when the key is absent, and the getter hands out this same list rather than a
   * copy.
   */
  private List<String> actionList;
  private float livenessScore, blurness, brightness, brightnessMax, occlusionLeftEye,
      occlusionRightEye, occlusionNose, occlusionMouth, occlusionLeftContour,
      occlusionRightContour, occlusionChin;
  /**
   * These are null when their keys are absent.
   */
  private String planId, qualityControl, livenessControl;

  public int getLivenessType() { return livenessType; }
  public List<String> getActionList() { return actionList; }
  public int getActionRandomNumber() { return actionRandomNumber; }
  public float getLivenessScore() { return livenessScore; }
  public float getBlurness() { return blurness; }
  public float getBrightness() { return brightness; }
  public float getBrightnessMax() { return brightnessMax; }
  public float getOcclusionLeftEye() { return occlusionLeftEye; }
  public float getOcclusionRightEye() { return occlusionRightEye; }
  public float getOcclusionNose() { return occlusionNose; }
  public float getOcclusionMouth() { return occlusionMouth; }
  public float getOcclusionLeftContour() { return occlusionLeftContour; }
  public float getOcclusionRightContour() { return occlusionRightContour; }
  public float getOcclusionChin() { return occlusionChin; }
  public int getHeadPitch() { return headPitch; }
  public int getHeadYaw() { return headYaw; }
  public int getHeadRoll() { return headRoll; }
  public String getPlanId() { return planId; }
  public String getQualityControl() { return qualityControl; }
  public String getLivenessControl() { return livenessControl; }
}
