/*
 * Checked exception for shared LinkData processing; its only constructor requires a message and a
 * cause.
 */
package org.linkdata.common.exception;

/**
 * LinkData共通処理の例外.
 */
public class LinkException extends Exception {

	private static final long serialVersionUID = 3517470127532460931L;

	public LinkException(String message, Throwable cause) {
		super(message, cause);
	}
}
