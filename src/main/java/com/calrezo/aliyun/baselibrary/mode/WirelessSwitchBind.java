/*
 * Binds a display name to one switch channel of a device, identified by device MAC, switch index,
 * product key and icon index. Equality and hashing cover all five fields, so two bindings match
 * only when every one agrees.
 */
package com.calrezo.aliyun.baselibrary.mode;

import java.util.Objects;

/**
 * 无线开关绑定对的对象，实质就是名字对应一个开关而已
 *
 */
public class WirelessSwitchBind {
	/**
	 * The only constructor replaces these defaults with its arguments.
	 */
	private String name = "";
	private String deviceMac = "";
	private int switchIndex = 0;
	private String productKey;
	private int iconNumber;//图标的下标


	public WirelessSwitchBind(String name, String deviceMac, int switchIndex, String productKey, int iconNumber) {
		this.name = name;
		this.deviceMac = deviceMac;
		this.switchIndex = switchIndex;
		this.productKey = productKey;
		this.iconNumber = iconNumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDeviceMac() {
		return deviceMac;
	}

	public void setDeviceMac(String deviceMac) {
		this.deviceMac = deviceMac;
	}

	public int getSwitchIndex() {
		return switchIndex;
	}

	public void setSwitchIndex(int switchIndex) {
		this.switchIndex = switchIndex;
	}

	public String getProductKey() {
		return productKey;
	}

	public void setProductKey(String productKey) {
		this.productKey = productKey;
	}

	public int getIconNumber() {
		return iconNumber;
	}

	public void setIconNumber(int iconNumber) {
		this.iconNumber = iconNumber;
	}


	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null) return false;
		if (!(o instanceof WirelessSwitchBind)) return false;
		WirelessSwitchBind that = (WirelessSwitchBind) o;
		// The ints compare with ==, the strings with Objects.equals, so null names, MACs or
		// product keys match each other.
		return getSwitchIndex() == that.getSwitchIndex() &&
				getIconNumber() == that.getIconNumber() &&
				Objects.equals(getName(), that.getName()) &&
				Objects.equals(getDeviceMac(), that.getDeviceMac()) &&
				Objects.equals(getProductKey(), that.getProductKey());
	}

	@Override
	public int hashCode() {
		// Every field is mutable and hashed, so a binding changed after being put in a HashSet, or
		// used as a map key, is no longer found.
		return Objects.hash(getName(), getDeviceMac(), getSwitchIndex(), getProductKey(), getIconNumber());
	}
}
