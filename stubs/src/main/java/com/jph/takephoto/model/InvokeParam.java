/* Stand-in for TakePhoto's InvokeParam: a pending pick or capture and the permissions it needs. */
package com.jph.takephoto.model;

public class InvokeParam {
    private final String[] permissions;
    private final Runnable action;

    public InvokeParam(String[] permissions, Runnable action) {
        this.permissions = permissions;
        this.action = action;
    }

    public String[] getPermissions() { return permissions; }

    public void proceed() {
        action.run();
    }
}
