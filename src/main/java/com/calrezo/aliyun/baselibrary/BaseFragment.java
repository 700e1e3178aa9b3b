package com.calrezo.aliyun.baselibrary;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * fragment基类
 */
public class BaseFragment extends Fragment {

    protected void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    /**
     * Like BaseActivity.openActivity: an activity that does not resolve gives a toast.
     */
    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(getActivity(), pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        if (requireActivity().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "activity not find", Toast.LENGTH_SHORT).show();
        }
    }
}
