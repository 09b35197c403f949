/*
 * Checks the static information pages of a logged-in user, each opened from the home screen by
 * navigation id through the inherited show helper. The point system is checked for group count,
 * values per format tab and single-group expansion. The rules page is checked for its two tab
 * texts, the prediction page for its rules link, and four web pages for the page each loads and
 * the title each shows. All the checks run in one test on one HomeActivity, in a fixed order.
 */
package com.melrorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.melrorex.fragments.PointSystemFragment;
import com.melrorex.fragments.PredictionFragment;
import com.melrorex.fragments.RulesFragment;
import com.melrorex.fragments.WebViewFragment;
import com.melrorex.utility.PointSystemItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Point system with its expandable lists, the rules (RulesFragment, RuleActivity) and the web pages. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest extends StandInTest {

    @Test
    public void pointSystemRulesAndWebPages() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logIn()).setup().get();

        // Point system: five groups a format, the first open; Test gives half a point a run; one group open at a time
        View points = show(home, NavigationEnum.FANTASYPOINTSYSTEM.getId(), PointSystemFragment.class);
        // show returns the page's root view, and the later lookups go through that view.
        ExpandableListView list = points.findViewById(R.id.expandableListView);
        assertEquals(5, list.getExpandableListAdapter().getGroupCount());
        assertTrue(list.isGroupExpanded(0));
        ((TabLayout) points.findViewById(R.id.tabs)).getTabAt(3).select();
        // Tab 3 is the Test format, whose first child row gives half a point per run.
        assertEquals("+0.5", ((PointSystemItem.ChildItem) list.getExpandableListAdapter().getChild(0, 0)).getChildValue());
        // Clicking group 2 expands it and collapses group 0, so at most one group is open at a
        // time.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(2)), 0);
        assertTrue(list.isGroupExpanded(2));
        assertFalse(list.isGroupExpanded(0));

        // Rules: classic, then reverse
        View rules = show(home, NavigationEnum.RULES.getId(), RulesFragment.class);
        ((TabLayout) rules.findViewById(R.id.tabs)).getTabAt(1).select();
        // Both tabs write into the same description view, and only its text changes between the
        // reverse and classic rules.
        assertEquals(home.getString(R.string.ReverseFantasyRule), text(rules, R.id.tvClassicFantasyDsc));
        ((TabLayout) rules.findViewById(R.id.tabs)).getTabAt(0).select();
        assertEquals(home.getString(R.string.ClassicFantasyRule), text(rules, R.id.tvClassicFantasyDsc));

        // The prediction rules open from the prediction page
        show(home, NavigationEnum.PREDICTIONS.getId(), PredictionFragment.class).findViewById(R.id.llRuleLayout).performClick();
        // The click starts RuleActivity through an intent, which nextStarted hands back for the
        // test to launch.
        RuleActivity rule = Robolectric.buildActivity(RuleActivity.class, nextStarted(home)).setup().get();
        assertEquals(home.getString(R.string.Rules), ((TextView) rule.findViewById(R.id.txtTitle)).getText().toString());

        // Web pages: each gets its address and title
        String[][] pages = {
                {"14", "https://www.fantasyplay.example/mobile-how-to.html", home.getString(R.string.HowToPlay)},
                {"16", "https://www.fantasyplay.example/mobile-about-us.html", home.getString(R.string.AboutUs)},
                {"17", "https://www.fantasyplay.example/mobile-legality.html", home.getString(R.string.Legality)},
                {"18", "https://www.fantasyplay.example/mobile-faq.html", home.getString(R.string.FAQ)}};
        for (String[] page : pages) {
            View web = show(home, Integer.parseInt(page[0]), WebViewFragment.class);
            // The WebView shadow remembers the last URL given to it, which is the page the
            // fragment loaded.
            assertEquals(page[1], shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
            assertEquals(page[2], text(web, R.id.tvWebViewTitle));
        }
    }
}
