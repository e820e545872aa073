// Stand-in for the Tasks API's task: b() succeeded; a(c) adds a completion listener, told when it completes.
package com.google.android.gms.d;

import java.util.ArrayList;
import java.util.List;

public class g<T> {
	private final List<c<T>> listeners = new ArrayList<>();
	private boolean successful;

	public boolean b() { return successful; }

	/**
	 * A listener added after complete() is never told, unlike a real Task.
	 */
	public g<T> a(c<T> listener) {
		listeners.add(listener);
		return this;
	}

	/** Completes the task, on the main looper. */
	public void complete(boolean successful) {
		this.successful = successful;
		for (c<T> listener : listeners)
			listener.a(this);
	}
}
