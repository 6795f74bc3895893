/*
 * Holds ten string fields, each with a setter that stores the raw value and a getter that
 * substitutes the literal "N/A" when the field is null. The fallback is applied only on read, so
 * the fields themselves can still hold null, and storing null later restores the "N/A" reading.
 */
package vpn.store.bounce.okhttp.data;

public class BounceIpBean {
    String drylandCode;
    String commonwealth;
    String heiLevel;
    String zoneAddress;
    String roMail;
    String rightSides;
    String nationCode;
    String fixdeTime;
    String pip;
    String conurbation;

    public String getCommonwealth() {
        // Only null maps to "N/A", while an empty string passes through unchanged, unlike
        // BounceNodeBean.getPingData, which treats empty as missing too. For example,
        // setCommonwealth("") makes getCommonwealth() return "", while setCommonwealth(null) makes
        // it return "N/A".
        return commonwealth == null ? "N/A" : commonwealth;
    }

    public String getConurbation() {
        return conurbation == null ? "N/A" : conurbation;
    }

    public String getDrylandCode() {
        return drylandCode == null ? "N/A" : drylandCode;
    }

    public String getFixdeTime() {
        return fixdeTime == null ? "N/A" : fixdeTime;
    }

    public String getHeiLevel() {
        return heiLevel == null ? "N/A" : heiLevel;
    }

    public String getNationCode() {
        return nationCode == null ? "N/A" : nationCode;
    }

    public String getPip() {
        return pip == null ? "N/A" : pip;
    }

    public String getRightSides() {
        return rightSides == null ? "N/A" : rightSides;
    }

    public String getRoMail() {
        return roMail == null ? "N/A" : roMail;
    }

    public String getZoneAddress() {
        return zoneAddress == null ? "N/A" : zoneAddress;
    }

    public void setCommonwealth(String commonwealth) {
        this.commonwealth = commonwealth;
    }

    public void setConurbation(String conurbation) {
        this.conurbation = conurbation;
    }

    public void setDrylandCode(String drylandCode) {
        this.drylandCode = drylandCode;
    }

    public void setFixdeTime(String fixdeTime) {
        this.fixdeTime = fixdeTime;
    }

    public void setHeiLevel(String heiLevel) {
        this.heiLevel = heiLevel;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    public void setPip(String pip) {
        this.pip = pip;
    }

    public void setRightSides(String rightSides) {
        this.rightSides = rightSides;
    }

    public void setRoMail(String roMail) {
        this.roMail = roMail;
    }

    public void setZoneAddress(String zoneAddress) {
        this.zoneAddress = zoneAddress;
    }

}
