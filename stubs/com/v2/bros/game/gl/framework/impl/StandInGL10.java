package com.v2.bros.game.gl.framework.impl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's OpenGL ES 1.0 driver, which the host (Robolectric) does not have: a
 * renderer is not rebuilt. Every GL call is accepted and draws nothing; glGenTextures hands out
 * fresh names and glDrawElements counts the sprites (two triangles each) sent to it.
 */
public class StandInGL10 implements InvocationHandler {
	private int nextTextureName = 1;
	public int spritesDrawn;

	public static GL10 create() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
				new Class<?>[] { GL10.class }, new StandInGL10());
	}

	public static StandInGL10 of(GL10 gl) {
		return (StandInGL10) Proxy.getInvocationHandler(gl);
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		if (name.equals("glGenTextures")) {
			int[] names = (int[]) args[1];
			for (int i = 0; i < (Integer) args[0]; i++) {
				names[(Integer) args[2] + i] = nextTextureName++;
			}
		} else if (name.equals("glDrawElements")) {
			spritesDrawn += (Integer) args[1] / 6;
		} else if (name.equals("hashCode")) {
			return System.identityHashCode(proxy);
		} else if (name.equals("equals")) {
			return proxy == args[0];
		} else if (name.equals("toString")) {
			return "StandInGL10";
		}
		Class<?> type = method.getReturnType();
		if (type == int.class) {
			return 0;
		} else if (type == boolean.class) {
			return false;
		}
		// Calls that return an object, such as glGetString, give null here, while a real driver
		// returns text.
		return null;
	}
}
