/*
 * A bean for one purchasable plan. It holds an int id, a display name, a duration label and a
 * price, each set and read with no checks.
 */
package cn.selvanix.minirabbit.entity;

import java.math.BigDecimal;

/**
 * 可购买的会员套餐（服务器返回）
 */
public class OrderType {
    private int id;//套餐ID，下单时提交
    private String name;//套餐名称
    private String addTimeName;//时长说明，例如“30天”
    /**
     * An exact decimal price. compareTo treats 30.0 and 30.00 as equal; equals does not.
     */
    private BigDecimal totalAmount;//价格

    public String getAddTimeName() {
        return addTimeName;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setAddTimeName(String addTimeName) {
        this.addTimeName = addTimeName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }
}
