/* Part of the IR code library stand-in: an air conditioner's state (power 0 on / 1 off, mode 0 cool,
 * 1 heat, 2 auto, 3 fan, 4 dry, temperature, wind speed 0 auto to 3 high, up/down wind 0 swing /
 * 1 fixed) and its code, within what the remote can do according to the code table. Until
 * initIRData finds the remote in the table the state is empty and the remote can do nothing. */
package com.hzy.tvmao;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.hzy.tvmao.ir.ac.ACStateV2;
import com.kookong.app.data.IrData;

public class KKACZipManagerV2 {
    private JsonObject ac;
    private byte[] header = new byte[0];
    private int minTemp = 16;
    private int maxTemp = 30;
    private int power = 1;
    private int mode;
    private int temp = 26;
    private int speed;
    private int ud;

    public void initIRData(IrData irData) {
        JsonObject remote = irData == null ? null : IrCodeTable.remote(irData.rid);
        if (remote == null || !remote.has("ac")) {
            return;
        }
        ac = remote.getAsJsonObject("ac");
        header = IrCodeTable.hex(remote.get("code").getAsString());
        minTemp = ac.get("minTemp").getAsInt();
        maxTemp = ac.get("maxTemp").getAsInt();
        power = 1;
        mode = ac.getAsJsonArray("modes").get(0).getAsInt();
        temp = IrCodeTable.defaultTemp(ac);
        speed = 0;
        ud = IrCodeTable.defaultUd(ac);
    }

    public boolean stateIsEmpty() {
        return ac == null;
    }

    /** "power,mode,temp,speed,ud". */
    public String getACStateV2InString() {
        return power + "," + mode + "," + temp + "," + speed + "," + ud;
    }

    /** Restores a state from getACStateV2InString; text that is not one leaves the state as it is. */
    public void setACStateV2FromString(String state) {
        if (state == null || !state.matches("\\d+(,\\d+){4}")) {
            return;
        }
        String[] values = state.split(",");
        power = Integer.parseInt(values[0]);
        mode = Integer.parseInt(values[1]);
        temp = Integer.parseInt(values[2]);
        speed = Integer.parseInt(values[3]);
        ud = Integer.parseInt(values[4]);
    }

    public byte[] getACKeyIr() {
        return IrCodeTable.acCode(header, power, mode, temp, speed, ud);
    }

    public int getPowerState() {
        return power;
    }

    public void changePowerState() {
        power = power == 0 ? 1 : 0;
    }

    public int getCurModelType() {
        return mode;
    }

    public boolean isContainsTargetModel(int target) {
        return has("modes", target);
    }

    /** The next mode the remote has. */
    public void changeACModel() {
        if (ac != null) {
            JsonArray modes = ac.getAsJsonArray("modes");
            mode = modes.get((modes.asList().indexOf(new JsonPrimitive(mode)) + 1) % modes.size()).getAsInt();
        }
    }

    public void changeACTargetModel(int target) {
        if (isContainsTargetModel(target)) {
            mode = target;
        }
    }

    public boolean isTempCanControl() {
        return has("tempModes", mode);
    }

    public int getCurTemp() {
        return temp;
    }

    public int getMinTemp() {
        return minTemp;
    }

    public int getMaxTemp() {
        return maxTemp;
    }

    public void increaseTmp() {
        setTargetTemp(temp + 1);
    }

    public void decreaseTmp() {
        setTargetTemp(temp - 1);
    }

    /** False when the temperature cannot be set in this mode or is out of the remote's range. */
    public boolean setTargetTemp(int target) {
        if (!isTempCanControl() || target < minTemp || target > maxTemp) {
            return false;
        }
        temp = target;
        return true;
    }

    public boolean isWindSpeedCanControl() {
        return has("speedModes", mode);
    }

    public int getCurWindSpeed() {
        return speed;
    }

    public void changeWindSpeed() {
        if (isWindSpeedCanControl()) {
            speed = (speed + 1) % 4;
        }
    }

    public ACStateV2.UDWindDirectType getCurUDDirectType() {
        return ac == null ? ACStateV2.UDWindDirectType.UDDIRECT_ONLY_FIX
                : ACStateV2.UDWindDirectType.valueOf(ac.get("ud").getAsString());
    }

    public int getCurUDDirect() {
        return ud;
    }

    /** Only a remote with full up/down control changes between swing and fixed. */
    public void changeUDWindDirect(ACStateV2.UDWindDirectKey key) {
        if (getCurUDDirectType() == ACStateV2.UDWindDirectType.UDDIRECT_FULL) {
            ud = key == ACStateV2.UDWindDirectKey.UDDIRECT_KEY_FIX ? 1 : 0;
        }
    }

    private boolean has(String list, int value) {
        return ac != null && ac.getAsJsonArray(list).contains(new JsonPrimitive(value));
    }
}
