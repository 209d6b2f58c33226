// Stand-in for Tencent's Midas billing, which no registry here serves: it charges nothing and answers
// every request unpaid, or needs-login when the request carries no credentials.
package com.tencent.midas.api;

import android.app.Activity;
import android.util.Log;

import com.tencent.midas.api.request.APMidasBaseRequest;
import com.tencent.midas.api.request.APMidasMonthRequest;

public class APMidasPayAPI {
    public static void launchPay(Activity activity, APMidasBaseRequest request, IAPMidasPayCallBack callback) {
        String month = "";
        if (request instanceof APMidasMonthRequest) {
            APMidasMonthRequest m = (APMidasMonthRequest) request;
            month = " service " + m.serviceCode + " " + m.serviceName + " type " + m.serviceType + " remark " + m.remark;
        }
        Log.i("Midas", "launchPay offer " + request.offerId + " resId " + request.resId
                + " openId " + request.openId + " openKey " + request.openKey + month);
        if (request.openId == null || request.openKey == null) {
            callback.MidasPayNeedLogin();
        } else {
            callback.MidasPayCallBack(new APMidasResponse(APMidasResponse.PAY_NOT_DONE, "not paid: billing is a stand-in"));
        }
    }
}
