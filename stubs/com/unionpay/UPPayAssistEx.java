// Stands in for UnionPay's UPPayAssistEx (mobile payment plugin SDK): no plugin is installed here, no payment result ever comes back.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {
    /** The trade number the app last handed to the plugin. */
    public static String lastTn;
    private static boolean pluginInstalled;

    /** Tests only: pretend the plugin is installed, so startPay reports a started payment. */
    public static void setPluginInstalled(boolean installed) {
        pluginInstalled = installed;
    }

    /** 0 = the plugin took the trade, -1 = no plugin. */
    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        lastTn = tn;
        return pluginInstalled ? 0 : -1;
    }

    /** There is no plugin package to install here. */
    public static boolean installUPPayPlugin(Context context) {
        return false;
    }
}
