package com.seltetix.vector.shoot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltetix.vector.shoot.ds.Button;
import com.seltetix.vector.shoot.texture.GameScreenTH;
import com.v2.bros.game.gl.framework.impl.StandInGL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

/**
 * The part of an Android device that Robolectric does not play: a 480x800 GL surface (with a
 * stand-in GL10), a GL thread that draws frame after frame while the main looper runs, and a
 * touch screen. Run inside a Robolectric sandbox (the start and the tests).
 */
public class GameHost {
	public static final int WIDTH = 480, HEIGHT = 800;
	/**
	 * 33 ms is about 30 frames a second.
	 */
	static final long FRAME_MS = 33;

	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	public final GL10 gl = StandInGL10.create();
	/** Activities the game started (store pages, ...), oldest first. */
	public final List<Intent> startedIntents = new ArrayList<Intent>();
	public final List<String> toasts = new ArrayList<String>();

	private final boolean realTime;
	private final PrintStream out;
	private String lastState = "";
	private int toastCount;
	private long downTime;

	/** Boots MainActivity and creates its surface; out, when given, hears each change. */
	public GameHost(boolean realTime, PrintStream out) {
		this.realTime = realTime;
		this.out = out;
		// setup runs create, start and resume. There is no surface until surface() below.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		surface();
	}

	/** A new GL surface, as the device makes one after each start or resume. */
	public void surface() {
		// The renderer methods run on this thread, which acts as the GL thread.
		activity.onSurfaceCreated(gl, null);
		activity.onSurfaceChanged(gl, WIDTH, HEIGHT);
	}

	/** One frame: the main looper runs for a frame's time, then the renderer draws. */
	public void frame() {
		// Real time waits a whole frame. Otherwise only 1 ms passes.
		if (realTime) {
			sleep(FRAME_MS);
		} else {
			sleep(1);
		}
		// Idling advances the main looper clock by a frame and runs posted UI work, such as
		// dialogs and toasts, before the draw.
		shadowOf(Looper.getMainLooper()).idleFor(FRAME_MS, TimeUnit.MILLISECONDS);
		// No frame is drawn once the activity is finishing.
		if (!activity.isFinishing()) {
			activity.onDrawFrame(gl);
		}
		report();
	}

	public void run(float seconds) {
		// This runs seconds * 1000 / 33 frames, rounded up. For example, 1 s gives 31.
		for (int i = 0; i < seconds * 1000 / FRAME_MS; i++) {
			frame();
		}
	}

	public interface Condition {
		boolean holds();
	}

	/** Runs frames until the condition holds or the game time given has passed. */
	public boolean runUntil(Condition condition, float seconds) {
		// The condition is checked before each frame and once more after the last one. For
		// example, 2 s allows 61 frames.
		for (int i = 0; i < seconds * 1000 / FRAME_MS; i++) {
			if (condition.holds()) {
				return true;
			}
			frame();
		}
		return condition.holds();
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Later moves and the up reuse the down time, as in a real gesture.
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = now;
		}
		MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
		// Dispatching through the view makes AndroidInput's listener receive the event.
		glView().dispatchTouchEvent(event);
		event.recycle();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// The frame between down and up lets the screen see them in separate updates.
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	/** Finger down at the first point, moved to the second over the seconds given, then up. */
	public void drag(float x1, float y1, float x2, float y2, float seconds) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frame();
		// There is at least one move. For example, 0.5 s gives 15 steps, each covering 1/15 of the
		// way, and the last lands exactly on the second point.
		int steps = Math.max(1, (int) (seconds * 1000 / FRAME_MS));
		for (int i = 1; i <= steps; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
			frame();
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frame();
	}

	/** Back goes to a dialog when one shows, else to the activity. */
	public void back() {
		Dialog dialog = dialog();
		if (dialog != null) {
			// A showing dialog gets Back, not the screen.
			dialog.onBackPressed();
		} else {
			activity.onBackPressed();
		}
		frame();
	}

	/** Clicks the view that shows this text in the dialog on top. */
	public void press(String text) {
		// This needs a dialog showing, or dialog() is null.
		View view = find(dialog().getWindow().getDecorView(), text);
		if (view == null) {
			throw new IllegalArgumentException("no '" + text + "' in the dialog");
		}
		view.performClick();
		frame();
	}

	/** The user leaves the app and comes back: pause, stop, restart, resume, a new surface. */
	public void leaveAndReturn() {
		// Pausing sets Paused, and the frame lets the GL side pause the screen. The new surface
		// then resumes it.
		controller.pause().stop();
		frame();
		controller.restart().start().resume();
		surface();
		frame();
	}

