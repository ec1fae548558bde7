/*
 * Drives the search page through Robolectric against a server that StartApp starts once for the
 * whole class, and checks what the page shows as text. open() gets the SearchFragment from
 * MainActivity by its class-name tag. search() types a keyword, fires the keyboard's search action
 * and settles before reading the result layout. texts() flattens a view tree into
 * newline-separated strings, which the assertions search with contains, so adjacent lines also
 * prove order. Because the server lives across all tests here, every test sees the same
 * server-side data.
 */
package com.quasanex.game.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quasanex.game.MainActivity;
import com.quasanex.game.R;
import com.quasanex.game.StartApp;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.bean.DataBean;
import com.quasanex.game.databinding.ViewSearchGuessKeywordsBinding;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.search.bean.SearchGuessKeywordsBeanBinder;
import com.quasanex.game.search.viewmodel.SearchDataModel;
import com.quasanex.game.ui.game.details.GameDetailsFragment;
import com.quasanex.game.util.SearchGameHistoryUtil;
import com.quasanex.game.welfare.WelfareJobsTest;

import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The search page's hot words, results by keyword, the guessed keywords, the nothing-found block and the kept history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class SearchFragmentTest {

    /**
     * Runs once before any test in the class, which is why JUnit requires the method to be static.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    /**
     * Runs once after the last test, so the server stays up between tests.
     */
    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    /**
     * Walks the tree depth first and appends the text of each visible TextView followed by '\n'.
     * Buttons and EditTexts are TextViews, so their labels and typed text count too. A view that
     * is not VISIBLE returns "" for its whole subtree, so text under a GONE or INVISIBLE parent
     * never appears. For example, a layout with visible children "A" and "B" and a GONE child "C"
     * gives "A\nB\n". It is public and static so that other test classes reuse it.
     */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        // Children are visited in index order, so the order of lines in the string follows the
        // order of the layout's children.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * The activity itself is the assertion message, so a failure shows what opened instead of
     * MainActivity. The fragment is found by a tag equal to its class name, so the host must add
     * it under that tag.
     */
    private static SearchFragment open() {
        Activity activity = StartApp.openPage("search");
        assertTrue(String.valueOf(activity), activity instanceof MainActivity);
        SearchFragment search = (SearchFragment) ((MainActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(SearchFragment.class.getName());
        assertNotNull(search);
        return search;
    }

    /**
     * Setting the text alone does not search. Only the IME_ACTION_SEARCH editor action starts it,
     * and settle(8) lets the request and its callback run before the result layout is read.
     */
    private static String search(SearchFragment page, String keyword) {
        EditText input = page.getView().findViewById(R.id.search_et_input);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StartApp.settle(8);
        return texts(page.getView().findViewById(R.id.result_layout));
    }

    @Test
    public void searchShowsHotWordsThenResultsAndKeepsTheWord() {
        SearchFragment page = open();
        String home = texts(page.getView().findViewById(R.id.home_layout));
        // The hot-word module must already be visible on the search home before anything is typed.
        assertTrue(home, home.contains("热门游戏") && home.contains("极速狂飙"));
        // The recommendation shows its title over its games, 云海仙途 first.
        assertTrue(home, home.contains("为你推荐\n云海仙途\n"));

        // 星河 matches 星河远征 but not 方块农场, which shows the list is filtered by the keyword rather
        // than being the whole catalogue.
        String results = search(page, "星河");
        assertTrue(results, results.contains("星河远征"));
        assertFalse(results, results.contains("方块农场"));
        // A successful search also stores the keyword in the history that SearchGameHistoryUtil
        // keeps.
        assertTrue(SearchGameHistoryUtil.getInstance(RuntimeEnvironment.getApplication()).getHistory().contains("星河"));

        // Back on the search home, the history shows 清空, which asks first, then empties and hides it.
        page.getView().findViewById(R.id.search_inputbox_clear).performClick();
        StartApp.settle(2);
        TextView clear = page.getView().findViewById(R.id.search_btn_del);
        home = texts(page.getView().findViewById(R.id.home_layout));
        assertTrue(home, home.contains("搜索历史\n清空\n星河\n"));
        // A nonzero width shows the button was laid out, not merely present in the tree with zero
        // size.
        assertTrue(clear.getWidth() > 0);
        clear.performClick();
        // getLatestDialog returns the confirmation just shown; nothing has been deleted until its
        // confirm button is clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("清空搜索历史记录？"));
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(clear.isShown());
        assertTrue(SearchGameHistoryUtil.getInstance(RuntimeEnvironment.getApplication()).getHistory().isEmpty());

        // A recommended game opens its details.
        WelfareJobsTest.clickable(WelfareJobsTest.text(page.getView().findViewById(R.id.home_layout), "云海仙途")).performClick();
        // settle returns the activity on top once the looper has settled, which here must be
        // MainActivity hosting the details fragment.
        MainActivity shown = (MainActivity) StartApp.settle(6);
        String details = texts(shown.getSupportFragmentManager().findFragmentByTag(GameDetailsFragment.class.getName()).getView());
        assertTrue(details, details.contains("云海仙途\n"));
    }

    @Test
    public void unknownWordShowsNothingFoundWithGamesToTry() {
        SearchFragment page = open();
        // The keyword matches no game, so the result layout shows the fallback block instead of a
        // match.
        String results = search(page, "不存在的游戏");
        assertFalse(results, results.contains("星河远征"));
        assertTrue(results, results.contains("试试这些"));

        // The request dialog: the key, 取消 and 确定; a guest's 确定 with a phone sends it and closes.
        page.getView().findViewById(R.id.btn_submit).performClick();
        StartApp.settle(2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String words = texts(dialog.getWindow().getDecorView());
        assertTrue(words, words.contains("不存在的游戏\n") && words.contains("取消\n确定\n"));
        ((EditText) dialog.findViewById(R.id.dialog_phone_et_input)).setText("13900001111");
        dialog.findViewById(R.id.dialog_tv_confirm).performClick();
        StartApp.settle(4);
        // The dialog must have closed by itself after the confirm click and the settle.
        assertFalse(dialog.isShowing());
        // The success message is read from whichever activity is on top, because the dialog that
        // showed the form is gone.
        String shown = StartApp.texts(AppManager.getTopActivity());
        assertTrue(shown, shown.contains("提交成功"));
    }

    /** A fresh home answer replaces the kept modules, though it has as many of them. */
    @Test
    public void freshHomeModulesReplaceTheKeptOnesOfTheSameCount() {
        // The first open fills SearchDataModel.cachedItems. Renaming the first kept module then
        // shows whether the second open rebuilds from the server's answer or reuses the kept
        // objects when the module count is unchanged.
        open();
        ((BaseModuleBean) SearchDataModel.cachedItems.get(0)).setTitle("旧模块");
        String home = texts(open().getView().findViewById(R.id.home_layout));
        assertFalse(home, home.contains("旧模块"));
        assertTrue(home, home.contains("热门游戏"));
    }

    /** A GET value with & goes out whole, so the sign holds and the server answers. */
    @Test
    public void aKeywordWithAnAmpersandIsAnswered() {
        // The search page is opened only to bring the app up; the request then goes through
        // NetworkApi directly, without the UI.
        open();
        Map<String, String> query = new HashMap<>();
        query.put("keywords", "星河&");
        query.put("page", "1");
        query.put("offset", "10");
        // A one-element array lets the anonymous callback store a result for the test to read
        // after settling, since a plain local variable cannot be assigned from inside it.
        String[] answer = {null};
        NetworkApi.getInstance().searchGame(query).subscribe(new HttpResultCallBack<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                answer[0] = "found " + data.getList().size();
            }

            @Override
            public void onError(int code, String message) {
                // A failure becomes "code message", so a failed assertion shows the error instead
                // of just a null.
                answer[0] = code + " " + message;
            }
        });
        StartApp.settle(4);
        // "found 0" means the server answered with an empty list for the keyword rather than with
        // an error.
        assertEquals("found 0", answer[0]);
    }

    /** Back while the results load leaves them for the search home. */
    @Test
    public void backWhileTheSearchIsLoadingShowsTheSearchHome() {
        SearchFragment page = open();
        EditText input = page.getView().findViewById(R.id.search_et_input);
        input.setText("星河");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Back is pressed before settle lets the request finish. The late answer must then not
        // switch the page back to the result layout.
        page.onHardwareBackPress();
        StartApp.settle(8);
        assertTrue(page.getView().findViewById(R.id.home_layout).isShown());
        assertFalse(page.getView().findViewById(R.id.result_layout).isShown());
    }

    /** A guessed keyword row colours every highlight term, not just the last. */
    @Test
    public void guessedKeywordRowHighlightsEachTerm() {
        // A plain AppCompatActivity supplies a themed context, so the row binder runs without the
        // search page or the server.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SearchGuessKeywordsViewBinder binder = new SearchGuessKeywordsViewBinder(null);
        BaseViewHolder<ViewSearchGuessKeywordsBinding> row = binder.inflateViewHolder(LayoutInflater.from(activity), new FrameLayout(activity));
        SearchGuessKeywordsBeanBinder item = new SearchGuessKeywordsBeanBinder();
        item.setResultKw("星河远征");
        item.setHighLightKw(new String[]{"星河", "远征"});
        binder.bindGuessKeywords(row, item);
        Spanned text = (Spanned) row.getBinding().tvKeyword.getText();
        // Offsets 0 and 2 are the first characters of 星河 and 远征 inside 星河远征, so each highlight
        // term is checked separately.
        for (int at : new int[]{0, 2}) {
            ForegroundColorSpan[] colours = text.getSpans(at, at + 1, ForegroundColorSpan.class);
            // The last ForegroundColorSpan covering the offset must carry R.color.orange.
            assertEquals(activity.getResources().getColor(R.color.orange), colours[colours.length - 1].getForegroundColor());
        }
    }
}
