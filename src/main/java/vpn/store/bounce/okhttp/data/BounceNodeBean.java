/*
 * Holds one node record as package-private fields with getters and setters, and only the ping
 * getter formats its value. The list and map fields are stored and returned by reference, so a
 * caller that changes them changes the bean's contents too.
 */
package vpn.store.bounce.okhttp.data;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

public class BounceNodeBean {
    String locationIp;
    String bearOut;
    String designationEn;
    String pingData;
    int isDignity;
    List<String> leafPeer;
    Map<String, String> pointNames;
    int playBasketballTimes;

    public String getBearOut() {
        return bearOut;
    }

    public String getDesignationEn() {
        return designationEn;
    }

    public int getIsDignity() {
        return isDignity;
    }

    public List<String> getLeafPeer() {
        return leafPeer;
    }

    public String getLocationIp() {
        return locationIp;
    }

    public String getPingData() {
        // TextUtils.isEmpty treats both null and "" as missing, giving "N/A". Otherwise the getter
        // appends "ms", so a stored "42" reads as "42ms". A value already ending in "ms" would
        // read as "42msms", so the setter expects the bare number text.
        return TextUtils.isEmpty(pingData) ? "N/A" : pingData + "ms";
    }

    public int getPlayBasketballTimes() {
        return playBasketballTimes;
    }

    public Map<String, String> getPointNames() {
        return pointNames;
    }

    public void setBearOut(String bearOut) {
        this.bearOut = bearOut;
    }

    public void setDesignationEn(String designationEn) {
        this.designationEn = designationEn;
    }

    public void setIsDignity(int isDignity) {
        this.isDignity = isDignity;
    }

    public void setLeafPeer(List<String> leafPeer) {
        this.leafPeer = leafPeer;
    }

    public void setLocationIp(String locationIp) {
        this.locationIp = locationIp;
    }

    public void setPingData(String pingData) {
        this.pingData = pingData;
    }

    public void setPlayBasketballTimes(int playBasketballTimes) {
        this.playBasketballTimes = playBasketballTimes;
    }

    public void setPointNames(Map<String, String> pointNames) {
        this.pointNames = pointNames;
    }
}
