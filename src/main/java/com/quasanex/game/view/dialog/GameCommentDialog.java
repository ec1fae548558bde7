/*
 * Collects a whole-star score and trimmed comment text, refuses to send unless both are present,
 * then sends them through the details view model. On server success it adds the comment locally,
 * posts a CommentEvent and closes. setBaseData and setGameBeen must be called before the sheet is
 * shown, because submit reads the game, module and view model directly.
 */
package com.quasanex.game.view.dialog;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.databinding.DialogGameCommentBinding;
import com.quasanex.game.event.CommentEvent;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.http.HttpResultStatusCallBack;
import com.quasanex.game.ui.game.details.DetailsFunTags;
import com.quasanex.game.ui.game.details.vmodel.DetailsVModel;
import com.quasanex.game.util.T;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom sheet to rate a game (1 to 5 stars) and write a comment. A sent comment is put at the
 * top of the details page's comment list.
 */
public class GameCommentDialog extends BaseBottomSheetDialog {
    /**
     * moduleBean feeds the click tracking on submit; detailsViewModel both sends the comment and
     * stores it on the client.
     */
    private BaseModuleBean moduleBean;
    private DetailsVModel detailsViewModel;
    private GameBean gameBean;
    /** Stars picked on the rating bar, 1 to 5; 0 until the user picks. */
    private int score;

    public static GameCommentDialog newInstance() {
        return new GameCommentDialog();
    }

    public void setBaseData(BaseModuleBean moduleBean, DetailsVModel detailsViewModel) {
        this.moduleBean = moduleBean;
        this.detailsViewModel = detailsViewModel;
    }

    public void setGameBeen(GameBean gameBean) {
        this.gameBean = gameBean;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogGameCommentBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_game_comment, null, false);
        if (gameBean != null) {
            binding.gameNameText.setText(gameBean.getGamename());
        }
        // The bar reports half stars (1 to 10); a half star counts as a whole one.
        binding.ratingBar.setOnRateChangeListener(rate -> {
            // Worked example: rate 3 (one and a half stars) gives (3 + 1) / 2 = 2, rate 10 gives 5
            // and rate 1 gives 1. Once the user picks, score is never 0.
            score = (rate + 1) / 2;
            // Writes the rounded score back, so the bar snaps to whole stars.
            binding.ratingBar.setRatingStar(score);
            binding.starNumText.setText(String.valueOf(score));
        });
        binding.cancelText.setOnClickListener(v -> dismiss());
        binding.publishText.setOnClickListener(v -> {
            String content = binding.commentEdit.getText().toString().trim();
            // A comment of only spaces is empty after trim and is refused, just like a missing
            // score.
            if (score == 0 || TextUtils.isEmpty(content)) {
                T.showToast(getContext(), getString(R.string.comment_need_score_and_text));
                return;
            }
            submit(content, score);
        });
        return binding.getRoot();
    }

    private void submit(final String content, final int score) {
        // Read once, so the request and the local insert carry the same id.
        final String gameId = gameBean.getGameid();
        DetailsFunTags.trackModuleClickWithExtra(getContext(), moduleBean, "点评提交");
        detailsViewModel.addCommentScore2(gameId, content, score).subscribe(new HttpResultStatusCallBack() {
            @Override
            public void onSuccess() {
                // The comment joins the client list only after the server accepts it, so a failed
                // send leaves the list as it was.
                detailsViewModel.insertCommentInClient(gameId, content, score);
                EventBus.getDefault().post(new CommentEvent());
                dismiss();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // The sheet stays open on error, keeping the typed text for another try.
                T.showToast(getContext(), errMsg);
            }
        });
    }
}
