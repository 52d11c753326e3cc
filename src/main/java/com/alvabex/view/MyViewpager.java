/*
 * Builds a tab strip over a ViewPager, with a single underline that slides under the selected tab.
 * The constructor inflates the layout and looks up the tab host, the underline and the pager.
 * setTabs then fills the host with equal-width tabs and sizes the underline, and setAdapter
 * attaches the pages and a page-change listener. Tab clicks, refresh and that listener all go
 * through setTabCurrentItem, which moves the pager and animates the underline from the old index
 * to the new one.
 */
package com.alvabex.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvabex.listener.OnPageChangeListener;
import com.brividor.R;

import java.util.List;

public class MyViewpager extends LinearLayout {

    private LinearLayout tabHost; // 标签host
    private TextView[] tabTitles; // 标签元素
    private View tabUnderline; // 下划线
    private ViewPager viewPager; // 内容部分
    private Context context;
    OnPageChangeListener listener;
    private int tabWidth;
    private int underlineHeight;
    /**
     * Cached underline width in pixels. Zero means it has not been measured yet, so it is computed
     * once and reused by any later setTabs call.
     */
    private int itemWidth; // 下划线宽度

    public MyViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.widget_viewpager_layout, this);
        tabHost = (LinearLayout) findViewById(R.id.tab_host);
        tabUnderline = findViewById(R.id.tab_underline);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Underline thickness, read once from a dimension resource.
        underlineHeight = getResources().getDimensionPixelSize(R.dimen.dimens_5dp);
    }

    public void setTabs(List<String> tabs, int pageWidth, OnPageChangeListener listener) {
        // The listener is stored even when tabs is null or empty. In that case no tab views are
        // built and tabTitles stays unset.
        this.listener = listener;
        if (tabs == null || tabs.size() == 0) {
            return;
        }
        tabTitles = new TextView[tabs.size()];

        LayoutInflater inflater = LayoutInflater.from(context);

        // Integer division: pageWidth 720 with 3 tabs gives tabWidth 240, and the same value
        // spaces the underline animation.
        tabWidth = pageWidth / tabs.size();

        for (int i = 0, len = tabs.size(); i < len; i++) {
            ViewGroup tab = (ViewGroup) inflater.inflate(R.layout.widget_viewpager_layout_top, null);
            tabTitles[i] = (TextView) tab.findViewById(R.id.tabViewPager_text);
            tabTitles[i].setText(tabs.get(i));

            LayoutParams params = new LayoutParams(tabWidth, LayoutParams.MATCH_PARENT);
            params.weight = 1;
            params.gravity = Gravity.CENTER_VERTICAL;
            tab.setLayoutParams(params);
            // Each tab captures its own index, so a click selects that page.
            tab.setOnClickListener(new TabClickListener(i));
            tabHost.addView(tab);
        }
        int w = getItemWidth();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, underlineHeight);
        params.gravity = Gravity.BOTTOM;
        // Centers the underline under the first tab: with tabWidth 240 and an item width of 90,
        // the left margin is 75.
        params.leftMargin = (tabWidth - w) / 2;
        tabUnderline.setLayoutParams(params);
        tabUnderline.setBackgroundColor(context.getResources().getColor(R.color.green));
        // Selecting index 0 applies the initial text colors and places the underline.
        setTabCurrentItem(0);
    }

    private int getItemWidth() {
        if (itemWidth == 0) {
            TextView tab = tabTitles[0];
            // The width is the first tab's measured text width times 1.5, so text 60px wide gives
            // 90px. Every tab's underline uses this one width.
            itemWidth = (int) (tab.getPaint().measureText(tab.getText().toString()) * 1.5);
        }
        return itemWidth;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    final void setTabCurrentItem(int position) {
        for (int i = 0; i < tabTitles.length; i++) {
            tabTitles[i].setTextColor(getResources().getColor(R.color.brividor_text_color));
        }

        tabTitles[position].setTextColor(getResources().getColor(R.color.brividor_text_color));
        // The old index is read before the pager moves, so the slide starts from the previous tab.
        int currentIndex = viewPager.getCurrentItem();
        viewPager.setCurrentItem(position);
        // Read back from the pager instead of using position, so the animation ends where the
        // pager actually landed.
        final int newIndex = viewPager.getCurrentItem();
        // slide the underline from the old tab to the new one
        tabUnderline.startAnimation(new SlideAnimation(currentIndex * tabWidth, newIndex * tabWidth, 0, 0));
    }

    public void refresh() {
        // Reapplies the selection for the page the pager currently shows.
        setTabCurrentItem(getCurrentItem());
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        // Swipes are reported through this listener, which is given this view.
        viewPager.setOnPageChangeListener(new MyViewpagerPageChangeListener(this));
    }

    private class SlideAnimation extends TranslateAnimation {

        public SlideAnimation(float fromXDelta, float toXDelta,
                              float fromYDelta, float toYDelta) {
            super(fromXDelta, toXDelta, fromYDelta, toYDelta);
            // Keeps the underline at its end position after the animation instead of snapping back
            // to its layout position.
            setFillAfter(true);
        }
    }

    private class TabClickListener implements OnClickListener {
        /**
         * Index of the tab this listener selects, fixed at construction.
         */
        private int tabIndex = -1;

        public TabClickListener(int tab) {
            tabIndex = tab;
        }

        @Override
        public void onClick(View v) {
            setTabCurrentItem(tabIndex);
        }
    }

}
