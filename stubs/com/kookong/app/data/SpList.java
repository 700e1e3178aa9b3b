/* Part of the IR code library stand-in: the TV operators of an area; type 1 is an IPTV operator,
 * whose set-top boxes come in a StbList. */
package com.kookong.app.data;

import java.util.List;

public class SpList {
    public List<Sp> spList;

    public static class Sp {
        public int spId;
        public String spName;
        public short type;
    }
}
