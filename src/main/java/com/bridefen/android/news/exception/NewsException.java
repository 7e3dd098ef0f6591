package com.bridefen.android.news.exception;

/**
 * A checked exception carrying an integer error code. The code stays -1 unless the
 * message-and-code constructor sets it.
 */
public class NewsException extends Exception {
	
	private int errorCode = -1;
	
	public NewsException(Exception ex){
		super(ex);
	}
	
	public NewsException(String msg){
		super(msg);
	}
	
	public NewsException(String msg, int errorCode){
		super(msg);
		this.errorCode = errorCode;
	}
	
	public int getErrorCode(){
		return errorCode;
	}
}
