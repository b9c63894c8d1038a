/*
 * Holds a rune entry as four strings, an item id, a rune id and two values, kept as text with no
 * parsing or checks.
 */
package cn.selvanix.minirabbit.entity;

import androidx.annotation.NonNull;

public class Rune {
    public String itemid;
    public String runeid;
    public String val0;
    public String val1;

    public String getItemid() {
        return itemid;
    }

    public String getRuneid() {
        return runeid;
    }

    public String getVal0() {
        return val0;
    }

    public String getVal1() {
        return val1;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public void setRuneid(String runeid) {
        this.runeid = runeid;
    }

    public void setVal0(String val0) {
        this.val0 = val0;
    }

    public void setVal1(String val1) {
        this.val1 = val1;
    }

    /**
     * Prints raw fields, with null printed as text: itemid "1", runeid "2", val0 null and val1 "3"
     * give Rune{itemid=1, runeid=2, val0=null, val1=3}.
     */
    @NonNull
    @Override
    public String toString() {
        return "Rune{" +
                "itemid=" + itemid +
                ", runeid=" + runeid +
                ", val0=" + val0 +
                ", val1=" + val1 +
                '}';
    }
}
