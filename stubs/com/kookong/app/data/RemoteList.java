/* Part of the IR code library stand-in: the ids of the remotes that fit a brand or operator. */
package com.kookong.app.data;

import java.util.List;

public class RemoteList {
    public List<Integer> rids;
}
