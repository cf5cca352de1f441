/*
 * Key strings for values stored through MySharedPreference; renaming one loses whatever was saved
 * under the old key.
 */
package com.dratelor;

/**
 * SharedPreferences中的key
 */
public class JVSharedPreferencesConsts {
	public static final String HANDLE_BROADCAST = "handle_broadcast";
	public static final String HANDLE_SERVER_CHANGE = "handle_server_change";
}
