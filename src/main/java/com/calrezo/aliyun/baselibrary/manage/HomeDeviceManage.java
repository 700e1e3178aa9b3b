package com.calrezo.aliyun.baselibrary.manage;

import android.text.TextUtils;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.HomeDevice;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Home devices manager keeps every home device in memory so that later logic
 * can read device info and home or room assignment quickly.
 */
public class HomeDeviceManage {
	/**
	 * Singleton instance that centralizes access to the home device manage resources.
	 */
	private static HomeDeviceManage instance;
	/**
	 * Collects the homeDevices records that this class iterates, filters, or aggregates.
	 */
	private List<HomeDevice> homeDevices = Collections.synchronizedList(new ArrayList<HomeDevice>());

	/**
	 * Prevents direct instantiation so callers must obtain the shared state through the static accessor.
	 */
	private HomeDeviceManage() {

	}

	/**
	 * Provides the shared HomeDeviceManage singleton used by this component.
	 *
	 * @return the resulting value
	 */
	public static synchronized HomeDeviceManage getInstance() {
		// Creation happens inside a synchronized method, so threads calling this at the same
		// moment for the first time all get the same instance.
		if (instance == null) {
			instance = new HomeDeviceManage();
		}
		return instance;
	}

	/**
	 * Adds homeDevice to the in-memory list, or updates the stored entry if it is already present.
	 *
	 * @param homeDevice device to add or update
	 */
	public void addHomeDevice(HomeDevice homeDevice) {
		// An entry without device info is never added here. The lookups that read getDeviceInfo()
		// without a check rely on that.
		if (homeDevice == null || homeDevice.getDeviceInfo() == null) {
			return;
		}
		// Both contains() and the equals() below use HomeDevice's own equality. A match is updated
		// in place rather than replaced, so references already handed out see the new values.
		synchronized (homeDevices) {
		if (homeDevices.contains(homeDevice)) {
			for (int i = 0; i < homeDevices.size(); i++) {
				HomeDevice itemDevice = homeDevices.get(i);
				if (itemDevice == null) {
					continue;
				}
				if (homeDevice.equals(itemDevice)) {
					// 这里是把新的数据塞进去，不是直接全部赋值
					itemDevice.setDeviceInfo(homeDevice.getDeviceInfo());
					// All five fields are copied as given, so a null or empty home or room in the
					// new data overwrites the stored value.
					itemDevice.setHomeId(homeDevice.getHomeId());
					itemDevice.setRoomId(homeDevice.getRoomId());
					itemDevice.setHomeName(homeDevice.getHomeName());
					itemDevice.setRoomName(homeDevice.getRoomName());
					break;
				}
			}
		} else {
			// A new entry is stored as the passed object itself, so later changes the caller makes
			// to it show up in the list.
			homeDevices.add(homeDevice);
		}
		}
	}

	/**
	 * Adds homeDeviceNoRoom to the in-memory list, or updates only device info and home id of the stored entry.
	 *
	 * @param homeDeviceNoRoom device to add or update
	 */
	public void addHomeDeviceNoRoomInfo(HomeDevice homeDeviceNoRoom) {
		if (homeDeviceNoRoom == null || homeDeviceNoRoom.getDeviceInfo() == null) {
			return;
		}
		// This works like addHomeDevice, but a matched entry keeps its room id and room name. A
		// new entry is stored with whatever room fields it already carries.
		if (homeDevices.contains(homeDeviceNoRoom)) {
			for (int i = 0; i < homeDevices.size(); i++) {
				HomeDevice itemDevice = homeDevices.get(i);
				if (itemDevice == null) {
					continue;
				}
				if (homeDeviceNoRoom.equals(itemDevice)) {
					// 这里是把新的数据塞进去，不是直接全部赋值
					itemDevice.setDeviceInfo(homeDeviceNoRoom.getDeviceInfo());
					itemDevice.setHomeId(homeDeviceNoRoom.getHomeId());
					break;
				}
			}
		} else {
			homeDevices.add(homeDeviceNoRoom);
		}
	}

