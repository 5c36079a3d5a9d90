/*
 * Sends the attribution SDK's register event, with AdManager's channel as the method; ServicesTest
 * sees "method":"test".
 */
package ybad;

import com.bytedance.applog.GameReportHelper;

public class FirstLaunchReporter {

    public static void report() {
        GameReportHelper.onEventRegister(AdManager.getInstance().channel, true);
    }
}
