/*
 * Stand-in for the billing result (see IabHelper): success or failure.
 */
package com.tg.smartsoccer.inapp;

public class IabResult {
	private final boolean success;

	IabResult(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}

	public boolean isFailure() {
		return !success;
	}
}
