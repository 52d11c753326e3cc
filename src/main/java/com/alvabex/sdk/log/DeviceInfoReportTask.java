/*
 * Sends one report holding the current session's device record, keyed by its imei, through the SDK
 * client's report service with a null second argument. Any exception, including a missing session
 * or device, is logged as a warning instead of reaching the executor.
 */
package com.alvabex.sdk.log;

import com.alvabex.common.model.ReportInfo;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoReportTask implements Runnable {

    @Override
    public void run() {
        try {
            List<ReportInfo> infos = new ArrayList<ReportInfo>();
            SdkContext context = SdkContext.getInstance();
            infos.add(new ReportInfo(context.session.device.imei, context.session.device));
            AlvabexSdk.getClient().getReportService().report(infos, null);
        } catch (Exception e) {
            Logger.warn("DeviceInfoReportTask", e);
        }
    }

}
