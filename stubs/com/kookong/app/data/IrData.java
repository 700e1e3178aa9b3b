/* Part of the IR code library stand-in: the codes of one remote (rid): its keys and its extensions
 * (tag 99999: the remote's code parameters, which the IR gateway is given). */
package com.kookong.app.data;

import java.util.ArrayList;
import java.util.HashMap;

public class IrData {
    public int rid;
    public ArrayList<IrKey> keys;
    public HashMap<Integer, String> exts;

    /** A key: function id and name, for air conditioners a state name (fkey), and its code as hex. */
    public static class IrKey {
        public int fid;
        public String fname;
        public String fkey;
        public int format;
        public String pulse;
    }
}
