/*
 * Holds one fully qualified class name, which the protocol test compares with the started intent's
 * component.
 */
package com.telsara.boot;

public class Constants {

	/**
	 * The game's activity, opened once the privacy agreement is given.
	 */
	public static final String MainActivityBackToSplashActivity = "com.telsara.game.GameActivity";
}
