// Stand-in for Tencent's Midas billing: the answer to a payment.
package com.tencent.midas.api;

public class APMidasResponse {
    public static final int PAY_NOT_DONE = 2;

    public final int resultCode;
    public final String resultMsg;

    public APMidasResponse(int resultCode, String resultMsg) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
    }

    @Override
    public String toString() {
        return "APMidasResponse{" + resultCode + ", " + resultMsg + "}";
    }
}
