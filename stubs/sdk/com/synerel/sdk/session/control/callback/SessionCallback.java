// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.session.control.callback;

import com.synerel.sdk.session.model.entity.UserEntity;

/** Called with the current user when a login or register screen started by Session closes. */
public interface SessionCallback {
    void callback(UserEntity userEntity);
}
