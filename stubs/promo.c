/*
 * Stand-in for the prebuilt promo library, libSparkPromoStandalone.so: an empty library, so that
 * the activity's System.loadLibrary("SparkPromoStandalone") finds it.
 */
