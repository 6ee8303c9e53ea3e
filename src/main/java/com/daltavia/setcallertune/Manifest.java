package com.daltavia.setcallertune;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Holds the package-scoped permission string used for cloud-to-device message delivery.
   */
  public static final class permission {
    public static final String C2D_MESSAGE="com.daltavia.setcallertune.permission.C2D_MESSAGE";
  }
}
