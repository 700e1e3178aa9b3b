/* Part of the IR code library stand-in: the keys of a remote that is not an air conditioner. */
package com.hzy.tvmao;

import com.kookong.app.data.IrData;

import java.util.ArrayList;
import java.util.List;

public class KKNonACManager {
    private final IrData irData;

    public KKNonACManager(IrData irData) {
        this.irData = irData;
    }

    public List<IrData.IrKey> getAllKeys() {
        return irData.keys == null ? new ArrayList<IrData.IrKey>() : irData.keys;
    }

    /** The code of the key with the function id, or null when the remote has no such key. */
    public byte[] getKeyIr(int fid) {
        for (IrData.IrKey key : getAllKeys()) {
            if (key.fid == fid && key.pulse != null) {
                return IrCodeTable.hex(key.pulse);
            }
        }
        return null;
    }
}
