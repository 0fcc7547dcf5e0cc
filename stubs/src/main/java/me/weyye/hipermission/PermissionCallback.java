/* Stand-in for HiPermission's PermissionCallback: each permission's outcome, then the overall one. */
package me.weyye.hipermission;

public interface PermissionCallback {
    void onClose();

    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
