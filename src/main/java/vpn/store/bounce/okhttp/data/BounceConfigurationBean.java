/*
 * Holds one configuration record of node ID, machine ID, IP and three further values as
 * package-private fields with plain getters and setters. Nothing is validated or defaulted: the
 * strings stay null and agreeOn stays 0 until set, and every setter accepts any value, including
 * null.
 */
package vpn.store.bounce.okhttp.data;

public class BounceConfigurationBean {
    String nodeId;
    String machineId;
    String ip;
    int agreeOn;
    String makeUsage;
    String skinnyParam;

    public int getAgreeOn() {
        return agreeOn;
    }

    public String getIp() {
        return ip;
    }

    public String getMachineId() {
        return machineId;
    }

    public String getMakeUsage() {
        return makeUsage;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getSkinnyParam() {
        return skinnyParam;
    }

    public void setAgreeOn(int agreeOn) {
        this.agreeOn = agreeOn;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public void setMakeUsage(String makeUsage) {
        this.makeUsage = makeUsage;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setSkinnyParam(String skinnyParam) {
        this.skinnyParam = skinnyParam;
    }
}
