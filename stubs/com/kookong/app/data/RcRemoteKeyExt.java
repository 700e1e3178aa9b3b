/* Part of the IR code library stand-in: an extension of a test key (tag 99999: the remote's code
 * parameters). */
package com.kookong.app.data;

public class RcRemoteKeyExt {
    private final int tag;
    private final String value;

    public RcRemoteKeyExt(int tag, String value) {
        this.tag = tag;
        this.value = value;
    }

    public int getTag() {
        return tag;
    }

    public String getValue() {
        return value;
    }
}
