/*
 * Base dialog fragment that passes its creation, saved state and activity results to a lazily
 * built TakePhoto helper, which reports back through takeSuccess, takeFail and takeCancel. When
 * the helper asks to run an action that still needs permissions, invoke keeps the pending call.
 * The later permission result either resumes that call or reports failure through takeFail.
 * Subclasses override takeSuccess to use the image; failure and cancellation show a short toast.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;

/*
 * 选图、拍照的对话框基类：结果由 TakePhoto 交回 takeSuccess / takeFail / takeCancel
 */
public class TakePhotoFragment extends DialogFragment implements TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Created on first use by getTakePhoto; every lifecycle override goes through that method
     * rather than reading this field.
     */
    private TakePhoto takePhoto;
    /**
     * The call held back while permissions are requested; invoke sets it and
     * onRequestPermissionsResult resumes it.
     */
    private InvokeParam invokeParam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The helper restores its own saved state before the fragment's onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers to other request codes, or answers that arrive with no held call, are handled by
        // the superclass alone.
        if (requestCode != PermissionManager.REQUEST_CODE || invokeParam == null) return;
        // Any denied permission reports failure through takeFail with a null result; an empty
        // results array passes the loop, and the call proceeds.
        for (int result : grantResults) {
            if (result != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                takeFail(null, "没有相机或存储权限");
                return;
            }
        }
        invokeParam.proceed();
    }

    /**
     * The fragment serves as both host and result listener, so results come back to takeSuccess,
     * takeFail and takeCancel.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // On WAIT the call is stored for onRequestPermissionsResult; every answer, WAIT included,
        // is returned to the helper unchanged.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(this, invokeParam);
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * Does nothing here; subclasses override it to receive the result.
     */
    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void takeCancel() {
        Toast.makeText(getActivity(), "已取消", Toast.LENGTH_SHORT).show();
    }
}
