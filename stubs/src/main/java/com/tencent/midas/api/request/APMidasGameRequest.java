// Stand-in for Tencent's Midas billing: a purchase of game currency.
package com.tencent.midas.api.request;

public class APMidasGameRequest extends APMidasBaseRequest {
}
