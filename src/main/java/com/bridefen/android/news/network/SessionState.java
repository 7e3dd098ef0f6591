/*
 * Holds one token for the whole process; every LocalDataStore reads it, and it stays null until
 * something sets it.
 */
package com.bridefen.android.news.network;

/**
 * The news server's session: the token that every request after sign-in carries.
 */
public class SessionState {
	public static String token;
}
