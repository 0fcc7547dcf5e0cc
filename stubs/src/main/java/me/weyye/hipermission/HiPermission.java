/*
 * Stand-in for HiPermission. Of the manifest's permissions those in DANGEROUS are checked: granted
 * ones reported at once (onGuarantee(permission, index)), missing ones asked for through a headless
 * Fragment of the (Fragment)Activity and, on the answer, checked again (onGuarantee or onDeny).
 * Then onFinish if all are granted, else onClose.
 */
package me.weyye.hipermission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HiPermission {
    public static final List<String> DANGEROUS = Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    private final FragmentActivity activity;

    private HiPermission(Context context) {
        activity = (FragmentActivity) context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public void checkMutiPermission(PermissionCallback callback) {
        Asker asker = new Asker();
        asker.callback = callback;
        try {
            for (String p : activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions) if (DANGEROUS.contains(p)) asker.all.add(p);
        } catch (PackageManager.NameNotFoundException | NullPointerException ignored) {
        }
        for (int i = 0; i < asker.all.size(); i++) {
            String p = asker.all.get(i);
            if (ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED) callback.onGuarantee(p, i);
            else asker.asked.add(p);
        }
        if (asker.asked.isEmpty()) {
            callback.onFinish();
            return;
        }
        // Not committed now: a fragment's onCreateView may ask while the manager is running transactions.
        activity.getSupportFragmentManager().beginTransaction().add(asker, "hipermission").commitAllowingStateLoss();
    }

    /** Headless fragment that receives the answer to the request. */
    public static class Asker extends Fragment {
        final List<String> all = new ArrayList<>(), asked = new ArrayList<>();
        PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (!asked.isEmpty()) requestPermissions(asked.toArray(new String[0]), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (callback != null && getActivity() != null) {
                boolean allGranted = true;
                for (String p : asked) {
                    if (ContextCompat.checkSelfPermission(getActivity(), p) == PackageManager.PERMISSION_GRANTED) {
                        callback.onGuarantee(p, all.indexOf(p));
                    } else {
                        allGranted = false;
                        callback.onDeny(p, all.indexOf(p));
                    }
                }
                if (allGranted) callback.onFinish();
                else callback.onClose();
            }
            callback = null;
            if (getFragmentManager() != null) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
