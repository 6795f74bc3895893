// Stand-in for Huawei's PPS ad kit (not served here): the portrait helper; only its type is used.
package com.huawei.openalliance.ad.ppskit;

public class kd {
}
