/*
 * Holds an app configuration record as package-private fields, each with a matching getter and
 * setter. No getter transforms its value or supplies a default. Unset int fields read as 0 and
 * unset strings as null, so callers must treat those as possibly missing values.
 */
package vpn.store.bounce.okhttp.data;

public class BounceAppConfigBean {
    /**
     * Getter and setter names copy each field's exact spelling and case, as with getCon_ad for
     * Con_ad, so renaming a field means renaming its pair too.
     */
    String Dg_text;
    int Dis_ad;
    int Con_ad;
    int ds;
    int ppb;
    int ump;
    String implementEmpowerMeter;
    int userQuotidianExtremeSlapDigit;
    int userQuotidianTopAdsDisplayFigure;
    String damageNation;
    int autoOpenMinute;
    int localAssignee;
    int placardReinvigorateTime;
    /**
     * Like every int field here, this reads as 0 when never set, and callers cannot tell that
     * apart from an explicit 0.
     */
    int version_code_value;
    /**
     * Like the other String fields, this stays null until set, because nothing here substitutes a
     * fallback the way BounceIpBean's getters do.
     */
    String default_node;

    public int getAutoOpenMinute() {
        return autoOpenMinute;
    }

    public int getCon_ad() {
        return Con_ad;
    }

    public String getDamageNation() {
        return damageNation;
    }

    public String getDefault_node() {
        return default_node;
    }

    public String getDg_text() {
        return Dg_text;
    }

    public int getDis_ad() {
        return Dis_ad;
    }

    public int getDs() {
        return ds;
    }

    public String getImplementEmpowerMeter() {
        return implementEmpowerMeter;
    }

    public int getLocalAssignee() {
        return localAssignee;
    }

    public int getPlacardReinvigorateTime() {
        return placardReinvigorateTime;
    }

    public int getPpb() {
        return ppb;
    }

    public int getUmp() {
        return ump;
    }

    public int getUserQuotidianExtremeSlapDigit() {
        return userQuotidianExtremeSlapDigit;
    }

    public int getUserQuotidianTopAdsDisplayFigure() {
        return userQuotidianTopAdsDisplayFigure;
    }

    public int getVersion_code_value() {
        return version_code_value;
    }

    public void setAutoOpenMinute(int autoOpenMinute) {
        this.autoOpenMinute = autoOpenMinute;
    }

    public void setCon_ad(int con_ad) {
        // No this. is needed because the parameter con_ad differs only in case from the field
        // Con_ad, and Java names are case-sensitive.
        Con_ad = con_ad;
    }

    public void setDamageNation(String damageNation) {
        this.damageNation = damageNation;
    }

    public void setDefault_node(String default_node) {
        this.default_node = default_node;
    }

    public void setDg_text(String dg_text) {
        // Same case-only distinction as setCon_ad: the parameter is dg_text and the field is
        // Dg_text.
        Dg_text = dg_text;
    }

    public void setDis_ad(int dis_ad) {
        // The parameter dis_ad and the field Dis_ad likewise differ only by case.
        Dis_ad = dis_ad;
    }

    public void setDs(int ds) {
        this.ds = ds;
    }

    public void setImplementEmpowerMeter(String implementEmpowerMeter) {
        this.implementEmpowerMeter = implementEmpowerMeter;
    }

    public void setLocalAssignee(int localAssignee) {
        this.localAssignee = localAssignee;
    }

    public void setPlacardReinvigorateTime(int placardReinvigorateTime) {
        this.placardReinvigorateTime = placardReinvigorateTime;
    }

    public void setPpb(int ppb) {
        this.ppb = ppb;
    }

    public void setUmp(int ump) {
        this.ump = ump;
    }

    public void setUserQuotidianExtremeSlapDigit(int userQuotidianExtremeSlapDigit) {
        this.userQuotidianExtremeSlapDigit = userQuotidianExtremeSlapDigit;
    }

    public void setUserQuotidianTopAdsDisplayFigure(int userQuotidianTopAdsDisplayFigure) {
        this.userQuotidianTopAdsDisplayFigure = userQuotidianTopAdsDisplayFigure;
    }

    public void setVersion_code_value(int version_code_value) {
        this.version_code_value = version_code_value;
    }

}
