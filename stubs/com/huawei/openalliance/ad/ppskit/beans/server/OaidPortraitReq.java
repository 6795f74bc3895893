// Stand-in for Huawei's PPS ad kit (not served here): the request of an OAID portrait.
package com.huawei.openalliance.ad.ppskit.beans.server;

public class OaidPortraitReq {
}
