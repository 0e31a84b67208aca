/*
 * Callback through which HandlerBcd delivers each reply string read from a BcdThread message.
 */
package com.evvinix.lorvivo.common.http;

public interface IHandlerListener {
	void OnRetryMsg(String msg);
}
