// Stand-in for the face SDK's liveness types.
package com.baidu.idl.facelive.api.entity;

public enum FaceLivenessType {
  COLORLIVENESS,
  ACTIONLIVENESS,
  SILENTLIVENESS
}
