/*
 * Read-only bean of one points-history row, with every value kept as text.
 */
package com.velveria.android.entity;

/**
 * One entry of the points history: the points as a signed number text (e.g. "5", "-20"), where
 * they came from, and when.
 */
public class Score extends BaseBean {

    /**
     * Integer.parseInt takes the signed text as is: "-20" gives −20 and "5" gives 5.
     */
    private String score;
    private String source;
    private String time;

    public String getScore() {
        return score;
    }

    public String getSource() {
        return source;
    }

    public String getTime() {
        return time;
    }
}
