/*
 * Home screen with one tab per category. onViewCreated wires the ViewPager, the tabs and the retry
 * action, then asks HomePresenter for the category list. The presenter answers through setLoading,
 * setError and setCategories, which drive the SupportingLayout and fill FeedPageAdapter.
 */
package com.veldavio.android.presentation.view.fragment.home.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.veldavio.android.R;
import com.veldavio.android.data.entity.Category;
import com.veldavio.android.data.repository.RemoteConfigDataRepository;
import com.veldavio.android.presentation.anlytics.Analytics;
import com.veldavio.android.presentation.core.fragment.BaseFragment;
import com.veldavio.android.presentation.custom.SupportingLayout;
import com.veldavio.android.presentation.di.component.AppComponent;
import com.veldavio.android.presentation.view.adapter.home.FeedPageAdapter;
import com.veldavio.android.presentation.view.fragment.home.presenter.HomePresenter;

import java.util.List;

import javax.inject.Inject;

/**
 * Home screen: one tab with a feed per selected category.
 */
public class HomeFragment extends BaseFragment implements HomeView {

    @Inject
    HomePresenter presenter;

    @Inject
    Analytics analytics;

    @Inject
    RemoteConfigDataRepository remoteConfigDataRepository;

    private Toolbar toolbar;
    private TabLayout tlCategories;
    private ViewPager vpCategories;
    private SupportingLayout slHome;
    private FeedPageAdapter feedPageAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_tabs;
    }

    @Override
    protected void injectFragment(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected void findViews(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        tlCategories = view.findViewById(R.id.tlCategories);
        vpCategories = view.findViewById(R.id.vpCategories);
        slHome = view.findViewById(R.id.slHome);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBaseToolbarTitle(toolbar, R.string.nav_home);

        // The feeds are children of this screen, so they are kept with it on the back stack.
        feedPageAdapter = new FeedPageAdapter(getChildFragmentManager());
        // setCategories fills this adapter once the presenter answers.
        vpCategories.setAdapter(feedPageAdapter);
        // Builds the tabs from the pager's adapter, so the tab text comes from FeedPageAdapter's
        // page titles.
        tlCategories.setupWithViewPager(vpCategories);
        tlCategories.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // String.valueOf turns a null tab text into the label "null" instead of failing.
                analytics.sendAnalyticsEvent("home", "category", "category_tab_tap",
                        String.valueOf(tab.getText()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Retry clears the error state first and then runs the same load as at start.
        slHome.setErrorClickListener(v -> {
            slHome.setErrorOccur(false);
            presenter.loadCategoryList();
        });

        // The view is attached before the first load, so the presenter's answer has somewhere to
        // go.
        presenter.setView(this);
        presenter.loadCategoryList();
    }

    @Override
    public void setLoading(boolean isLoading) {
        slHome.setLoading(isLoading);
    }

    @Override
    public void setError(boolean isError) {
        slHome.setErrorOccur(isError);
    }

    @Override
    public void setCategories(List<Category> categories) {
        // The adapter is filled before the empty check, so an empty list still reaches
        // fillCategories.
        feedPageAdapter.fillCategories(categories);
        // An empty list is shown as the no-data text.
        slHome.showText(categories.isEmpty());
    }

    @Override
    public void onDestroy() {
        // The presenter is released with the fragment, not with its view, so it outlives a view
        // that is made again.
        presenter.onDestroy();
        super.onDestroy();
    }
}
