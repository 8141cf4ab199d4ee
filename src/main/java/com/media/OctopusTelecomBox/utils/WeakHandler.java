/*
 * A Handler base that holds its target only weakly; getRef returns null once the target is
 * collected.
 */
package com.media.OctopusTelecomBox.utils;

import android.os.Handler;

import java.lang.ref.WeakReference;

public abstract class WeakHandler<T> extends Handler {

	private WeakReference<T> ref;

	public WeakHandler(T target) {
		ref = new WeakReference<T>(target);
	}

	public T getRef() {
		return ref.get();
	}
}
