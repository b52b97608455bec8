/*
 * Shows categories in a RecyclerView, each row with a name and an on/off switch, and lets rows be
 * reordered by dragging. Switch toggles go through selectCategoryListener to the presenter's
 * onCheckedCategory. Each drag step reports the new positions of both affected categories to the
 * presenter, then swaps them locally. The constructor registers this adapter as the presenter's
 * view, so the presenter can push active-state changes back through updateCategory. onDestroy
 * releases the presenter, empties the list and drops the listener that bound switches call.
 */
package com.veldavio.android.presentation.view.adapter.category;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.data.entity.Category;
import com.veldavio.android.presentation.additional.listener.ItemTouchHelperAdapter;
import com.veldavio.android.presentation.additional.listener.ItemTouchHelperViewHolder;
import com.veldavio.android.presentation.view.adapter.category.presenter.ManageCategoryAdapterPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class ManageCategoryAdapter extends RecyclerView.Adapter<ManageCategoryAdapter.CategoryViewHolder> implements ItemTouchHelperAdapter, ManageCategoryAdapterView {

    /**
     * Backing list owned by the adapter; setCategoryList copies entries into it instead of keeping
     * the caller's list, so later edits to the caller's list are not seen until the next call.
     */
    private List<Category> categoryList;
    private ManageCategoryAdapterPresenter manageCategoryAdapterPresenter;
    /**
     * Every bound switch calls through this field, which forwards the category and its new checked
     * state to the presenter.
     */
    private SelectCategoryListener selectCategoryListener = (category, isChecked) ->
            manageCategoryAdapterPresenter.onCheckedCategory(category, isChecked);

    @Inject
    public ManageCategoryAdapter(ManageCategoryAdapterPresenter manageCategoryAdapterPresenter) {
        this.manageCategoryAdapterPresenter = manageCategoryAdapterPresenter;
        categoryList = new ArrayList<>();
        // From construction on, the presenter holds this adapter as its view, so presenter
        // callbacks can arrive before any list is set.
        manageCategoryAdapterPresenter.setView(this);
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_manage_category, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder viewHolder, int position) {
        viewHolder.setCategory(categoryList.get(position));
    }

    @Override
    public void onViewDetachedFromWindow(CategoryViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onDestroy();
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The two categories trade positions: the dragged one gets toPosition and the one now at
        // toPosition gets fromPosition. For example, a drag from 1 to 3 records the id at 1 as 3
        // and the id at 3 as 1. Both calls read the list before the swap, so they must stay ahead
        // of Collections.swap.
        manageCategoryAdapterPresenter.setCategoryPosition(categoryList.get(fromPosition).getId(), toPosition);
        manageCategoryAdapterPresenter.setCategoryPosition(categoryList.get(toPosition).getId(), fromPosition);
        Collections.swap(categoryList, fromPosition, toPosition);
        // A move notification animates the single row instead of rebinding the whole list.
        notifyItemMoved(fromPosition, toPosition);
    }

    public void setCategoryList(List<Category> newList) {
        // Clearing first replaces the contents rather than appending, and the full refresh rebinds
        // every visible row.
        categoryList.clear();
        categoryList.addAll(newList);
        notifyDataSetChanged();
    }

    @Override
    public void updateCategory(Category category) {
        for (Category listCategory : categoryList) {
            if (listCategory.getId() == category.getId()) {
                listCategory.setActive(category.getActive());
            }
        }
    }

    public void onDestroy() {
        manageCategoryAdapterPresenter.onDestroy();
        categoryList.clear();
        selectCategoryListener = null;
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        private FrameLayout flRootView;
        private SwitchCompat scCategoryEnable;
        private TextView tvCategoryName;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            scCategoryEnable = itemView.findViewById(R.id.scCategoryEnable);
            flRootView = itemView.findViewById(R.id.flRootView);
            tvCategoryName = itemView.findViewById(R.id.tvCategoryName);
        }

        private void setCategory(Category category) {
            // Detach the listener of a recycled holder so it does not fire for the previous category
            scCategoryEnable.setOnCheckedChangeListener(null);
            scCategoryEnable.setChecked(category.getActive());
            // The lambda captures this category, so a toggle always reports the category most
            // recently bound to this holder.
            scCategoryEnable.setOnCheckedChangeListener((compoundButton, checked) -> selectCategoryListener.onCheckedChanged(category, checked));
            tvCategoryName.setText(category.getName());
        }

        private void onDestroy() {

        }

        @Override
        public void onItemSelected() {
            // Grey background marks the row while it is being dragged; onItemClear resets it to
            // color 0, which is fully transparent, when the row is dropped.
            flRootView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            flRootView.setBackgroundColor(0);
        }
    }

    /**
     * Receives the category whose switch changed and the switch's new state.
     */
    public interface SelectCategoryListener {
        void onCheckedChanged(Category category, boolean isChecked);
    }
}
