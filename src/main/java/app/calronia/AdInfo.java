/*
 * Serializable holder for one ad as AdParser builds it from the server's JSON and AdManager.loadAd
 * checks it. Fields start null, or 0 for aid, and stay so when the JSON lacks their key. loadAd
 * treats a null or empty type or impressionId, or an aid of 0, as invalid data. Only the content
 * fields come from the JSON: clickUrl, enabled, displayType, orientation and extra are always set
 * by AdParser to the same fixed strings.
 */
package app.calronia;

import java.io.Serializable;

public class AdInfo implements Serializable {
    private String href;
    /**
     * Stays 0 when the JSON has no "aid" key, and loadAd rejects 0 with error 10, so a real ad id
     * must be nonzero.
     */
    private int aid;
    private String src;
    private String type;
    /**
     * Only null is rejected by loadAd; an empty string passes for both "img" and "html" ads.
     */
    private String actionType;
    /**
     * Required by loadAd for "html" ads only: a null or empty value gives error 11.
     */
    private String iframeLocation;
    private String clickUrl;
    private String enabled;
    private String displayType;
    private String orientation;
    private String extra;
    /**
     * Taken from the JSON key "impid"; loadAd rejects a null or empty value with error 10.
     */
    private String impressionId;

    /**
     * Final and not transient, so it is written along with the ad's data whenever an AdInfo is
     * serialized.
     */
    private final String logTag = AdInfo.class.getSimpleName();

    public String getHref() {
        return this.href;
    }

    public void setAid(int value) {
        this.aid = value;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getSrc() {
        return this.src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public int getAid() {
        return this.aid;
    }

    public void setActionType(String value) {
        this.actionType = value;
    }

    public String getActionType() {
        return this.actionType;
    }

    public void setType(String value) {
        this.type = value;
    }

    /**
     * The content kind, "img" or "html", that loadAd checks the ad by.
     */
    public String getType() {
        return this.type;
    }

    public void setIframeLocation(String value) {
        this.iframeLocation = value;
    }

    public String getIframeLocation() {
        return this.iframeLocation;
    }

    public void setClickUrl(String value) {
        this.clickUrl = value;
    }

    public String getClickUrl() {
        return this.clickUrl;
    }

    public void setEnabled(String value) {
        this.enabled = value;
    }

    public String getEnabled() {
        return this.enabled;
    }

    public void setDisplayType(String value) {
        this.displayType = value;
    }

    public String getDisplayType() {
        return this.displayType;
    }

    public void setOrientation(String value) {
        this.orientation = value;
    }

    public String getOrientation() {
        return this.orientation;
    }

    public void setExtra(String value) {
        this.extra = value;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setImpressionId(String impid) {
        this.impressionId = impid;
    }

    public String getImpressionId() {
        return this.impressionId;
    }
}
