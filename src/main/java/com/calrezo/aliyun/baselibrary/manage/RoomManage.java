/*
 * Keeps an in-memory cache of Room objects in two views: one flat list of rooms from all homes,
 * and a map from home id to that home's room list. put and add(homeId, room) write the per-home
 * list and then forward the rooms to the flat list. The remove overloads clear a room from a home
 * list and then from the flat one, so both views stay in step only when changes go through these
 * paths. Lookups by room id alone use the flat list, and lookups by home use the map. The shared
 * instance is created lazily and dropped by clearRooms.
 */
package com.calrezo.aliyun.baselibrary.manage;

import android.text.TextUtils;

import com.calrezo.aliyun.baselibrary.mode.Room;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RoomManage {

    private static RoomManage mInstance = null;

    /**
     * Flat list of rooms from all homes, searched by room id in getRoom(String) and
     * remove(String).
     */
    private List<Room> rooms = null;

    /**
     * Per-home room lists keyed by home id; a list stored here comes either from put (the caller's
     * own list) or from add(homeId, room) (a new ArrayList).
     */
    private Map<String,List<Room>> roomsMap = null;

    private RoomManage(){
        rooms  = Collections.synchronizedList(new ArrayList<Room>());

        roomsMap = new ConcurrentHashMap<>();
    }

    public static synchronized RoomManage getInstance(){
        if (mInstance == null){
            mInstance = new RoomManage();
        }

        return mInstance;
    }


    /**
     * Replaces a home's rooms with the given ones, merging into an existing list instead of
     * swapping it so Room objects already handed out stay the same instances. Example: stored [A,
     * B], new [B, C]; the first loop appends C giving [A, B, C], and the second drops A from both
     * views and copies name, count, time and background from the new B and C onto the stored ones.
     * An empty homeId is ignored.
     */
    public void put(String homeId, List<Room> rooms){
        if (TextUtils.isEmpty(homeId)){
            return;
        }

        List<Room> devices1 = roomsMap.get(homeId);
        if (devices1 == null){
            // First list for this home: the caller's list object itself is kept, not a copy.
            roomsMap.put(homeId,rooms);
        }else{
            for (int i = 0; i < rooms.size(); i++) {
                if (!devices1.contains(rooms.get(i))){
                    devices1.add(rooms.get(i));
                }
            }

            // Membership uses Room.equals, while the update source is found by matching roomId.
            for (int i = 0; i < devices1.size(); i++) {
                if (rooms.contains(devices1.get(i))){
                    //更新
                    Room R = devices1.get(i);
                    for (int j = 0; j < rooms.size(); j++) {
                        if (R.getRoomId().equals(rooms.get(j).getRoomId())){
                            R.setName(rooms.get(j).getName());
                            R.setDeviceCnt(rooms.get(j).getDeviceCnt());
                            R.setCreateMillis(rooms.get(j).getCreateMillis());
                            R.setBackgroudImage(rooms.get(j).getBackgroudImage());
                            break;
                        }
                    }
                }else{
                    //删除
                    remove(devices1.get(i).getRoomId());
                    devices1.remove(i);
                    // Step back so the element shifted into slot i is not skipped.
                    i--;
                }
            }
        }

        // Mirror every incoming room into the flat list as well.
        add(rooms);
    }

    /**
     * Inserts or updates a room in the flat list; an update copies only createMillis, name and
     * deviceCnt, not the background image. Null is ignored.
     */
    public void add(Room room){
        if (room == null){
            return;
        }

        if (this.rooms.contains(room)){
            //更新
            for (int j = 0; j < this.rooms.size(); j++) {
                Room D = this.rooms.get(j);
                if (room.getRoomId().equals(D.getRoomId())){
                    D.setCreateMillis(room.getCreateMillis());
                    D.setName(room.getName());
                    D.setDeviceCnt(room.getDeviceCnt());
                    break;
                }
            }
        }else{
            this.rooms.add(room);
        }
    }

    public void add(List<Room> rooms){
        if (SmartHomeUtils.isEmptyList(rooms)){
            return;
        }

        for (int i = 0; i < rooms.size(); i++) {
            add(rooms.get(i));
        }
    }

    /**
     * Adds or updates one room under a home, creating an empty list for a home seen for the first
     * time, then mirrors the room into the flat list.
     */
    public void add(String homeId, Room room){
        if (TextUtils.isEmpty(homeId)){
            return;
        }

        List<Room> devices1 = roomsMap.get(homeId);
        if (devices1 == null){
            devices1 = new ArrayList<>();
            roomsMap.put(homeId, devices1);
        }

        if (devices1.contains(room)){
            if (devices1.size() > 0){
                //更新
                for (int j = 0; j < devices1.size(); j++) {
                    Room D = devices1.get(j);
                    if (D.getRoomId().equals(room.getRoomId())){
                        D.setDeviceCnt(room.getDeviceCnt());
                        D.setName(room.getName());
                        D.setCreateMillis(room.getCreateMillis());
                        break;
                    }
                }
            }
        }else{
            devices1.add(room);
        }


        add(room);

    }

    /**
     * Drops the first room with this id from the flat list only; home lists are left as they are.
     */
    public void remove(String roomId){
        if (roomId == null){
            return;
        }

        for (int i = 0; i < this.rooms.size(); i++) {
            Room D = this.rooms.get(i);
            if (D.getRoomId().equals(roomId)){
                this.rooms.remove(i);
                break;
            }
        }
    }

    /**
     * Removes the room from the given home's list if present, then from the flat list even when
     * the home had no such room.
     */
    public void remove(String homeId, String roomId){
        if (TextUtils.isEmpty(homeId)){
            return;
        }
        List<Room> devices = roomsMap.get(homeId);
        for (int i = 0; devices != null && i < devices.size(); i++) {
            if (roomId.equals(devices.get(i).getRoomId())){
                devices.remove(i);
                break;
            }
        }
        remove(roomId);
    }


    /**
     * 依据房间编号获取房间对象
     * @param id
     * @return
     */
    public Room getRoom(String id){
        for (int i = 0; i < this.rooms.size(); i++) {
            if (id.equals(this.rooms.get(i).getRoomId())){
                return this.rooms.get(i);
            }
        }

        return null;
    }

    public Room getRoom(String homeId, String roomId){
        if (TextUtils.isEmpty(homeId)){
            return null;
        }

        List<Room> devices = roomsMap.get(homeId);
        if (devices == null){
            return null;
        }

        for (int i = 0; i < devices.size(); i++) {
            if (roomId.equals(devices.get(i).getRoomId())){
                return devices.get(i);
            }
        }
        return null;
    }

    public Room getRoomByName(String homeId, String name){
        if (TextUtils.isEmpty(homeId)){
            return null;
        }

        List<Room> devices = roomsMap.get(homeId);
        if (devices == null){
            return null;
        }

        for (int i = 0; i < devices.size(); i++) {
            if (name.equals(devices.get(i).getName())){
                return devices.get(i);
            }
        }
        return null;
    }

    /**
     * Resolves a name to an id through getRoomByName; null when the home or the name is not found.
     */
    public String getRoomId(String homeId, String roomName){
        Room room = getRoomByName(homeId, roomName);

        if (room == null){
            return null;
        }

        return room.getRoomId();
    }

    /**
     * Returns a new list copied from the home's cached list, so callers may change it without
     * touching the cache; it is empty when homeId is empty or unknown.
     */
    public List<Room> getHomeRooms(String homeId){
        List<Room> devices = new ArrayList<>();

        if (TextUtils.isEmpty(homeId)){
            return devices;
        }



        if (roomsMap.get(homeId) != null){
            devices.addAll(roomsMap.get(homeId));
        }

        return devices;
    }


    /**
     * Empties both views and drops the singleton, so the next getInstance builds a fresh manager.
     */
    public void clearRooms(){
        this.roomsMap.clear();
        this.rooms.clear();
        mInstance = null;
    }

}
