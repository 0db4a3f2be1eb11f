package com.quarador.bbt.phone.plugins.chat.exception;

public class XXAdressMalformedException extends Exception {
	private static final long serialVersionUID = 1L;

	public XXAdressMalformedException(String msg) {
		super(msg);
	}
}
