/*
 * Three payment methods. ordinal() follows declaration order, with Alipay first.
 */
package constant;

//支付方式
public enum PayType {
    PAY_ALI, PAY_QQ, PAY_WECHAT
}
