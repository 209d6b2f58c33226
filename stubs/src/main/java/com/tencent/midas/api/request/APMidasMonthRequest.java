// Stand-in for Tencent's Midas billing: a monthly subscription.
package com.tencent.midas.api.request;

public class APMidasMonthRequest extends APMidasBaseRequest {
    public String serviceCode;
    public String serviceName;
    public int serviceType;
    public String remark;
}
