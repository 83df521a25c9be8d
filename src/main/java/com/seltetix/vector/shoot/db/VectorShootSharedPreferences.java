/*
 * Persists game settings and counters in a private Android SharedPreferences file named by the
 * static field: sound and flash flags, an int date, best score, a review flag and a launch count.
 * Each setter opens an editor, writes one key and calls commit(), which writes synchronously, so a
 * getter called right after sees the new value. Getters fall back to defaults when a key is
 * absent: true for sound and flash, false for review, and 0 for every int.
 */
package com.seltetix.vector.shoot.db;

import android.content.Context;
import android.content.SharedPreferences;

public class VectorShootSharedPreferences {

	private SharedPreferences preferences;
	/**
	 * Shared by every instance, so all of them read and write the same preferences file.
	 */
	private static String name = "vector";

	public VectorShootSharedPreferences(Context ctx) {
		preferences = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public boolean isSoundEnabled() {
		return preferences.getBoolean("sound", true);
	}

	public void setSound(boolean bol) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("sound", bol);
		editor.commit();
	}

	public boolean isFlashLightEnabled() {
		return preferences.getBoolean("flash", true);
	}

	public void saveDate(int date) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("date", date);
		editor.commit();
	}

	public int getDate() {
		// Returns 0 until saveDate has stored a value.
		return preferences.getInt("date", 0);
	}

	public void setFlashLight(boolean bol) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("flash", bol);
		editor.commit();
	}

	public int getBestScore() {
		return preferences.getInt("bestScore", 0);
	}

	/**
	 * Overwrites the stored score as given, without comparing it to the current best.
	 */
	public void setBestScore(int score) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("bestScore", score);
		editor.commit();
	}

	public boolean isReviewDone() {
		return preferences.getBoolean("review", false);
	}

	/**
	 * Can only set the flag to true; no method here clears it.
	 */
	public void setReviewDone() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("review", true);
		editor.commit();
	}

	public int getGameLaunched() {
		return preferences.getInt("launch", 0);
	}

	/**
	 * Stores the count as passed, so the caller must read, increment and write it back.
	 */
	public void setGameLaunched(int launch) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("launch", launch);
		editor.commit();
	}

}
