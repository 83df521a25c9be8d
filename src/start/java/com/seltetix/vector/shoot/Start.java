package com.seltetix.vector.shoot;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start (README): boots the game on the host and replays the touch script given in the
 * system property "play", in real time, printing each change of what the screen shows.
 *
 * Commands, separated by ";" (points are screen pixels of the 480x800 surface, origin top left):
 * wait S | tap X Y | down X Y | move X Y | up X Y | drag X1 Y1 X2 Y2 S | back | press TEXT
 * (a button of the dialog on top) | leave (the app is left and opened again) | relaunch (the
 * activity is closed and a new one launched).
 * With no script it runs for the seconds in the system property "seconds".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class Start {
	/**
	 * Runs the script one command at a time. Each command is echoed before it runs, and the final
	 * state is printed after the last.
	 */
	@Test
	public void play() {
		GameHost host = new GameHost(true, System.out);
		String script = System.getProperty("play", "").trim();
		if (script.isEmpty()) {
			// With no script the run is a single wait of "seconds", 12 s unless set.
			script = "wait " + System.getProperty("seconds", "12");
		}
		for (String command : script.split(";")) {
			// Once a command has finished the activity (Back while loading, Yes on the exit
			// popup), the remaining commands are skipped.
			if (host.activity.isFinishing()) {
				break;
			}
			// The limit of 2 keeps everything after the command word whole, so "press" gets a
			// button text that has spaces.
			String[] word = command.trim().split("\\s+", 2);
			float[] n = numbers(word.length > 1 ? word[1] : "");
			System.out.println("> " + command.trim());
			switch (word[0]) {
			case "wait":
				host.run(n[0]);
				break;
			case "tap":
				host.tap(n[0], n[1]);
				break;
			case "down":
				host.touch(MotionEvent.ACTION_DOWN, n[0], n[1]);
				host.frame();
				break;
			case "up":
				host.touch(MotionEvent.ACTION_UP, n[0], n[1]);
				host.frame();
				break;
			case "move":
				host.touch(MotionEvent.ACTION_MOVE, n[0], n[1]);
				host.frame();
				break;
			case "drag":
				// Without a fifth number the drag lasts 0.5 s.
				host.drag(n[0], n[1], n[2], n[3], n.length > 4 ? n[4] : 0.5f);
				break;
			case "back":
				host.back();
				break;
			case "press":
				host.press(word[1].trim());
				break;
			case "leave":
				host.leaveAndReturn();
				break;
			case "relaunch":
				// The old activity is paused, stopped and destroyed before the new host is built,
				// so "end" reports the new one.
				host.controller.pause().stop().destroy();
				host = new GameHost(true, System.out);
				break;
			default:
				throw new IllegalArgumentException("unknown command: " + command);
			}
		}
		System.out.println("end: " + host.state());
	}

	private static float[] numbers(String words) {
		// Arguments that are not only digits, minus signs, dots and spaces give no numbers at all.
		// A numeric command with such arguments then fails on n[0].
		if (words.trim().isEmpty() || !words.trim().matches("[-0-9. ]+")) {
			return new float[0];
		}
		String[] parts = words.trim().split("\\s+");
		float[] numbers = new float[parts.length];
		for (int i = 0; i < parts.length; i++) {
			numbers[i] = Float.parseFloat(parts[i]);
		}
		return numbers;
	}
}
