/* Part of the IR code library stand-in: the codes of the remotes asked for. */
package com.kookong.app.data;

import java.util.List;

public class IrDataList {
    private final List<IrData> irDataList;

    public IrDataList(List<IrData> irDataList) {
        this.irDataList = irDataList;
    }

    public List<IrData> getIrDataList() {
        return irDataList;
    }
}
