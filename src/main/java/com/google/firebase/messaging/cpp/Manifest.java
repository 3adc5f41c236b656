package com.google.firebase.messaging.cpp;

/** Holds the manifest permission names used by this package. */
public final class Manifest {

  public static final class permission {
    /**
     * Compile-time constant; code using it inlines the string, so rebuild dependents after
     * changing it.
     */
    public static final java.lang.String C2D_MESSAGE =
        "com.dravaren.thesecretorder6.gp.free.permission.C2D_MESSAGE";
  }
}
