// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.session.control.flow;

import android.content.Context;

/** Opens the session screens; the host app registers its own subclass through SessionCreator. */
public class SessionFlow {

    public void enterNormalLogin(Context context) {
    }

    public void enterRegister(Context context) {
    }

    public void enterFindPassword(Context context) {
    }
}
