/*
 * One-method callback a presenter runs to move past the splash.
 */
package com.velvanor.android.promo.splash.scheduler;

public interface Continuation
{
	void proceed();
}
