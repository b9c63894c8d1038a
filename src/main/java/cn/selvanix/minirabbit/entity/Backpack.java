/*
 * Plain data holder for a saved inventory: an invincibility flag, an experience value and three
 * item lists, each behind a getter and setter that store and return the same list reference
 * without checks.
 */
package cn.selvanix.minirabbit.entity;

import java.util.List;

/**
 * 背包，存储在本地或云
 */
public class Backpack {
    private boolean god;//无敌
    private int exp;//经验值
    /**
     * The three lists start as null because nothing here creates them, so set them before reading
     * items.
     */
    private List<BackpackItem> backpackBar;//背包栏
    private List<BackpackItem> equipBar;//装备栏
    private List<BackpackItem> shortcutBar;//快捷栏


    public List<BackpackItem> getBackpackBar() {
        return backpackBar;
    }

    public List<BackpackItem> getEquipBar() {
        return equipBar;
    }

    public int getExp() {
        return exp;
    }

    public List<BackpackItem> getShortcutBar() {
        return shortcutBar;
    }

    public boolean isGod() {
        return god;
    }

    public void setBackpackBar(List<BackpackItem> backpackBar) {
        this.backpackBar = backpackBar;
    }

    public void setEquipBar(List<BackpackItem> equipBar) {
        this.equipBar = equipBar;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public void setGod(boolean god) {
        this.god = god;
    }

    public void setShortcutBar(List<BackpackItem> shortcutBar) {
        this.shortcutBar = shortcutBar;
    }
}
