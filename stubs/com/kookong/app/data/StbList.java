/* Part of the IR code library stand-in: the set-top box brands of an IPTV operator, with their
 * remotes. */
package com.kookong.app.data;

import java.util.List;

public class StbList {
    public List<Stb> stbList;

    public static class Stb {
        public int bid;
        public String bname;
        public List<Remote> remotes;
    }

    public static class Remote {
        public int rid;
    }
}
