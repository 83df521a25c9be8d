package com.seltetix.vector.shoot.helper;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.seltetix.vector.shoot.LoadingScreen;
import com.seltetix.vector.shoot.ScreenHandler;

import java.io.IOException;

/**
 * Loads the game's six sounds from the assets into one SoundPool and plays them by id: 1 click,
 * 2 back, 3 player shot, 4 power-up, 5 enemy destroyed, 6 player hit. Loading ends at 100% on the
 * loading screen once every sound is loaded.
 */
public class SoundManager implements SoundPool.OnLoadCompleteListener {
	private static final String[] SOUND_FILES = { "sounds/click.wav",
			"sounds/back.wav", "sounds/shot.wav", "sounds/powerup.wav",
			"sounds/enemy_destroyed.wav", "sounds/player_hit.wav" };

	/**
	 * False by default, so nothing plays until it is set.
	 */
	public boolean playSound;

	private SoundPool soundPool;
	private int[] soundIds = new int[SOUND_FILES.length];
	private int soundsDone;
	private LoadingScreen loadingScreen;

	public SoundManager(ScreenHandler handler, LoadingScreen loadingScreen) {
		this.loadingScreen = loadingScreen;
		// Up to six streams, one per sound, can play at once.
		soundPool = new SoundPool(SOUND_FILES.length, AudioManager.STREAM_MUSIC, 0);
		soundPool.setOnLoadCompleteListener(this);
		AssetManager assets = handler.glGame.getAssets();
		for (int i = 0; i < SOUND_FILES.length; i++) {
			try {
				AssetFileDescriptor afd = assets.openFd(SOUND_FILES[i]);
				soundIds[i] = soundPool.load(afd, 1);
				afd.close();
			} catch (IOException e) {
				Helper.log("SoundManager", "Couldn't load " + SOUND_FILES[i] + ": " + e);
			}
			// A sound id of 0 means the pool did not take the sound, and no load callback
			// comes for it.
			if (soundIds[i] == 0) {
				soundDone();
			}
		}
	}

	@Override
	public void onLoadComplete(SoundPool pool, int sampleId, int status) {
		// Counted whatever the status, so a sound that fails to decode still lets loading finish.
		soundDone();
	}

	private void soundDone() {
		soundsDone++;
		// Only the last sound moves the progress, straight to 100.
		if (soundsDone == SOUND_FILES.length) {
			loadingScreen.setPercentageCompleted(100);
		}
	}

	/**
	 * Plays sound id (1 to 6) once, at full volume; does nothing while playSound is false.
	 */
	public void playSound(int id) {
		if (!playSound) {
			return;
		}
		// Id 1 maps to index 0, and an id whose load failed plays nothing. It plays with no loop,
		// at normal rate.
		soundPool.play(soundIds[id - 1], 1f, 1f, 0, 0, 1f);
	}

	public void onDestroy() {
		// The pool cannot play after this.
		soundPool.release();
	}
}
