// Stand-in for the Tasks API's completion listener.
package com.google.android.gms.d;

public interface c<T> {
	void a(g<T> task);
}
