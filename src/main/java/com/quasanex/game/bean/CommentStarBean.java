/*
 * Read-only score summary: the total score plus one float field for each star count from one to
 * five.
 */
package com.quasanex.game.bean;

/**
 * Score of a game and the share of each star count.
 */
public class CommentStarBean {
    private float total_score;
    /**
     * The star1 to star5 fields are separate floats, not an array, so each star count is read
     * through its own getter.
     */
    private float star1;
    private float star2;
    private float star3;
    private float star4;
    private float star5;

    public float getTotal_score() {
        return total_score;
    }

    public float getStar1() {
        return star1;
    }

    public float getStar2() {
        return star2;
    }

    public float getStar3() {
        return star3;
    }

    public float getStar4() {
        return star4;
    }

    public float getStar5() {
        return star5;
    }
}
