// Stand-in for the location SDK's listener (com.baidu.location.c).
package com.baidu.location;

public interface c {
	/** A new fix. */
	void a(a fix);

	/** A place answer (the stand-in sends none). */
	void b(a poi);
}
