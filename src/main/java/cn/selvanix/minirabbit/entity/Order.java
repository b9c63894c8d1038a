/*
 * A bean for one order record, with getters and setters only. Nothing here keeps the text and
 * millisecond forms of the creation time in step, and nothing checks the payment codes against
 * their listed values.
 */
package cn.selvanix.minirabbit.entity;

import java.math.BigDecimal;

/**
 * 用户的一笔订单（服务器返回）
 */
public class Order {
    private String outTradeNo;//商户订单号
    private String tradeNo;//支付平台交易号
    private String name;//商品名称
    /**
     * BigDecimal keeps the amount exact. Compare amounts with compareTo rather than equals,
     * because equals also compares scale: 1.0 and 1.00 are not equal.
     */
    private BigDecimal totalAmount;//金额
    private String createDate;//创建时间文本
    /**
     * A primitive long, so a missing value reads as 0, not null.
     */
    private long createDateTime;//创建时间（毫秒）
    /**
     * Both codes are primitive ints, so an unset one is 0, which matches none of the listed
     * payment methods and not the paid status.
     */
    private int payTypeCode;//支付方式：1 支付宝，2 QQ，3 微信
    private int payCode;//支付状态：9000 为已支付

    public String getCreateDate() {
        return createDate;
    }

    public long getCreateDateTime() {
        return createDateTime;
    }

    public String getName() {
        return name;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public int getPayCode() {
        return payCode;
    }

    public int getPayTypeCode() {
        return payTypeCode;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateDateTime(long createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setPayCode(int payCode) {
        this.payCode = payCode;
    }

    public void setPayTypeCode(int payTypeCode) {
        this.payTypeCode = payTypeCode;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
