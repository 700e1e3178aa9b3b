/* Part of the IR code library stand-in: the steps of matching a remote key by key, on the main
 * thread. */
package com.hzy.tvmao.interf;

import com.kookong.app.data.RcTestRemoteKeyV3;

import java.util.List;

public interface ISingleMatchResult {
    void onMatchedIR(String remoteId);

    void onNextGroupKey(List<RcTestRemoteKeyV3> testKeys);

    void onNotMatchIR();

    void onError();
}
