/*
 * Hosts the home screen's category tabs over a view pager. onCreateView builds the views, toolbar
 * and tabs, starts the helper service, and then hands the pager, tab adapter, loader manager and
 * status layout to a CategoriesLoaderHelper that loads the categories; onStart and onStop forward
 * to that helper. A refresh button is shown or hidden through the adapter's feed-scroll callback,
 * and it is hidden on every tab change and after refreshing the current page. Each tab selection
 * is logged as a swipe to the next or previous category.
 */
package com.veldavio.android.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldavio.android.AppHelper;
import com.veldavio.android.R;
import com.veldavio.android.adapters.TabsPagerAdapter;
import com.veldavio.android.helpers.CategoriesLoaderHelper;
import com.veldavio.android.services.HelperService;
import com.veldavio.android.ui.widgets.SupportingLayout;
import com.veldavio.android.ui.widgets.TabLayoutObservable;

import java.util.HashMap;
import java.util.Map;

public class HomeScreenFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {

    public static final String SELECTED_CATEGORY_ID = "selected_category_id";

    private static final String TAG = HomeScreenFragment.class.getSimpleName();
    protected ViewPager mViewPager;
    private TabsPagerAdapter mCategoriesAdapter;
    private CategoriesLoaderHelper mCategoriesLoaderHelper;
    private ViewGroup mRootView;
    private TextView mRefresh;
    private int mTabPos;
    private SupportingLayout mSupportingLayout;
    /**
     * -1 until the arguments supply a category; the value is passed to the loader helper.
     */
    private long selectedCategoryId = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            selectedCategoryId = getArguments().getLong(SELECTED_CATEGORY_ID);
            // The arguments are cleared after reading, so the chosen category is used only on this
            // first creation.
            getArguments().clear();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_home, container, false);
        init();

        initToolbar(mRootView, true, R.string.app_name);
        initTabs();

        // The helper service is started each time the view is created.
        getContext().startService(new Intent(getContext(), HelperService.class));

        // Must run after init and initTabs, because it takes mViewPager, mSupportingLayout and
        // mCategoriesAdapter, which those methods create.
        mCategoriesLoaderHelper = new CategoriesLoaderHelper(getContext(), mViewPager, getLoaderManager(),
                mCategoriesAdapter, selectedCategoryId, mSupportingLayout);
        mCategoriesLoaderHelper.loadCategoriesFromServer(false);

        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Relies on mCategoriesLoaderHelper having been built in onCreateView.
        mCategoriesLoaderHelper.onStart(getActivity());
    }

    private void init() {

        mViewPager = (ViewPager) mRootView.findViewById(R.id.pager);

        mSupportingLayout = (SupportingLayout) mRootView.findViewById(R.id.activity_home_supporting);
        mSupportingLayout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSupportingLayout.setLoading(true);
                // The retry passes true, while the first load in onCreateView passes false.
                mCategoriesLoaderHelper.loadCategoriesFromServer(true);
            }
        });

        mRefresh = (TextView) mRootView.findViewById(R.id.btn_refresh);
        mRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes only the page currently shown, then hides the button. It does nothing
                // if that page's fragment does not exist yet.
                if (mViewPager != null && mCategoriesAdapter != null) {
                    ListFragment page = mCategoriesAdapter.getCategoryPostPage(mViewPager.getCurrentItem());
                    if (page != null) {
                        page.refresh();
                        updateVisibilityRefreshButtonIfNeed(View.GONE);
                    }
                }
            }
        });

    }

    private void initTabs() {

        TabLayoutObservable tabLayout = (TabLayoutObservable) mRootView.findViewById(R.id.tabs);

        mCategoriesAdapter = new TabsPagerAdapter(getContext(), getChildFragmentManager());
        // The adapter reports a visibility value from feed scrolling, and it is applied directly
        // to the refresh button.
        mCategoriesAdapter.setFeedScrollListener(visibility -> updateVisibilityRefreshButtonIfNeed(visibility));
        mViewPager.setAdapter(mCategoriesAdapter);
        // Swipes update the selected tab, and tab taps move the pager in onTabSelected, which
        // keeps the two in sync both ways.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(this);
        tabLayout.setTabsFromPagerAdapter(mCategoriesAdapter);

    }

    final void updateVisibilityRefreshButtonIfNeed(int visibility) {
        mRefresh.setVisibility(visibility);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        int pos = tab.getPosition();
        Map<String, String> params = new HashMap<>();
        String caregoryName = mCategoriesAdapter.getPageTitle(pos).toString();
        params.put("Category name", caregoryName);
        // Compares with the last selected position. Going from 2 to 3 logs "next", going from 3 to
        // 1 logs "previous", and an equal position also logs "previous". Because mTabPos starts at
        // 0, a first selection of tab 0 is logged as previous.
        if (pos > mTabPos) {
            AppHelper.getInstance().sendUserAction(getContext(), "HomeScreen",
                    AppHelper.EventsCategory.NEWS_FEED, "swipe next category", caregoryName, params);
        } else {
            AppHelper.getInstance().sendUserAction(getContext(), "HomeScreen",
                    AppHelper.EventsCategory.NEWS_FEED, "swipe previous category", caregoryName, params);
        }
        mViewPager.setCurrentItem(pos);
        // The new position is stored only after logging, so the next selection is compared with
        // this one.
        mTabPos = pos;
        updateVisibilityRefreshButtonIfNeed(View.GONE);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onStop() {
        super.onStop();
        mCategoriesLoaderHelper.onStop();
    }

    public interface UpdateFeedListener {
        void update(int position);
    }

}
