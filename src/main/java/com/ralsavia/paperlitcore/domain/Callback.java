/*
 * A single no-argument hook, onComplete, that implementers supply as a completion callback.
 */
package com.ralsavia.paperlitcore.domain;

public interface Callback {
	void onComplete();
}
