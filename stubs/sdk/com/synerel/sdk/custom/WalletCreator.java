// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.custom;

import com.synerel.sdk.wallet.control.WalletController;
import com.synerel.sdk.wallet.control.WalletFlow;

/**
 * Gives the wallet's flow and controller.
 */
public class WalletCreator {

    private static WalletFlow walletFlow;
    private static WalletController walletController;

    public static WalletFlow getWalletFlow() {
        if (walletFlow == null) {
            walletFlow = new WalletFlow();
        }
        return walletFlow;
    }

    public static WalletController getWalletController() {
        if (walletController == null) {
            walletController = new WalletController();
        }
        return walletController;
    }
}
