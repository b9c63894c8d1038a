/*
 * Holds one inventory slot: item id, title, durability, count and enchantments. Fastjson leaves
 * haveData out of its output, and an id of 0 or below marks the slot as empty, which is the state
 * clear() resets to.
 */
package cn.selvanix.minirabbit.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 背包里东西
 */
public class BackpackItem {
    private int id;//ID值
    private String title;
    private int durability;//耐久性
    private int count;//数量
    private List<Enchantment> enchantmentList = new ArrayList<>();//附魔列表

    @JSONField(serialize = false)
    private boolean haveData;//是否存在物品


    public void clear() {
        this.id = 0;
        this.title = null;
        this.durability = 0;
        this.count = 0;
        // Empties the existing list in place, so anyone still holding the list from
        // getEnchantmentList sees it emptied too.
        this.enchantmentList.clear();
    }

    public int getCount() {
        return count;
    }

    public int getDurability() {
        return durability;
    }

    public List<Enchantment> getEnchantmentList() {
        return enchantmentList;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHaveData() {
        // Example: id 5 gives true, while id 0 (as after clear) or a negative id gives false.
        return this.id > 0;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDurability(int durability) {
        this.durability = durability;
    }

    public void setEnchantmentList(List<Enchantment> enchantmentList) {
        this.enchantmentList = enchantmentList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
