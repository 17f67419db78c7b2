// Stand-in for the face SDK's liveness manager: keeps the liveness config.
package com.baidu.idl.facelive.api;

import com.baidu.idl.facelive.api.entity.FaceLiveConfig;

public final class FaceLiveManager {
  private static final FaceLiveManager INSTANCE = new FaceLiveManager();
  private FaceLiveConfig faceConfig;

  public static FaceLiveManager getInstance() {
    return INSTANCE;
  }

  public void setFaceConfig(FaceLiveConfig faceConfig) {
    this.faceConfig = faceConfig;
  }
}
