// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.custom;

import com.synerel.sdk.session.control.flow.SessionFlow;

/**
 * Holds the session flow the host registered (the SDK's plain one until then).
 */
public class SessionCreator {

    private static SessionFlow sessionFlow;

    public static void setSessionFlow(SessionFlow flow) {
        sessionFlow = flow;
    }

    public static SessionFlow getSessionFlow() {
        if (sessionFlow == null) {
            sessionFlow = new SessionFlow();
        }
        return sessionFlow;
    }
}
