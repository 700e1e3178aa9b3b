package com.calrezo.aliyun.baselibrary.manage;

/**
 * Log write manage decides whether diagnostic logs should be written.
 */
public class LogWriteManage {

	/**
	 * Return whether logs should be written.
	 */
	public static boolean needWriteLog() {
		// This always returns false, so any caller gated on this check writes no logs.
		return false;
	}


}
