/*
 * The view's touches are turned into TouchEvents by onTouch, which appends them under this
 * object's lock. getTouchEvents moves the pending batch out, and clearInputEvents drops both
 * lists.
 */
package com.v2.bros.game.gl.framework.impl;

import java.util.ArrayList;
import java.util.List;

import android.view.MotionEvent;
import android.view.View;

import com.v2.bros.game.gl.framework.Input;

/**
 * Buffers the view's touches on the UI thread and hands them to the GL thread once a frame.
 */
public class AndroidInput implements Input, View.OnTouchListener {
	private final List<TouchEvent> buffer = new ArrayList<TouchEvent>();
	/**
	 * One list reused for every call, so the caller must finish with a result before asking again.
	 */
	private final List<TouchEvent> events = new ArrayList<TouchEvent>();

	public AndroidInput(View view) {
		view.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		TouchEvent touchEvent = new TouchEvent();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touchEvent.type = TouchEvent.TOUCH_DOWN;
			break;
		case MotionEvent.ACTION_MOVE:
			touchEvent.type = TouchEvent.TOUCH_DRAGGED;
			break;
		case MotionEvent.ACTION_UP:
		// A cancelled gesture is reported as TOUCH_UP so that a press is never left open.
		case MotionEvent.ACTION_CANCEL:
			touchEvent.type = TouchEvent.TOUCH_UP;
			break;
		default:
			// Extra-finger down/up and other actions are consumed without producing an event.
			return true;
		}
		touchEvent.x = (int) event.getX();
		touchEvent.y = (int) event.getY();
		synchronized (this) {
			buffer.add(touchEvent);
		}
		return true;
	}

	@Override
	public synchronized List<TouchEvent> getTouchEvents() {
		events.clear();
		events.addAll(buffer);
		buffer.clear();
		return events;
	}

	public synchronized void clearInputEvents() {
		buffer.clear();
		events.clear();
	}
}
