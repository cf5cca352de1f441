/*
 * Build-time switch; as a static final constant it is inlined into callers.
 */
package com.dratelor;

/**
 * OEM版本开关
 */
public class OEMConst {
	public static final boolean IS_OEM = false;
}
