/*
 * A list item that carries a list of game comments together with an integer position; both are
 * plain stored fields.
 */
package com.quasanex.game.ui.game.details.beanbinder;

import com.quasanex.game.base.viewbinder.BaseItemBeanBinder;
import com.quasanex.game.bean.GameComment;

import java.util.List;

public class CommentBeanBinder extends BaseItemBeanBinder {

    // 评论列表
    private List<GameComment> comments;
    /**
     * Plain stored index; nothing here checks it against the size of comments.
     */
    private int position;

    public List<GameComment> getComments() {
        return comments;
    }

    public void setComments(List<GameComment> comments) {
        this.comments = comments;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
