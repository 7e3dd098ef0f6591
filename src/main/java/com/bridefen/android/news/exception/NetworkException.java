/*
 * A NewsException subtype that passes a cause or message through; its error code stays -1.
 */
package com.bridefen.android.news.exception;

/**
 * 网络异常类
 */
public class NetworkException extends NewsException {
	public NetworkException(Exception ex){
		super(ex);
	}
	
	public NetworkException(String msg){
		super(msg);
	}
}
