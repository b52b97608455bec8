/*
 * Shows categories as plain text rows and, when the inactive flag is set, adds one extra
 * add-category row after them. Tapping a category opens the home drawer screen with that
 * category's id in a bundle. Tapping the extra row opens the manage-categories screen instead.
 * Either tap is then reported through AppHelper.sendUserAction. setCategoryList must be called
 * before anything appears, because a null list gives a count of zero.
 */
package com.veldavio.android.adapters;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldavio.android.AppHelper;
import com.veldavio.android.R;
import com.veldavio.android.adapters.view_holders.CategoryHolder;
import com.veldavio.android.models.db.Category;
import com.veldavio.android.ui.activities.BaseActivity;
import com.veldavio.android.ui.activities.CoreHomeActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryJumpToAdapter extends RecyclerView.Adapter<CategoryHolder>{
    private List<Category> categoryList;
    /**
     * When true, getItemCount reports one row past the list's end. onBindViewHolder treats that
     * last position as the add-category row.
     */
    private boolean hasInactiveCategory = false;

    public void setCategoryList(List<Category> categoryList){
        this.categoryList = categoryList;
    }

    public void setHasInactiveCategory(boolean hasInactiveCategory){
        this.hasInactiveCategory = hasInactiveCategory;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the platform's single-line list item layout for every row, with no separate
        // view types.
        View listItem = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new CategoryHolder(listItem);
    }

    @Override
    public void onBindViewHolder(final CategoryHolder holder, final int position) {
        // The add row is the last position, and only when the flag is set. For example, with three
        // categories and the flag on, the count is 4, and position 3 is the add row, so
        // categoryList.get(3) is never reached.
        final boolean inactiveCategoryItem = (position == getItemCount() - 1) && hasInactiveCategory;
        holder.tvCategoryName.setText(inactiveCategoryItem ? holder.tvCategoryName.getContext().getString(R.string.add_category) : categoryList.get(position).getName());
        // Text color is set on every bind, so a recycled row never keeps the add-row color.
        holder.tvCategoryName.setTextColor(holder.itemView.getResources().getColor(inactiveCategoryItem ? R.color.float_button_color : android.R.color.white));
        // The listener is replaced on each bind, so it captures this bind's position and row kind
        // rather than those of a recycled holder.
        holder.tvCategoryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays empty for the add row; only real categories send their id and name as
                // dimensions.
                Map<String, String> customDimension = new HashMap<>();
                if(!inactiveCategoryItem){
                    Bundle bundle = new Bundle();
                    bundle.putLong("selected_category_id", categoryList.get(position).getId());
                    CoreHomeActivity.startActivity(holder.itemView.getContext(), BaseActivity.DrawerScreens.HOME.toString(), R.id.drawer_home, bundle);
                    customDimension.put("category_id", categoryList.get(position).getId() + "");
                    customDimension.put("category_name", categoryList.get(position).getName());
                }else {
                    CoreHomeActivity.startActivity(holder.itemView.getContext(), BaseActivity.DrawerScreens.MANAGE_CATEGORIES.toString(), R.id.drawer_manage_categories);
                }
                // The action name and label depend on the row kind; the add row is labelled
                // "jump_to_item_ad".
                AppHelper.getInstance().sendUserAction(holder.itemView.getContext(),
                        "SpecificPostScreen",
                        AppHelper.EventsCategory.NEWS_BODY,
                        (inactiveCategoryItem ? "jump_to AddCategory" : "jump_to CategoryName"),
                        "jump_to_item_" + (inactiveCategoryItem ? "ad" : categoryList.get(position).getName()),
                        customDimension);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows even when the flag is set. Otherwise the count is the list
        // size, plus one when flagged: five categories with the flag give 6.
        return categoryList == null ? 0 : hasInactiveCategory ? categoryList.size() + 1 : categoryList.size();
    }
}
