/*
 * Ad status that the scheduler records from presenter events and switches on.
 */
package com.velvanor.android.promo.splash.scheduler;

enum AdState {
	Unknown, Absent, Requested, ProbablyPrepared, Presented, Dismissed;
}
