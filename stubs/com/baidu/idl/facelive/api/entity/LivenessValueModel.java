// Stand-in for the face SDK's liveness values.
package com.baidu.idl.facelive.api.entity;

import java.util.ArrayList;
import java.util.List;

public class LivenessValueModel {
  public List<String> actionList = new ArrayList<>();
  public int actionRandomNumber;
  public float livenessScore;
}
