package com.calrezo.aliyun.baselibrary.mode;

/**
 * 用于保存附近扫描wifi简略信息
 *
 */
public class ScanResult {

	public String BSSID;
	public String SSID;
	public int frequency;
	public int level;
	public String capabilities = "";

	public ScanResult(){

	}

	/**
	 * Only these five fields are copied from the platform scan result.
	 */
	public ScanResult(android.net.wifi.ScanResult scanResult){
		this.BSSID = scanResult.BSSID;
		this.SSID = scanResult.SSID;
		this.frequency = scanResult.frequency;
		this.level = scanResult.level;
		this.capabilities = scanResult.capabilities;
	}
}