	/**
	 * Removes the first device with the given iotId from the in-memory list.
	 *
	 * @param iotId current object iotId used by the operation
	 */
	public void removeHomeDevice(String iotId) {
		// Only the first entry whose iotId matches is removed.
		if (iotId == null) {
			return;
		}
		HomeDevice itemDevice = null;
		for (int i = 0; i < homeDevices.size(); i++) {
			itemDevice = homeDevices.get(i);
			if (itemDevice == null) {
				continue;
			}
			if (iotId.equals(itemDevice.getDeviceInfo().getIotId())) {
				homeDevices.remove(i);
				break;
			}
		}
	}

	/**
	 * Removes all devices of the given home from the in-memory list.
	 *
	 * @param homeId current object homeId used by the operation
	 */
	public void removeHomeDevices(String homeId) {
		if (homeId == null) {
			return;
		}
		HomeDevice itemDevice = null;
		for (int i = 0; i < homeDevices.size(); i++) {
			itemDevice = homeDevices.get(i);
			if (itemDevice == null) {
				continue;
			}
			if (homeId.equals(itemDevice.getHomeId())) {
				// The scan steps back after a removal so the element that shifted into index i is
				// checked too. For example, with matches at 0 and 1, removing 0 moves the second
				// match to 0, and i-- makes the loop revisit it.
				homeDevices.remove(i);
				i--;
			}
		}
	}

	/**
	 * Clears the home id of all devices of the given home.
	 *
	 * @param homeId current object homeId used by the operation
	 */
	public void removeHomeDevices2(String homeId) {
		if (homeId == null) {
			return;
		}
		HomeDevice itemDevice = null;
		for (int i = 0; i < homeDevices.size(); i++) {
			itemDevice = homeDevices.get(i);
			if (itemDevice == null) {
				continue;
			}
			if (homeId.equals(itemDevice.getHomeId())) {
				// The devices stay tracked and only their home link is cleared. They leave this
				// home's queries, and a query with an empty home id would now match them.
				itemDevice.setHomeId("");
			}
		}
	}

	/**
	 * Returns the device info of all devices in the given home.
	 *
	 * @param homeId current object homeId used by the operation
	 * @return collection of matching values
	 */
	public List<DeviceInfoBean> getHomeDevices(String homeId) {
		// A null id gives an empty list, never null.
		List<DeviceInfoBean> devices = new ArrayList<>();
		if (homeId == null) {
			return devices;
		}
		HomeDevice itemDevice = null;
		for (int i = 0; i < homeDevices.size(); i++) {
			itemDevice = homeDevices.get(i);
			if (itemDevice == null) {
				continue;
			}
			if (homeId.equals(itemDevice.getHomeId())) {
				devices.add(itemDevice.getDeviceInfo());
			}
		}
		return devices;
	}

	/**
	 * Returns the device info of the devices in the given home, leaving out device types 100007, 100002 and 100005.
	 *
	 * @param homeId current object homeId used by the operation
	 * @return collection of matching values
	 */
	public List<DeviceInfoBean> getMineHomeDevices(String homeId) {
		List<DeviceInfoBean> devices = new ArrayList<>();
		if (homeId == null) {
			return devices;
		}
		HomeDevice itemDevice = null;
		for (int i = 0; i < homeDevices.size(); i++) {
			itemDevice = homeDevices.get(i);
			if (itemDevice == null) {
				continue;
			}
			if (homeId.equals(itemDevice.getHomeId())) {
				// These three device types are left out of this home's list. Every other type is
				// included.
				int deviceType = SmartHomeUtils.productKeyToDeviceType(itemDevice.getDeviceInfo().getProductKey());
				if (deviceType != 100007 &&
					deviceType != 100002 &&
						deviceType != 100005
						) {
					devices.add(itemDevice.getDeviceInfo());
				}
			}
		}
		return devices;

	}

