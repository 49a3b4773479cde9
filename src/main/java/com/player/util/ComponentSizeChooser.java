/*
 * Picks an EGL config for a GLSurfaceView in two passes over eglChooseConfig: the first asks only
 * how many configs meet the requested sizes, and the second fetches that many. The loop then
 * returns the first config whose colour sizes match exactly. No state changes after construction,
 * so one instance can serve repeated chooseConfig calls.
 */
package com.player.util;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Chooses the first EGL config with exactly the given red, green, blue and alpha sizes and at least
 * the given depth and stencil sizes.
 */
public class ComponentSizeChooser implements GLSurfaceView.EGLConfigChooser {
	protected int mRedSize, mGreenSize, mBlueSize, mAlphaSize, mDepthSize, mStencilSize;

	public ComponentSizeChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize,
			int stencilSize) {
		mRedSize = redSize;
		mGreenSize = greenSize;
		mBlueSize = blueSize;
		mAlphaSize = alphaSize;
		mDepthSize = depthSize;
		mStencilSize = stencilSize;
	}

	@Override
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		int[] spec = { EGL10.EGL_RED_SIZE, mRedSize, EGL10.EGL_GREEN_SIZE, mGreenSize, EGL10.EGL_BLUE_SIZE,
				mBlueSize, EGL10.EGL_ALPHA_SIZE, mAlphaSize, EGL10.EGL_DEPTH_SIZE, mDepthSize,
				EGL10.EGL_STENCIL_SIZE, mStencilSize, EGL10.EGL_NONE };
		int[] num = new int[1];
		// A null array makes EGL write only the match count into num[0]; zero matches throws
		// instead of allocating an empty array.
		if (!egl.eglChooseConfig(display, spec, null, 0, num) || num[0] <= 0) {
			throw new IllegalArgumentException("No configs match configSpec");
		}
		EGLConfig[] configs = new EGLConfig[num[0]];
		egl.eglChooseConfig(display, spec, configs, num[0], num);
		// EGL treats requested sizes as minimums, so this filter rejects extras. For example, a
		// 5,6,5,0 request with depth 16 accepts depth 24 but rejects red 8.
		for (EGLConfig config : configs) {
			if (value(egl, display, config, EGL10.EGL_DEPTH_SIZE) >= mDepthSize
					&& value(egl, display, config, EGL10.EGL_STENCIL_SIZE) >= mStencilSize
					&& value(egl, display, config, EGL10.EGL_RED_SIZE) == mRedSize
					&& value(egl, display, config, EGL10.EGL_GREEN_SIZE) == mGreenSize
					&& value(egl, display, config, EGL10.EGL_BLUE_SIZE) == mBlueSize
					&& value(egl, display, config, EGL10.EGL_ALPHA_SIZE) == mAlphaSize) {
				return config;
			}
		}
		throw new IllegalArgumentException("No config chosen");
	}

	private int value(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute) {
		int[] value = new int[1];
		// An unreadable attribute counts as 0, which fails any nonzero size check.
		return egl.eglGetConfigAttrib(display, config, attribute, value) ? value[0] : 0;
	}
}
