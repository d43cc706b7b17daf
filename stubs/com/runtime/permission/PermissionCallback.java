// Stand-in for the runtime-permission library: what a request reports back.
package com.runtime.permission;

import java.util.List;

public interface PermissionCallback {
    /**
     * @param all true when every requested permission is granted
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * @param never true when the user chose not to be asked again
     */
    void onDenied(List<String> permissions, boolean never);
}
