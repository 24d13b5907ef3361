package com.calrodex.creative.mastercraft.new2020game;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
