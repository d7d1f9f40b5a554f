/*
 * Exercises FoundMovieFragment, the ranking page inside FoundFragment's pager, against a server
 * taken from Screens.server() before each test and stopped after it. The first test opens the
 * third bottom tab, checks the ranking, filters by category rows and follows a row into search.
 * The second calls onRefresh directly and taps a region, scrolling the list before each answer
 * arrives. It waits for the adapter instance to change.
 */
package com.galbevio.app.ui.fragment.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevio.app.R;
import com.galbevio.app.Screens;
import com.galbevio.app.ui.activity.MainActivity;
import com.galbevio.app.ui.fragment.FoundFragment;
import com.galbevio.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FoundMovieFragmentTest {

    private StandInServer server;

    @Before
    public void startServer() {
        server = Screens.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The hot-search tab asks only once it shows; a category asks again, a category the server has
     * nothing for shows the empty view, and a row opens the search for its word.
     */
    @Test
    public void ranksTheTeleplaysAndFiltersThem() {
        MainActivity main = Screens.agree();
        Screens.idleUntil("the home page", () -> Screens.texts(main.getWindow().getDecorView()).contains("热播剧集"));
        View page = main.findViewById(R.id.found_view_pager);
        // Before its tab is chosen, the pager must not yet show the 全部类型 label; the assertion
        // fails if the fragment fills its page while hidden.
        assertFalse(Screens.texts(page).contains("全部类型"));

        // The navigation bar's second child holds the tab buttons, and child 2 of it is the third
        // tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.easy_navigation_bar)).getChildAt(1);
        tabs.getChildAt(2).performClick();
        Screens.idleUntil("the ranking", () -> Screens.texts(page).contains("98.2万"));
        assertTrue(Screens.texts(page).contains("1\n星河长歌\n导演：林远\n"));

        RecyclerView categories = main.findViewById(R.id.type_recyclerView);
        // Category rows are picked by position: row 2 is expected to have entries and row 3 none,
        // so these indexes follow the order of the server's category list.
        categories.getChildAt(2).performClick();
        Screens.idleUntil("the comedies", () -> !Screens.texts(page).contains("星河长歌"));
        assertTrue(Screens.texts(page).contains("1\n追星少年\n"));
        RecyclerView list = page.findViewById(R.id.recyclerView);
        list.getChildAt(0).performClick();
        // The row click is checked only through the next started intent, whose search extra must
        // equal the row's title.
        assertEquals("追星少年", Screens.nextStarted().getStringExtra("search"));

        categories.getChildAt(3).performClick();
        Screens.idleUntil("the empty view", () -> Screens.texts(page).contains("暂无热搜"));
        // With no results the list itself must be hidden, not just left empty.
        assertEquals(View.GONE, list.getVisibility());
    }

    /**
     * A pull to refresh or a region tap asks again while the ranking shows: the rows stay whole
     * when scrolled before the answer comes, and the answer then replaces them.
     */
    @Test
    public void rowsStayWholeUntilTheRefreshOrRegionAnswerComes() {
        MainActivity main = Screens.agree();
        Screens.tab(main, 2);
        View page = main.findViewById(R.id.found_view_pager);
        Screens.idleUntil("the ranking", () -> Screens.texts(page).contains("98.2万"));
        RecyclerView list = page.findViewById(R.id.recyclerView);
        RecyclerView.Adapter<?> shown = list.getAdapter();
        // The ranking fragment is taken as the first child of FoundFragment's child manager, which
        // holds only once the pager has created that page.
        FoundMovieFragment teleplays = (FoundMovieFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FoundFragment).findFirst().get().getChildFragmentManager().getFragments().get(0);
        teleplays.onRefresh();
        list.scrollBy(0, 1000);
        // The wait compares adapter instances, so it relies on each answer installing a new
        // adapter rather than updating the one shown.
        Screens.idleUntil("the refreshed ranking", () -> list.getAdapter() != shown);

        RecyclerView.Adapter<?> refreshed = list.getAdapter();
        RecyclerView regions = main.findViewById(R.id.region_recyclerView);
        regions.getChildAt(1).performClick();
        list.scrollBy(0, 1000);
        Screens.idleUntil("the mainland teleplays", () -> list.getAdapter() != refreshed && Screens.texts(page).contains("1\n星河长歌\n"));
        // The entry from the category answer must be gone, so the list holds only the latest
        // answer's rows.
        assertFalse(Screens.texts(page).contains("追星少年"));
    }
}
