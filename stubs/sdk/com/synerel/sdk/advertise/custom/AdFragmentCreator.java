// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.advertise.custom;

import android.support.v4.app.Fragment;

import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.custom.ISDKFragmentCreator;

/**
 * Gives the ad fragment: the host's if it made one, else the SDK's AdFragment.
 */
public class AdFragmentCreator {

    public static Fragment getFragment(ISDKFragmentCreator.SDKFragmentType type) {
        return FragmentCreator.getFragment(type);
    }
}
