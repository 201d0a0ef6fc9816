package com.downjoy;

/**
 * Stand-in for the Downjoy SDK's result callback.
 */
public interface CallbackListener<T> {

	void callback(int state, T result);
}
