/*
 * Lets the user rate a game and write a comment, then sends both to the server. The game id comes
 * from the launching intent. The rating starts at 10 and follows the star view through
 * onRateChange, while the text is read only at submit time. Clicks pass through
 * FilterAllRepeatAspect by way of a closure before handleSubmitClick runs. A successful post
 * broadcasts a CommentEvent and closes the screen.
 */
package com.quasanex.game.ui.game;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quasanex.game.R;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.BaseActivity;
import com.quasanex.game.bean.StatusBean;
import com.quasanex.game.databinding.ActivityCommentBinding;
import com.quasanex.game.event.CommentEvent;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.util.T;
import com.quasanex.game.view.widget.StarRatingView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

public class CommentActivity extends BaseActivity<ActivityCommentBinding> implements View.OnClickListener, StarRatingView.OnRateChangeListener {

    private EditText commentInput;
    private StarRatingView ratingView;
    /**
     * Initial rating. initViews pushes it into the star view, so the field and the view agree
     * before the user touches the stars, and this value is sent unchanged if they never do.
     */
    private int rating = 10;
    /**
     * Stays null when there is no intent or no "game_id" extra.
     */
    private String gameId;

    protected void onEmptyHook() {
    }
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_comment);
        readGameIdFromIntent();
        initViews();
    }

    private void readGameIdFromIntent() {
        if (getIntent() != null) {
            gameId = getIntent().getStringExtra("game_id");
        }
    }

    private void initViews() {
        setTitleText("评论");
        ratingView = binding.ratingView;
        commentInput = binding.contentEdit;
        binding.submitButton.setOnClickListener(this);
        ratingView.setRate(rating);
        ratingView.setOnRateChangeListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        showSoftInput(commentInput);
    }

    @Override
    public void onClick(View view) {
        try {
            // The state order this, view, join point must match the indices that
            // CommentActivity$AjcClosure1.run casts from. Anything thrown on the way is passed on
            // unchanged through rethrow.
            FilterAllRepeatAspect.aspectOf().aroundClick(new CommentActivity$AjcClosure1(new Object[]{this, view, Factory.makeJP(onClickStaticPart, this, this, view)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Must stay above the static block. Static initialisers run in textual order, so a "= null"
     * placed after the block would reset the join point it creates.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;


    static {
        createJoinPoints();
    }

    private static void createJoinPoints() {
        Factory factory = new Factory("CommentActivity.java", CommentActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.ui.game.CommentActivity", "android.view.View", "v", "", "void"), 69);
    }

    static final void handleSubmitClick(CommentActivity commentActivity, View view, JoinPoint jp) {
        int id = view.getId();
        // Only the view with id btn_submit triggers a submission; clicks from any other view do
        // nothing.
        if (id == R.id.btn_submit) {
            commentActivity.submitComment();
        }
    }

    private void submitComment() {
        String content = commentInput.getText().toString().trim();
        // The text is trimmed first, so whitespace-only input such as "  " counts as empty and
        // returns before any network call.
        if (TextUtils.isEmpty(content)) {
            T.showToast(context, "评论不能为空！");
            return;
        }
        NetworkApi.getInstance()
                .gameComment(gameId, "game", content, null, rating)
                .subscribe(new HttpResultCallBack<StatusBean>() {
                    @Override
                    public void onSuccess(StatusBean result) {
                        T.showToast(context, "发表成功");
                        // Posted before finish(), telling other EventBus subscribers that a
                        // comment was added.
                        EventBus.getDefault().post(new CommentEvent());
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        T.showToast(context, msg);
                    }
                });
    }

    @Override
    public void onRateChange(int rate) {
        this.rating = rate;
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
