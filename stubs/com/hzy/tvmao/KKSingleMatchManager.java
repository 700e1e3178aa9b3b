/* Part of the IR code library stand-in: finds which of a set of remotes fits a device, one key at a
 * time. Each round offers one function's codes, each with the remotes that send it; the user says
 * whether the device answered to a code, or to none of them, which narrows the remotes down. The
 * first round offers the first key of the first remote; later rounds a key whose codes tell the
 * remaining remotes apart. When no key does, the first remaining remote is the match. Results come
 * on the main thread. */
package com.hzy.tvmao;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.hzy.tvmao.interf.ISingleMatchResult;
import com.kookong.app.data.RcRemoteKeyExt;
import com.kookong.app.data.RcTestRemoteKeyV3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class KKSingleMatchManager {
    private final List<JsonObject> remotes = new ArrayList<>();
    private final Set<Integer> triedKeys = new LinkedHashSet<>();

    public KKSingleMatchManager(boolean singleMatch) {
    }

    /** Starts over with the remotes of the comma-separated ids of the type; isOK changes nothing here. */
    public void getMatchKey(int type, String remoteIds, boolean isOK, ISingleMatchResult result) {
        remotes.clear();
        triedKeys.clear();
        for (String rid : remoteIds.split(",")) {
            JsonObject remote = rid.trim().isEmpty() ? null : IrCodeTable.remote(Integer.parseInt(rid.trim()));
            if (remote != null && remote.get("type").getAsInt() == type) {
                remotes.add(remote);
            }
        }
        if (remotes.isEmpty()) {
            post(result, null, false);
        } else {
            nextKey(result);
        }
    }

    public void keyIsWorking(RcTestRemoteKeyV3 key, ISingleMatchResult result) {
        List<String> ids = idsOf(key);
        for (int i = remotes.size() - 1; i >= 0; i--) {
            if (!ids.contains(remotes.get(i).get("rid").getAsString())) {
                remotes.remove(i);
            }
        }
        nextKey(result);
    }

    public void groupKeyNotWork(List<RcTestRemoteKeyV3> keys, ISingleMatchResult result) {
        for (RcTestRemoteKeyV3 key : keys) {
            List<String> ids = idsOf(key);
            for (int i = remotes.size() - 1; i >= 0; i--) {
                if (ids.contains(remotes.get(i).get("rid").getAsString())) {
                    remotes.remove(i);
                }
            }
        }
        if (remotes.isEmpty()) {
            post(result, null, true);
        } else {
            nextKey(result);
        }
    }

    private void nextKey(ISingleMatchResult result) {
        Set<Integer> fids = new LinkedHashSet<>();
        for (JsonObject remote : remotes) {
            fids.addAll(IrCodeTable.keys(remote).keySet());
        }
        for (int fid : fids) {
            // code -> the remotes that send it for this function
            Map<String, List<JsonObject>> codes = new LinkedHashMap<>();
            for (JsonObject remote : remotes) {
                byte[] code = IrCodeTable.keys(remote).get(fid);
                if (code != null) {
                    String pulse = IrCodeTable.hex(code);
                    if (!codes.containsKey(pulse)) {
                        codes.put(pulse, new ArrayList<JsonObject>());
                    }
                    codes.get(pulse).add(remote);
                }
            }
            if (triedKeys.contains(fid) || !(triedKeys.isEmpty() || codes.size() > 1)) {
                continue;
            }
            triedKeys.add(fid);
            List<RcTestRemoteKeyV3> keys = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> code : codes.entrySet()) {
                RcTestRemoteKeyV3 key = new RcTestRemoteKeyV3();
                key.functionId = fid;
                key.displayName = IrCodeTable.keyName(fid);
                key.pulseData = code.getKey();
                StringBuilder ids = new StringBuilder();
                for (JsonObject remote : code.getValue()) {
                    ids.append(ids.length() == 0 ? "" : ",").append(remote.get("rid").getAsString());
                }
                key.remoteIds = ids.toString();
                key.remoteKeyExtList = Collections.singletonList(new RcRemoteKeyExt(IrCodeTable.EXT_CODE,
                        code.getValue().get(0).get("code").getAsString()));
                keys.add(key);
            }
            post(result, keys, false);
            return;
        }
        post(result, null, false);
    }

    /** keys: the next round; else a match (the first remote left), no match (none left) or an error (none at all). */
    private void post(final ISingleMatchResult result, final List<RcTestRemoteKeyV3> keys, final boolean noneLeft) {
        final String matched = remotes.isEmpty() ? null : remotes.get(0).get("rid").getAsString();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (keys != null) {
                    result.onNextGroupKey(keys);
                } else if (matched != null) {
                    result.onMatchedIR(matched);
                } else if (noneLeft) {
                    result.onNotMatchIR();
                } else {
                    result.onError();
                }
            }
        });
    }

    private static List<String> idsOf(RcTestRemoteKeyV3 key) {
        List<String> ids = new ArrayList<>();
        for (String id : key.remoteIds.split(",")) {
            ids.add(id.trim());
        }
        return ids;
    }
}
