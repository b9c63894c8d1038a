/*
 * Pairs a Rune with the hex text it belongs to, copies of a rune id and two values, and start and
 * end indices. Every field is public and has a getter and setter, and nothing keeps the copied
 * fields in step with rune.
 */
package cn.selvanix.minirabbit.entity;

public class RuneHex {
    public Rune rune;
    public String hex;//16进制原文内容
    public String runeid;//符文ID
    public String val0;
    public String val1;
    /**
     * Nothing here checks that startIndex is not above endIndex or that both fall inside hex.
     */
    public int startIndex;
    public int endIndex;


    public int getEndIndex() {
        return endIndex;
    }

    public String getHex() {
        return hex;
    }

    public Rune getRune() {
        return rune;
    }

    public String getRuneid() {
        return runeid;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public String getVal0() {
        return val0;
    }

    public String getVal1() {
        return val1;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public void setHex(String hex) {
        this.hex = hex;
    }

    public void setRune(Rune rune) {
        this.rune = rune;
    }

    public void setRuneid(String runeid) {
        this.runeid = runeid;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setVal0(String val0) {
        this.val0 = val0;
    }

    public void setVal1(String val1) {
        this.val1 = val1;
    }
}
