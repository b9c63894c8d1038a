/*
 * Plain data class for an enchantment's id and name. JSON parsing can use the no-argument
 * constructor and setters, and code can build one with the two-argument constructor.
 */
package cn.selvanix.minirabbit.entity;

/**
 * 附魔，保存在背包物品的附魔列表里
 */
public class Enchantment {
    private int id;//附魔ID
    private String name;//附魔名称

    public Enchantment() {
    }

    public Enchantment(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
