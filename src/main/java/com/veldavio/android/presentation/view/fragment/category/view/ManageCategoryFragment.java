/*
 * Shows the categories in a list that can be reordered by dragging. onViewCreated gives the
 * injected adapter to the RecyclerView and attaches an ItemTouchHelper with the inner drag
 * callback. It then hands the view to the presenter and asks it to load categories; the presenter
 * reaches the list through getAdapter(). Both the adapter and the presenter are stopped in
 * onDestroy, the adapter first.
 */
package com.veldavio.android.presentation.view.fragment.category.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.veldavio.android.R;
import com.veldavio.android.presentation.additional.listener.ItemTouchHelperViewHolder;
import com.veldavio.android.presentation.core.fragment.BaseFragment;
import com.veldavio.android.presentation.di.component.AppComponent;
import com.veldavio.android.presentation.view.adapter.category.ManageCategoryAdapter;
import com.veldavio.android.presentation.view.fragment.category.presenter.ManageCategoryPresenter;

import javax.inject.Inject;

/**
 * The categories with a switch each; a long press drags a row to a new place.
 */
public class ManageCategoryFragment extends BaseFragment implements ManageCategoryView {

    @Inject
    ManageCategoryPresenter presenter;

    /**
     * Injected rather than built here, so the presenter gets, through getAdapter(), the same
     * object the RecyclerView shows. It is reused when the view is made again.
     */
    @Inject
    ManageCategoryAdapter adapter;

    private Toolbar toolbar;
    private RecyclerView rvCategories;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_manage_category;
    }

    @Override
    protected void injectFragment(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected void findViews(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        rvCategories = view.findViewById(R.id.rvCategories);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBaseToolbarTitle(toolbar, R.string.nav_categories);

        rvCategories.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCategories.setAdapter(adapter);
        // A new helper is attached each time the view is made, bound to that view's RecyclerView.
        new ItemTouchHelper(new DragCallback()).attachToRecyclerView(rvCategories);

        // setView comes before loadCategories so that results have a view to reach.
        presenter.setView(this);
        presenter.loadCategories();
    }

    @Override
    public ManageCategoryAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onDestroy() {
        adapter.onDestroy();
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Vertical drag only, no swipe. Each step of a drag moves the row by one place in the adapter,
     * and the row is highlighted while it is held.
     */
    private class DragCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Positions are read from the holders at move time; dragging the row at 2 over the row
            // at 1 calls onItemMove(2, 1). Returning true tells the helper the move happened, so
            // the drag continues from the new place.
            adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        /**
         * Left empty because the swipe flags are zero.
         */
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // The idle state is skipped here, and the highlight comes off in clearView instead.
            // The instanceof check lets rows without that interface be dragged with no highlight.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchHelperViewHolder) {
                ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Called when the helper has finished with the row. The base clearView resets the
            // row's view before the highlight is removed.
            super.clearView(recyclerView, viewHolder);
            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
            }
        }
    }
}
