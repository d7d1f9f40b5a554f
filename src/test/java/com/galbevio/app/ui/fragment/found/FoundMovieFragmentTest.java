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
        assertFalse(Screens.texts(page).contains("全部类型"));

        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.easy_navigation_bar)).getChildAt(1);
        tabs.getChildAt(2).performClick();
        Screens.idleUntil("the ranking", () -> Screens.texts(page).contains("98.2万"));
        assertTrue(Screens.texts(page).contains("1\n星河长歌\n导演：林远\n"));

        RecyclerView categories = main.findViewById(R.id.type_recyclerView);
        categories.getChildAt(2).performClick();
        Screens.idleUntil("the comedies", () -> !Screens.texts(page).contains("星河长歌"));
        assertTrue(Screens.texts(page).contains("1\n追星少年\n"));
        RecyclerView list = page.findViewById(R.id.recyclerView);
        list.getChildAt(0).performClick();
        assertEquals("追星少年", Screens.nextStarted().getStringExtra("search"));

        categories.getChildAt(3).performClick();
        Screens.idleUntil("the empty view", () -> Screens.texts(page).contains("暂无热搜"));
        assertEquals(View.GONE, list.getVisibility());
    }
}
