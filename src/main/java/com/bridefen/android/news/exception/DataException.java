/*
 * A NewsException subtype that passes a cause or message through; its error code stays -1.
 */
package com.bridefen.android.news.exception;

/**
 * 数据异常类
 */
public class DataException extends NewsException {
	public DataException(Exception ex){
		super(ex);
	}
	
	public DataException(String msg){
		super(msg);
	}
}
