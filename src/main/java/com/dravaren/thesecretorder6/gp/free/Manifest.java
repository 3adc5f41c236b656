/*
 * Holds one permission-name constant, identical to the featurepack package's Manifest.
 */
package com.dravaren.thesecretorder6.gp.free;

public final class Manifest
{
	public static final class permission
	{
		public static final String C2D_MESSAGE = "com.dravaren.thesecretorder6.gp.free.permission.C2D_MESSAGE";
	}
}
