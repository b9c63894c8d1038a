/*
 * A bean for one attached item, an id and a count. Both are 0 until set.
 */
package cn.selvanix.minirabbit.entity;

/**
 * 邮件附带的物品，JSON 键为 id 和 count
 */
public class MnEmailItem {
    private int id;//物品ID
    private int count;//数量

    public int getCount() {
        return count;
    }

    public int getId() {
        return id;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(int id) {
        this.id = id;
    }
}
