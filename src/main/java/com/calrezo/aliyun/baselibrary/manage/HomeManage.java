package com.calrezo.aliyun.baselibrary.manage;

import android.text.TextUtils;

import com.calrezo.aliyun.baselibrary.mode.Home;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Home manager keeps the user's homes in memory and tracks which one is the current home.
 */
public class HomeManage {
	/**
	 * Singleton instance that centralizes access to the home manage resources.
	 */
	private static HomeManage instance;
	/**
	 * Stores homeMap entries keyed by identifier for quick lookup and reuse.
	 */
	private Map<String, Home> homeMap = new ConcurrentHashMap<>();
	/**
	 * Collects the homes records that this class iterates, filters, or aggregates.
	 */
	private List<Home> homes = Collections.synchronizedList(new ArrayList<Home>());

	/**
	 * Prevents direct instantiation so callers must obtain the shared state through the static accessor.
	 */
	private HomeManage() {

	}

	/**
	 * Provides the shared HomeManage singleton used by this component.
	 *
	 * @return the resulting value
	 */
	public static synchronized HomeManage getInstance() {
		// Creation happens inside a synchronized method, so the first concurrent callers share one
		// instance.
		if (instance == null) {
			instance = new HomeManage();
		}
		return instance;
	}

	/**
	 * Caches home in memory, updating the stored entry if it is already present.
	 *
	 * @param home home to add or update
	 */
	public void saveHome(Home home) {
		if (home == null) {
			return;
		}
		// ConcurrentHashMap rejects null keys, so saving a home with a null id throws
		// NullPointerException here. A new home goes into the map and the list as the same object.
		Home homeItem = this.homeMap.get(home.getHomeId());
		if (homeItem == null) {
			this.homeMap.put(home.getHomeId(), home);
		} else {
			homeItem.setName(home.getName());
			homeItem.setCurrentHome(home.getCurrentHome());
			homeItem.setMyRole(home.getMyRole());
			homeItem.setDeviceCnt(home.getDeviceCnt());
			homeItem.setRoomCnt(home.getRoomCnt());
		}
		// contains() uses Home.equals, while the loop below matches by homeId. Both update the
		// same five fields.
		if (this.homes.contains(home)) {
			for (int i = 0; i < this.homes.size(); i++) {
				homeItem = this.homes.get(i);
				if (home.getHomeId().equals(homeItem.getHomeId())) {
					homeItem.setName(home.getName());
					homeItem.setCurrentHome(home.getCurrentHome());
					homeItem.setMyRole(home.getMyRole());
					homeItem.setDeviceCnt(home.getDeviceCnt());
					homeItem.setRoomCnt(home.getRoomCnt());
					break;
				}
			}
		} else {
			this.homes.add(home);
		}

	}

	/**
	 * Removes the home with the given id from the cache.
	 *
	 * @param homeId current object homeId used by the operation
	 */
	public void removeHome(String homeId) {
		// A null or empty id is ignored. Otherwise the home leaves both the map and the list.
		if (TextUtils.isEmpty(homeId)) {
			return;
		}
		this.homeMap.remove(homeId);
		Home homeItem = null;
		for (int i = 0; i < this.homes.size(); i++) {
			homeItem = this.homes.get(i);
			if (homeId.equals(homeItem.getHomeId())) {
				this.homes.remove(i);
				break;
			}

		}
	}

	/**
	 * Returns the stored home with the given id.
	 *
	 * @param homeId id of the home to look up
	 * @return matching business object or query result
	 */
	public Home getHome(String homeId) {
		if (TextUtils.isEmpty(homeId)) {
			return null;
		}
		return this.homeMap.get(homeId);
	}

	/**
	 * Returns a copy of all cached homes.
	 *
	 * @return collection of matching values
	 */
	public List<Home> getHomes() {
		return new ArrayList<>(this.homes);
	}

	/**
	 * Returns the current home, making the first home current if none is marked.
	 *
	 * @return matching business object or query result
	 */
	public Home getCurrentHome() {
		// The list is a copy, but the Home objects are shared, so marking the first home current
		// below also marks the stored home.
		List<Home> homes = getHomes();
		Home home = null;
		for (int i = 0; i < homes.size(); i++) {
			// If several homes are flagged current, the first one in list order wins.
			if(homes.get(i).getCurrentHome()){
				home = homes.get(i);
				break;
			}
		}
		if (home == null) {
			if (!SmartHomeUtils.isEmptyList(homes)) {
				// 如果没有本地没有当前家庭，就把第一个家庭设置为当前家庭
				home = homes.get(0);
				home.setCurrentHome(true);
			}
		}
		return home;
	}

	/**
	 * Returns the id of the current home, or null if there is none.
	 *
	 * @return generated text value
	 */
	public String getCurrentHomeId() {
		Home home = getCurrentHome();
		if(home == null){
			return null;
		}else{
			return home.getHomeId();
		}
	}

	/**
	 * Clears stored state for homes so logout or reset flows do not leave stale data behind.
	 */
	public void clearHomes() {
		this.homes.clear();
		this.homeMap.clear();
		// Dropping the instance makes the next getInstance() create fresh, empty storage.
		instance = null;
	}

}
