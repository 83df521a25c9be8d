package com.seltetix.vector.shoot.helper;

/**
 * The store this build is published in; exactly one is true.
 */
public class AppStoreType {
	/**
	 * ReviewHandler checks SAMSUNG, then AMAZON, and otherwise links to Google Play.
	 */
	public static boolean GOOGLE = true;
	public static boolean SAMSUNG = false;
	public static boolean AMAZON = false;
}
