/*
 * Stand-in for TakePhoto's InvokeListener, asked by TakePhotoImpl before a pick or capture: GRANTED
 * starts it, WAIT leaves it to the listener (invokeParam.proceed() once granted), DENIED fails it.
 */
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
