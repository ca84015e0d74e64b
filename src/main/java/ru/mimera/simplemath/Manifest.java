/*
 * Exposes the C2D_MESSAGE permission name as a string constant.
 */
package ru.mimera.simplemath;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "ru.mimera.simplemath.permission.C2D_MESSAGE";
	}
}
