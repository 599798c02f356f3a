/*
 * Holds the shared ThreadingProfile, built when getInstance first reads single.
 */
package com.jaldara.libs.thread;

final class SingleObject {
	private SingleObject() {

	}

	public static final ThreadingProfile single = new ThreadingProfile();
}
