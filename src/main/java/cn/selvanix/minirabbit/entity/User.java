/*
 * A bean for the signed-in user: an avatar URL, null until set, and a member flag that defaults to
 * false.
 */
package cn.selvanix.minirabbit.entity;

/**
 * 当前登录的用户（服务器 getUserInfo 返回的 data）
 */
public class User {
    private String figureUrl;//头像URL地址
    private boolean vip;//是否会员

    public String getFigureUrl() {
        return figureUrl;
    }

    public boolean isVip() {
        return vip;
    }

    public void setFigureUrl(String figureUrl) {
        this.figureUrl = figureUrl;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
