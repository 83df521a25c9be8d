/*
 * Draws a short string as a row of Button sprites, one preallocated slot per character. setString
 * maps each character to a texture: a digit indexes numList, 'A' to 'Z' indexes letterList, and
 * anything else gets the transparent texture. It then hides the unused slots and lays the visible
 * ones out centered horizontally on centerPos. Odd and even lengths use separate layout routines
 * so that spacing stays symmetric.
 */
package com.seltetix.vector.shoot.ds;

import com.v2.bros.framework.gl.TextureRegion;
import com.v2.bros.framework.math.Vector2;
import com.seltetix.vector.shoot.texture.GameScreenTH;

import java.util.ArrayList;

public class GLString {
	private ArrayList<Button> viewList;
	private ArrayList<TextureRegion> numList;
	private ArrayList<TextureRegion> letterList;
	/**
	 * Extra space between neighbouring slots. At 0, neighbours sit exactly one width apart.
	 */
	private float positionGap = 0;
	public Vector2 centerPos;

	/**
	 * This constructor leaves letterList null, so strings passed to setString must not contain 'A'
	 * to 'Z'.
	 */
	public GLString(int lengthOfString, float width, float height,
			ArrayList<TextureRegion> numTexture, Vector2 centerPos) {
		viewList = new ArrayList<Button>();
		this.numList = numTexture;
		this.centerPos = centerPos;
		for (int i = 0; i < lengthOfString; i++) {
			Button b = new Button(0, centerPos.y, width, height);
			getViewList().add(b);
		}
	}

	public GLString(int lengthOfString, float width, float height,
			ArrayList<TextureRegion> numTexture,
			ArrayList<TextureRegion> letterTexture, Vector2 centerPos) {
		viewList = new ArrayList<Button>();
		this.numList = numTexture;
		this.letterList = letterTexture;
		this.centerPos = centerPos;
		for (int i = 0; i < lengthOfString; i++) {
			Button b = new Button(0, centerPos.y, width, height);
			getViewList().add(b);
		}
	}

	/**
	 * The string must be no longer than the number of slots created, or get(i) throws
	 * IndexOutOfBoundsException.
	 */
	public void setString(String string) {
		int length = string.length();

		char ch;
		for (int i = 0; i < length; i++) {
			Button b = getViewList().get(i);
			b.setVisible(true);
			ch = string.charAt(i);
			b.setTextureRegion(getTextureRegion(ch));
		}
		for (int i = length; i < viewList.size(); i++) {
			Button b = getViewList().get(i);
			b.setVisible(false);
		}

		updatePosition(length);
	}

	private TextureRegion getTextureRegion(char ch) {
		try {
			// A single digit character parses to 0 to 9 and picks that entry. Any other character
			// throws and falls through to the letter lookup.
			int number = Integer.parseInt(ch + "");
			return numList.get(number);
		} catch (NumberFormatException e) {
			// Maps the letter to its alphabet index, for example 'C' to 2. Lowercase letters do
			// not match and end up transparent.
			for (int i = 'A'; i <= 'Z'; i++) {
				if (ch == i) {
					return letterList.get(i - 'A');
				}
			}
		}
		return GameScreenTH.getTR(GameScreenTH.ID_TRANSPARENT);
	}

	private void updatePosition(int len) {
		// An empty string goes to handleEven with center 0, so neither loop runs.
		if (len % 2 == 0) {
			handleEven(len);
		} else
			handleOdd(len);
	}

	/**
	 * Each step is width plus gap. For len 3, width 10, gap 2 and centerPos.x 100, the slots land
	 * at 88, 100 and 112.
	 */
	private void handleOdd(int len) {
		int center = len / 2;
		for (int i = 0, j = 1; i < center; i++, j++) {
			Button b = getViewList().get(center - 1 - i);
			b.position.x = centerPos.x - (j * b.bounds.width + j * positionGap);
			b.position.y = centerPos.y;
		}
		for (int i = center, j = 0; i < len; i++, j++) {
			Button b = getViewList().get(i);
			// Here j is 0, so both branches give centerPos.x.
			if (i == center) {
				b.position.x = (centerPos.x) + j * b.bounds.width;
			} else {
				b.position.x = centerPos.x
						+ (j * b.bounds.width + j * positionGap);
			}
			b.position.y = centerPos.y;
		}
	}

	/**
	 * Slots sit half a step either side of the center. For len 4, width 10, gap 2 and centerPos.x
	 * 100, the left loop sets slot 1 to 94 and slot 0 to 82. The right loop sets slot 2 to 106 and
	 * slot 3 to 118.
	 */
	private void handleEven(int len) {
		int center = len / 2;
		for (int i = 0; i < center; i++) {
			Button b = getViewList().get(center - 1 - i);
			// With i equal to 0, the general formula gives the same value.
			if (i == 0) {
				b.position.x = centerPos.x
						- (i * b.bounds.width + b.bounds.width / 2 + positionGap / 2);
			} else {
				b.position.x = centerPos.x
						- (i * b.bounds.width + b.bounds.width / 2 + i
								* positionGap + positionGap / 2);
			}
			b.position.y = centerPos.y;
		}
		for (int i = center, j = 0; i < len; i++, j++) {
			Button b = getViewList().get(i);
			if (i == center) {
				b.position.x = (centerPos.x)
						+ (j * b.bounds.width + b.bounds.width / 2 + positionGap / 2);
			} else {
				b.position.x = (centerPos.x)
						+ (j * b.bounds.width + b.bounds.width / 2 + j
								* positionGap + positionGap / 2);
			}
			b.position.y = centerPos.y;
		}
	}

	/**
	 * Returns the live list, so callers can draw or edit the slots directly.
	 */
	public ArrayList<Button> getViewList() {
		return viewList;
	}

	/**
	 * Positions are only recomputed in setString, so a new gap takes effect on the next call.
	 */
	public void setPositionGap(float gap) {
		this.positionGap = gap;
	}
}
