package fc.info.appdata;

import java.io.Serializable;

public class ReferralInfo implements Serializable {
    int registerId;
    int deviceId;
    String uniqueId;
    String offerName;
    Boolean checkReferral;

    public int getRegisterId() {
        return registerId;
    }

    public void setRegisterId(int registerId) {
        this.registerId = registerId;
    }

    public void setCheckReferral(Boolean checkReferral) {
        this.checkReferral = checkReferral;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getOfferName() {
        return offerName;
    }
}
