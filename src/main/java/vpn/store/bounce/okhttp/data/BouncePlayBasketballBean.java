/*
 * Holds one result record of counters (totalScore, success, fail, totalTimes), a name and a string
 * map, with plain getters and setters. Each count is stored independently: nothing here keeps
 * success plus fail equal to totalTimes or rejects negatives. The map is stored and returned by
 * reference.
 */
package vpn.store.bounce.okhttp.data;

import java.util.Map;

public class BouncePlayBasketballBean {
    int totalScore;
    int success;
    Map<String, String> pointNames;
    int totalTimes;
    String designationEn;
    int fail;

    public String getDesignationEn() {
        return designationEn;
    }

    public int getFail() {
        return fail;
    }

    public Map<String, String> getPointNames() {
        return pointNames;
    }

    public int getSuccess() {
        return success;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public int getTotalTimes() {
        return totalTimes;
    }

    public void setDesignationEn(String designationEn) {
        this.designationEn = designationEn;
    }

    public void setFail(int fail) {
        this.fail = fail;
    }

    public void setPointNames(Map<String, String> pointNames) {
        this.pointNames = pointNames;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }
}
