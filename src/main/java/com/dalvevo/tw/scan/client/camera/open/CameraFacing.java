package com.dalvevo.tw.scan.client.camera.open;

/**
 * Only two directions exist; no external or unknown facing is represented.
 */
public enum CameraFacing {

  /** Direction that the camera faces relative to device screen. */
  BACK, FRONT
}