	/**
	 * Returns the device info of all devices in the given room.
	 *
	 * @param roomId current object roomId used by the operation
	 * @return collection of matching values
	 */
	public List<DeviceInfoBean> getRoomDevices(String roomId) {
		List<DeviceInfoBean> devices = new ArrayList<>();
		if (roomId == null) {
			return devices;
		}
		HomeDevice itemDevice = null;
		for (int i = 0; i < homeDevices.size(); i++) {
			itemDevice = homeDevices.get(i);
			if (itemDevice == null) {
				continue;
			}
			if (roomId.equals(itemDevice.getRoomId())) {
				devices.add(itemDevice.getDeviceInfo());
			}
		}
		return devices;
	}

	/**
	 * Clears room id and room name of all devices in the given room.
	 *
	 * @param roomId current object roomId used by the operation
	 */
	public void reSetRoomDevices(String roomId) {
		if (roomId == null) {
			return;
		}
		HomeDevice itemDevice = null;
		for (int i = 0; i < homeDevices.size(); i++) {
			itemDevice = homeDevices.get(i);
			if (itemDevice == null) {
				continue;
			}
			if (roomId.equals(itemDevice.getRoomId())) {
				// The ids are cleared to empty strings, not null, so getRoomDevices("") would
				// match these devices afterwards.
				itemDevice.setRoomId("");
				itemDevice.setRoomName("");
			}
		}
	}

	/**
	 * Returns all devices in the given home.
	 *
	 * @param homeId current object homeId used by the operation
	 * @return collection of matching values
	 */
	public List<HomeDevice> getHomeHomeDevices(String homeId) {
		List<HomeDevice> devices = new ArrayList<>();
		if (homeId == null) {
			return devices;
		}
		HomeDevice itemDevice = null;
		for (int i = 0; i < homeDevices.size(); i++) {
			itemDevice = homeDevices.get(i);
			if (itemDevice == null) {
				continue;
			}
			if (homeId.equals(itemDevice.getHomeId())) {
				devices.add(itemDevice);
			}
		}
		return devices;
	}

	/**
	 * Returns a copy of all tracked devices.
	 *
	 * @return collection of matching values
	 */
	public List<HomeDevice> getHomeHomeDevices() {
		// This returns a snapshot of the list, but the HomeDevice objects in it are the stored
		// ones.
		return new ArrayList<>(this.homeDevices);
	}

	/**
	 * Returns the device with the given iotId, or null if there is none.
	 *
	 * @param iotId current object iotId used by the operation
	 * @return matching business object or query result
	 */
	public HomeDevice getHomeHomeDevice(String iotId) {
		if(TextUtils.isEmpty(iotId)){
			return null;
		}
		HomeDevice itemDevice = null;
		for (int i = 0; i < homeDevices.size(); i++) {
			// An entry that is null or lacks device info throws here. The exception is logged and
			// the scan moves on to the next entry.
			try {
				if(iotId.equals(homeDevices.get(i).getDeviceInfo().getIotId())){
					itemDevice = homeDevices.get(i);
					break;
				}
			} catch (Exception e) {
				BaseApplication.getMyApplication().getLogger().e(e);
			}
		}
		return itemDevice;
	}

	/**
	 * Returns all devices in the given room.
	 *
	 * @param roomId current object roomId used by the operation
	 * @return collection of matching values
	 */
	public List<HomeDevice> getRoomHomeDevices(String roomId) {
		List<HomeDevice> devices = new ArrayList<>();
		if (roomId == null) {
			return devices;
		}
		HomeDevice itemDevice = null;
		for (int i = 0; i < homeDevices.size(); i++) {
			itemDevice = homeDevices.get(i);
			if (itemDevice == null) {
				continue;
			}
			if (roomId.equals(itemDevice.getRoomId())) {
				devices.add(itemDevice);
			}
		}
		return devices;
	}

	/**
	 * Clears stored state for home devices so logout or reset flows do not leave stale data behind.
	 */
	public void clearHomeDevices() {
		this.homeDevices.clear();
		// Dropping the instance makes the next getInstance() build a new, empty manager.
		instance = null;
	}
}
