/*
 * Drives the search result screen under Robolectric against a local StandInServer. Each test gets
 * past consent, reaches the search screen either by tapping a hot-search row or by routing with a
 * word, and then waits with Screens.idleUntil until rows, the empty view or a toast appear. The
 * two helpers at the end act as a user would: one opens the screen through ARouter, and the other
 * types a word and taps search. Assertions read the rows' joined texts, the intents the screen
 * starts and the latest toast.
 */
package com.galbevio.app.ui.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevio.app.R;
import com.galbevio.app.Screens;
import com.galbevio.app.ui.activity.MainActivity;
import com.galbevio.app.ui.activity.video.VideoPlayActivity;
import com.galbevio.app.ui.fragment.FoundFragment;
import com.galbevio.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    /**
     * JUnit builds a new instance for every test method, so each test gets a server of its own
     * from Screens.server().
     */
    private final StandInServer server = Screens.server();

    @After
    public void stop() {
        // Runs after every test, including a failing one, so the server never outlives its test.
        server.stop();
    }

    /** From a hot-search row: the word's matches, new words from the box, the empty view, the next page, play. */
    @Test
    public void searchesPagesAndOffersTheForm() {
        MainActivity main = Screens.agree();
        // After this switch, the lookup below expects a FoundFragment among the main activity's
        // fragments.
        Screens.tab(main, 2);
        // The path runs from FoundFragment to its first child fragment's view, whose recyclerView
        // is the hot list; get() throws if no FoundFragment is attached.
        RecyclerView hot = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FoundFragment)
                .findFirst().get().getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        // Hot rows come from the server asynchronously, so the test waits for one to be laid out
        // before clicking it.
        Screens.idleUntil("the hot list", () -> hot.getChildCount() > 0);
        hot.getChildAt(0).performClick();
        // The cast fails the test if the tap started some other screen.
        SearchResultActivity search = (SearchResultActivity) Screens.openNext();
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // The hot word must match exactly one title, and the assertion checks how that row's texts
        // begin.
        Screens.idleUntil("the matches", () -> list.getChildCount() == 1);
        assertTrue(Screens.texts(list).startsWith("更新至4集\n星河长歌\n2023/中国大陆/古装,爱情\n导演：林远\n"));

        find(search, "无此片");
        Screens.idleUntil("the empty view", () -> search.findViewById(R.id.empty_view).isShown());
        // On the empty view, this link opens the leave-message form for the word that found
        // nothing.
        search.findViewById(R.id.tv_message_forum).performClick();
        Activity form = Screens.openNext();
        // The form's field comes prefilled with the searched word inside 《》.
        assertEquals("求片片名：《无此片》", ((TextView) form.findViewById(R.id.et_leave_message)).getText().toString());

        // a new word pages again after the empty one
        find(search, "星");
        // Both conditions are needed: the count alone is not enough, because the list stayed
        // hidden behind the empty view after the search that found nothing.
        Screens.idleUntil("the first page", () -> list.getAdapter().getItemCount() == StandInServer.PAGE_SIZE && list.isShown());
        NestedScrollView scroll = search.findViewById(R.id.nested_scroll_view);
        // Scrolling to the end only means something once the content is taller than the scroll
        // view, so the test waits for the rows' layout first.
        Screens.idleUntil("the rows laid out", () -> scroll.getChildAt(0).getHeight() > scroll.getHeight());
        // Scrolling to the content's full height reaches its end, which should load the second
        // page; 4 is the total number of rows across both pages.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        Screens.idleUntil("the next page", () -> list.getAdapter().getItemCount() == 4);
        Screens.idleUntil("the last row", () -> Screens.texts(list).contains("星辰之下"));

        // The play button of the first row must start VideoPlayActivity with that row's id in the
        // "id" extra.
        list.getChildAt(0).findViewById(R.id.tv_play_immediately).performClick();
        Intent video = Screens.nextStarted();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(1001, video.getIntExtra("id", 0));
    }

    /** A word with "&" goes to the server whole: no title holds 星河&长歌. */
    @Test
    public void searchesTheWholeWord() {
        // The word is routed with its "&" intact.
        SearchResultActivity search = open("星河&长歌");
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // The wait ends on either outcome, so a wrong match shows up as a failed assertion rather
        // than a timeout.
        Screens.idleUntil("the answer", () -> search.findViewById(R.id.empty_view).isShown() || list.getChildCount() > 0);
        assertEquals(0, list.getChildCount());
    }

    /** Searching again drops the rows shown at once, whatever the answer. */
    @Test
    public void searchingAgainDropsTheShownRows() {
        SearchResultActivity search = open("星");
        RecyclerView list = search.findViewById(R.id.recyclerView);
        Screens.idleUntil("the first page", () -> list.getChildCount() == StandInServer.PAGE_SIZE);
        // The refusal is set only after the first page arrived, so only the second search gets the
        // error answer.
        server.refuse("search", "搜索太频繁");
        // The word in the box is unchanged, so the screen searches the same word again.
        search.findViewById(R.id.tv_search).performClick();
        Screens.idleUntil("the refusal", () -> "搜索太频繁".equals(ShadowToast.getTextOfLatestToast()));
        // No rows remain, although the server answered with an error: the earlier rows were
        // dropped when the search began.
        assertEquals(0, list.getChildCount());
    }

    private static SearchResultActivity open(String word) {
        Screens.agree();
        // The route is built without a context, and the word travels in the "search" extra.
        ARouter.getInstance().build("/app/search_result").withString("search", word).navigation();
        // The helper hands back the activity that the route started.
        return (SearchResultActivity) Screens.openNext();
    }

    private static void find(SearchResultActivity search, String word) {
        ((EditText) search.findViewById(R.id.et_search)).setText(word);
        // The text is set first, because tapping search reads the word from the box.
        search.findViewById(R.id.tv_search).performClick();
    }
}
