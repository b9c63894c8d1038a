/*
 * Plain holder for app settings: update state, a notice, help texts, links, an item image set with
 * its version, and a main path. Each field has a getter and setter that store and return the value
 * unchanged, so unset strings stay null and numbers stay 0.
 */
package cn.selvanix.minirabbit.entity;

public class Config {
    private boolean updated;//版本是否更新
    /**
     * Held as a double, so versions compare numerically, and 1.10 and 1.1 are the same value.
     */
    private double version;//新版本代号
    private boolean showNotice;//是否显示更新公告
    private String notice;//更新公告
    private String downloadLink;//安装包URL地址
    private String appHelp;//APP使用帮助
    private String xshHelp;//客户端使用帮助
    private String xshHelpJq;//JQ端使用帮助
    private String feedbackLink;//反馈/讨论/建议窗口URL地址
    private String itemsImg;//物品图集URL地址
    private int itemsVersion;//物品图集版本号
    private String mainPath;//主目录

    public String getAppHelp() {
        return appHelp;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public String getFeedbackLink() {
        return feedbackLink;
    }

    public String getItemsImg() {
        return itemsImg;
    }

    public int getItemsVersion() {
        return itemsVersion;
    }

    public String getMainPath() {
        return mainPath;
    }

    public String getNotice() {
        return notice;
    }

    public double getVersion() {
        return version;
    }

    public String getXshHelp() {
        return xshHelp;
    }

    public String getXshHelpJq() {
        return xshHelpJq;
    }

    /**
     * This is only the flag, and the text itself comes from getNotice, which may be null if never
     * set.
     */
    public boolean isShowNotice() {
        return showNotice;
    }

    public boolean isUpdated() {
        return updated;
    }

    public void setAppHelp(String appHelp) {
        this.appHelp = appHelp;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public void setFeedbackLink(String feedbackLink) {
        this.feedbackLink = feedbackLink;
    }

    public void setItemsImg(String itemsImg) {
        this.itemsImg = itemsImg;
    }

    public void setItemsVersion(int itemsVersion) {
        this.itemsVersion = itemsVersion;
    }

    public void setMainPath(String mainPath) {
        this.mainPath = mainPath;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setShowNotice(boolean showNotice) {
        this.showNotice = showNotice;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public void setVersion(double version) {
        this.version = version;
    }

    public void setXshHelp(String xshHelp) {
        this.xshHelp = xshHelp;
    }

    public void setXshHelpJq(String xshHelpJq) {
        this.xshHelpJq = xshHelpJq;
    }
}
