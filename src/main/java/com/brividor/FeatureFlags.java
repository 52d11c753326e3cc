package com.brividor;

/**
 * Feature flags
 */
public final class FeatureFlags {

  /**
   * Whether debug mode is on.
   */
  public static final boolean DEBUG_MODE = false;
}
