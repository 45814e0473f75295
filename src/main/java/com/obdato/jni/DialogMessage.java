/*
 * Plain holder of two ints and three strings, with no behavior or checks.
 */
package com.obdato.jni;

// Carries a call's values from JniTestHelper to AppActivity's handler.
public class DialogMessage {
	public int i0;
	public int i1;
	public String str0;
	public String str1;
	public String str2;
}
