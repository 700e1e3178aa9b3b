/* Part of the IR code library stand-in: a key to try while matching a remote: one code of a
 * function and the remotes (comma-separated ids) that send that code for it. */
package com.kookong.app.data;

import java.util.List;

public class RcTestRemoteKeyV3 {
    public String displayName;
    public int functionId;
    public String pulseData;
    public String remoteIds;
    public List<RcRemoteKeyExt> remoteKeyExtList;
}
