/*
 * Plain holder for the five label strings of one task bar, each read and written through its own
 * getter and setter with no checks, so any value, null included, is kept as given.
 */
package com.brabeza.spv.gui.gantt;

/**
 * Texts drawn around and inside a task bar of the Gantt chart. A null text is not drawn.
 */
public class GanttCellDisplayText {
    /**
     * All five fields start as null, so a bar shows only the labels a caller sets.
     */
    private String leftText;
    private String rightText;
    private String topText;
    private String bottomText;
    private String innerText;

    public String getLeftText() {
        return leftText;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public String getTopText() {
        return topText;
    }

    public void setTopText(String topText) {
        this.topText = topText;
    }

    public String getBottomText() {
        return bottomText;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }

    public String getInnerText() {
        return innerText;
    }

    public void setInnerText(String innerText) {
        this.innerText = innerText;
    }
}
