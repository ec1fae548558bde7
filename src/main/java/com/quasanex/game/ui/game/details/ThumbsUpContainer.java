/*
 * Pairs a like and a dislike ThumbsUpView and keeps them mutually exclusive: choosing one clears
 * and disables the other, and cancelling resets both. Each change is tracked, then sent through
 * DetailsVModel.commentUpDown2 for gameId; the count on the tapped view moves only after success,
 * and a failure resets the buttons. setData must supply the module bean, the view model and the
 * game id before any tap, while setUpAndDownNums and setAttitudeStatus load the server state.
 */
package com.quasanex.game.ui.game.details;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.http.HttpResultStatusCallBack;
import com.quasanex.game.ui.game.details.vmodel.DetailsVModel;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.util.T;

public class ThumbsUpContainer extends LinearLayout implements ThumbsUpView.OnThumbsUpLisnener {
    private ThumbsUpView likeView;
    private ThumbsUpView dislikeView;
    private DetailsVModel viewModel;
    private BaseModuleBean moduleBean;
    private String gameId;

    public ThumbsUpContainer(Context context) {
        this(context, null);
    }

    public ThumbsUpContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbsUpContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    private void initViews(Context context) {
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        likeView = new ThumbsUpView(context);
        likeView.setIsLike(true);
        likeView.setThumbsUpLisener(this);
        addView(likeView, params1);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Puts 14 dp of space before the dislike view.
        params2.leftMargin = DimensionUtil.dp2px(context, 14);
        dislikeView = new ThumbsUpView(context);
        dislikeView.setIsLike(false);
        dislikeView.setThumbsUpLisener(this);
        addView(dislikeView, params2);

    }

    public void setData(BaseModuleBean moduleBean, DetailsVModel viewModel, String gameId){
        this.moduleBean = moduleBean;
        this.viewModel = viewModel;
        this.gameId = gameId;
    }

    public void setUpAndDownNums(int upNum, int downNum){
        likeView.setThumbsNum(upNum);
        dislikeView.setThumbsNum(downNum);
    }

    /**
     * 0 clears both; 1 marks like and disables dislike; any other value marks dislike and disables
     * like. This method only turns enabled flags off, and resetButtons is what turns them back on.
     */
    public void setAttitudeStatus(int attitude){
        if(attitude == 0){
            likeView.setThumbsStatus(false);
            dislikeView.setThumbsStatus(false);
        }else if(attitude == 1){
            likeView.setThumbsStatus(true);
            dislikeView.setThumbsStatus(false);
            dislikeView.setIsEnable(false);
        }else{
            likeView.setThumbsStatus(false);
            likeView.setIsEnable(false);
            dislikeView.setThumbsStatus(true);
        }
    }

    private void resetButtons() {
        likeView.setIsEnable(true);
        likeView.setThumbsStatus(false);
        dislikeView.setIsEnable(true);
        dislikeView.setThumbsStatus(false);
    }

    @Override
    public void onThumbsUpChanged(ThumbsUpView view, boolean isLike, boolean isUp) {
        if (isLike) {
            if (isUp) {
                DetailsFunTags.trackModuleClickWithSource(getContext(), moduleBean, "点评", "赞:取消");
                resetButtons();
            } else {
                DetailsFunTags.trackModuleClickWithSource(getContext(), moduleBean, "点评", "赞");
                // Setting a like clears and disables the dislike, so both can never be on at once.
                dislikeView.setIsEnable(false);
                dislikeView.setThumbsStatus(false);
            }
        } else {
            if (isUp) {
                DetailsFunTags.trackModuleClickWithSource(getContext(), moduleBean, "点评", "踩:取消");
                resetButtons();
            } else {
                DetailsFunTags.trackModuleClickWithSource(getContext(), moduleBean, "点评", "踩");
                likeView.setIsEnable(false);
                likeView.setThumbsStatus(false);
            }
        }

        // When setData was not called, viewModel is null: the buttons change, but nothing is sent
        // and the counts stay the same.
        if(viewModel != null) {
            // Sends type 1 for like and 2 for dislike, with action 1 to cancel and 0 to set.
            viewModel.commentUpDown2(gameId, isLike ? 1 : 2, isUp ? 1 : 0).subscribe(new HttpResultStatusCallBack() {
                @Override
                public void onSuccess() {
                    // The count changes only after server success: a cancel takes 12 to 11, a set
                    // takes 12 to 13. The buttons were already changed above, and onError restores
                    // them and shows msg.
                    int currentNumber = view.getThumbsUpNum();
                    if (isUp) {
                        currentNumber--;
                    } else {
                        currentNumber++;
                    }
                    view.setThumbsNum(currentNumber);
                }

                @Override
                public void onError(int code, String msg) {
                    // resetButtons on its own undoes a failed set; for a failed cancel the
                    // previous attitude is reapplied as well, so a like whose cancel fails shows
                    // as liked again, with dislike disabled.
                    resetButtons();
                    if (isUp) {
                        setAttitudeStatus(isLike ? 1 : 2);
                    }
                    T.showToast(ThumbsUpContainer.this.getContext(), msg);
                }
            });
        }
    }
}