	public Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The latest dialog may already be closed, which counts as none.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	public ScreenHandler handler() {
		return (ScreenHandler) activity.getCurrentScreen();
	}

	public HomeScreen home() {
		return (HomeScreen) handler().getScreenObject(ScreenHandler.HOME_SCREEN);
	}

	public GameScreen game() {
		return handler().gameScreen;
	}

	public int screen() {
		return handler().getCurrentScreen();
	}

	/** The percentage the loading screen's counter has reached. */
	public int loadingPercent() {
		// These fields are read by name, so renaming a field breaks the lookup.
		return (Integer) field(handler().getScreenObject(ScreenHandler.LOADING_SCREEN), "currentPercentage");
	}

	public int score() {
		return (Integer) field(game(), "score");
	}

	public int hearts() {
		int full = 0;
		// Hearts are compared by region identity against the full-heart region.
		for (Button heart : this.<List<Button>> field(game(), "heartList")) {
			if (heart.getTextureRegion() == GameScreenTH.getTR(GameScreenTH.ID_HEART_FULL)) {
				full++;
			}
		}
		return full;
	}

	/** What the screen shows, in words. */
	public String state() {
		if (activity.isFinishing()) {
			return "activity finished";
		}
		ScreenHandler handler = handler();
		if (handler == null) {
			return "starting";
		}
		switch (handler.getCurrentScreen()) {
		case ScreenHandler.LOADING_SCREEN:
			return "loading " + loadingPercent() + "%";
		case ScreenHandler.HOME_SCREEN:
			// currentState indexes this table, which covers 0 to 3.
			String[] home = { "", "home", "home: exit popup", "home: settings popup" };
			return home[home().currentState];
		default:
			GameScreen game = game();
			// States 0 and 1 add nothing, while 2 to 4 name the popup.
			String[] popups = { "", "", ", win popup", ", lose popup", ", pause popup" };
			return "game: level " + game.getCurrentLevel() + ", score " + score() + ", hearts "
					+ hearts() + popups[game.currentState];
		}
	}

	private void report() {
		Intent intent;
		// This takes every activity started since the last frame.
		while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
			startedIntents.add(intent);
			say("opened: " + intent.getAction() + " " + intent.getData());
		}
		// Comparing the count catches a toast whose text repeats the previous one.
		if (ShadowToast.shownToastCount() != toastCount) {
			toastCount = ShadowToast.shownToastCount();
			toasts.add(ShadowToast.getTextOfLatestToast());
			say("toast: " + ShadowToast.getTextOfLatestToast());
		}
		Dialog dialog = dialog();
		// The handler is not read once the activity is finishing.
		ScreenHandler handler = activity.isFinishing() ? null : handler();
		boolean largeAd = handler != null && handler.largeAdLayout != null
				&& handler.largeAdLayout.getVisibility() == View.VISIBLE;
		String state = state() + (largeAd ? " | large ad" : "")
				+ (dialog == null ? "" : " | dialog: " + describe(dialog));
		// Only changes are printed.
		if (!state.equals(lastState)) {
			if (lastState.startsWith("loading") && state.startsWith("home")) {
				// The last step of the counter and the switch to Home come in one frame.
				say("loading " + loadingPercent() + "%");
			}
			lastState = state;
			say(state);
		}
	}

	private void say(String line) {
		if (out != null) {
			out.println(line);
		}
	}

	private static String describe(Dialog dialog) {
		List<String> texts = new ArrayList<String>();
		collectTexts(dialog.getWindow().getDecorView(), texts);
		return dialog.getClass().getSimpleName() + " " + texts;
	}

	private static void collectTexts(View view, List<String> texts) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			String text = ((TextView) view).getText().toString();
			// Texts longer than 40 characters are cut.
			texts.add(text.length() > 40 ? text.substring(0, 40) + "..." : text);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	private static View find(View view, String text) {
		// Matching ignores case and returns the first shown match, depth first.
		if (view instanceof TextView && view.isShown()
				&& ((TextView) view).getText().toString().equalsIgnoreCase(text)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private View glView() {
		ViewGroup mainLayout = (ViewGroup) activity.findViewById(R.id.mainLayout);
		// This assumes the GL view is child 0 of mainLayout.
		return mainLayout.getChildAt(0);
	}

	@SuppressWarnings("unchecked")
	public <T> T field(Object owner, String name) {
		try {
			// getDeclaredField searches only the object's own class, not its superclasses.
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			// A missing field becomes an unchecked exception.
			throw new IllegalStateException(e);
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// The interrupt flag is kept for the caller.
			Thread.currentThread().interrupt();
		}
	}
}
