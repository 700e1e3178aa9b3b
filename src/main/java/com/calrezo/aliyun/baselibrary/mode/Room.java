/*
 * Describes one room by id, name, device count and creation time in milliseconds; equals and
 * hashCode rest on roomId alone.
 */
package com.calrezo.aliyun.baselibrary.mode;

import java.util.Objects;

/**
 * 房间数据，一个房间有多个设备
 *
 */
public class Room {
	private int deviceCnt;
	private String name;
	private long createMillis; // 创建房间的时间点
	private String roomId;// 房间id
	/**
	 * The constructor does not set this, so it is null until setBackgroudImage is called.
	 */
	private String backgroudImage;

	public Room(int deviceCnt, String name, long createMillis, String roomId) {
		this.deviceCnt = deviceCnt;
		this.name = name;
		this.createMillis = createMillis;
		this.roomId = roomId;
	}
	public void setDeviceCnt(int deviceCnt) {
		this.deviceCnt = deviceCnt;
	}
	public int getDeviceCnt() {
		return deviceCnt;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setCreateMillis(long createMillis) {
		this.createMillis = createMillis;
	}
	public long getCreateMillis() {
		return createMillis;
	}
	/**
	 * Because equals and hashCode use only roomId, changing it on a room already in a HashSet, or
	 * used as a HashMap key, leaves it under the old hash, where lookups miss it.
	 */
	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}
	public String getRoomId() {
		return roomId;
	}
	public String getBackgroudImage() {
		return backgroudImage;
	}
	public void setBackgroudImage(String backgroudImage) {
		this.backgroudImage = backgroudImage;
	}
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Room)) return false;
		Room room = (Room) o;
		// Two rooms with the same roomId are equal even if their name or count differs; two rooms
		// with null ids are also equal.
		return Objects.equals(getRoomId(), room.getRoomId());
	}

	@Override
	public int hashCode() {
		return Objects.hash(getRoomId());
	}
}
