/*
 * Stand-in for TakePhoto's PermissionManager. checkPermission: GRANTED when the app holds them all,
 * else asks for the missing ones through the fragment (REQUEST_CODE) and answers WAIT.
 */
package com.jph.takephoto.permission;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.jph.takephoto.model.InvokeParam;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {
    public static final int REQUEST_CODE = 0x3a03;

    public enum TPermissionType { GRANTED, DENIED, WAIT }

    public static TPermissionType checkPermission(Fragment fragment, InvokeParam param) {
        List<String> missing = new ArrayList<>();
        for (String p : param.getPermissions())
            if (ContextCompat.checkSelfPermission(fragment.getActivity(), p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        if (missing.isEmpty()) return TPermissionType.GRANTED;
        fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        return TPermissionType.WAIT;
    }
}
