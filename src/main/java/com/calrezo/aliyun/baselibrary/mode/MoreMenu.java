package com.calrezo.aliyun.baselibrary.mode;

/**
 * One row of a settings menu: a label on the left, a value on the right, and whether the row shows
 * its arrow (or check) image. tag carries the row's own value where a screen needs one.
 */
public class MoreMenu {

    private String leftText;
    private String rightText;
    private boolean vRightImage;
    /**
     * The red dot beside the label. No row sets it yet.
     */
    private boolean vindicator;
    private Object tag;

    public MoreMenu(String leftText, String rightText, boolean vRightImage) {
        this.leftText = leftText;
        this.rightText = rightText;
        this.vRightImage = vRightImage;
    }

    public String getLeftText() {
        return leftText;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public boolean isVRightImage() {
        return vRightImage;
    }

    public boolean isVindicator() {
        return vindicator;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
