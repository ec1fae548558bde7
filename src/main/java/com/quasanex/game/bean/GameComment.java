/*
 * Holds a player's comment, mapped by Gson from snake_case JSON keys to camelCase fields through
 * SerializedName. The score, text, author and time have setters, so a comment can also be built on
 * the client. The recommend flag, attitude and vote counts are read-only. ucGameId can be set but
 * never read back, because it has no getter.
 */
package com.quasanex.game.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A player's comment on a game with its score and votes.
 */
public class GameComment {
    /**
     * The comment id is a String, not a number.
     */
    @SerializedName("comment_id")
    private String commentId;
    @SerializedName("uc_game_id")
    private int ucGameId;
    @SerializedName("nick_name")
    private String nickName;
    private String avatar;
    private String comment;
    private int score;
    @SerializedName("create_time")
    private long createTime;
    /**
     * Recommend state kept as an int flag, not a boolean.
     */
    @SerializedName("is_user_recommend")
    private int isUserRecommend;
    /**
     * Kept as a raw int; its values have no meaning in this class.
     */
    @SerializedName("attitude_status")
    private int attitudeStatus;
    /**
     * Up and down vote counts; they are kept apart, and no net score is computed.
     */
    private int ups;
    private int downs;

    public String getCommentId() {
        return commentId;
    }

    public void setUcGameId(int ucGameId) {
        this.ucGameId = ucGameId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getIsUserRecommend() {
        return isUserRecommend;
    }

    public int getAttitudeStatus() {
        return attitudeStatus;
    }

    public int getUps() {
        return ups;
    }

    public int getDowns() {
        return downs;
    }
}
