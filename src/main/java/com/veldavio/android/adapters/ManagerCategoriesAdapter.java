/*
 * Shows the user's news categories as a reorderable list in which each row has a name, an on/off
 * switch and a drag handle. Flipping a switch checks two rules on the shared in-memory list, then
 * writes the category's ACTIVE column through GetCategory. Drag moves come in through onItemMove,
 * which swaps the two list entries and writes both categories' POSITION columns on background
 * AsyncTasks. The list passed to the constructor is kept as is, so swaps and removals also change
 * the caller's list.
 */
package com.veldavio.android.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.db.GetCategory;
import com.veldavio.android.db.NewsContract;
import com.veldavio.android.models.db.Category;
import com.veldavio.android.ui.helper.ItemTouchHelperAdapter;
import com.veldavio.android.presentation.additional.listener.ItemTouchHelperViewHolder;
import com.veldavio.android.ui.helper.OnStartDragListener;

import java.util.Collections;
import java.util.List;

public class ManagerCategoriesAdapter extends RecyclerView.Adapter<ManagerCategoriesAdapter
        .ItemViewHolder>
        implements ItemTouchHelperAdapter {

    /**
     * Held by reference, not copied; a Category's active flag may be null, which isActive counting
     * treats as off.
     */
    private final List<Category> mItems;
    private final OnStartDragListener mDragStartListener;
    /**
     * Only used by onItemMove to reach the ContentResolver for the POSITION writes.
     */
    private Context mContext;

    /**
     * View holder that implements {@link ItemTouchHelperViewHolder} and has a
     * "handle" view that initiates a drag event when touched.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements
            ItemTouchHelperViewHolder {

        public final TextView tvCategoryName;
        public final ImageView handleView;
        public final SwitchCompat scCategoryEnable;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvCategoryName = (TextView) itemView.findViewById(R.id.tv_category_name);
            handleView = (ImageView) itemView.findViewById(R.id.handle);
            scCategoryEnable = (SwitchCompat) itemView.findViewById(R.id.category_enable_switch);
        }

        @Override
        public void onItemSelected() {
            // Highlights the row while it is being dragged; onItemClear undoes it.
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            // Colour int 0 is fully transparent, which removes the drag highlight.
            itemView.setBackgroundColor(0);
        }
    }

    public ManagerCategoriesAdapter(Context context, OnStartDragListener dragStartListener,
                                    List<Category> items) {
        mDragStartListener = dragStartListener;
        mItems = items;
        mContext = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_choose_category, parent, false);
        return new ItemViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        final Category category = mItems.get(position);
        holder.tvCategoryName.setText(Html.fromHtml(mItems.get(position).getName()));
        // The listener is attached before setChecked at the end of binding, so that programmatic
        // change also reaches it; the isPressed check below ignores every change the user did not
        // make by touch.
        holder.scCategoryEnable.setOnCheckedChangeListener(new CompoundButton
                .OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    // The "latest" category can never be switched off: the switch snaps back on
                    // and nothing is written.
                    if ("latest".equals(category.getSlug())) {
                        buttonView.setChecked(true);
                    } else {
                        // The count is taken before this category's flag changes, so with exactly
                        // one active category, turning it off is refused and the switch is
                        // restored.
                        if (isLastUncheckedElement(isChecked)) {
                            Snackbar.make(buttonView, R.string.cant_disable_last_category,
                                    Snackbar.LENGTH_SHORT).show();
                            buttonView.setChecked(true);
                        } else {
                            // Updating the model first keeps later isLastUncheckedElement counts
                            // in step with what the user sees.
                            category.setActive(isChecked);
                            ContentValues values = new ContentValues();
                            values.put("ACTIVE", isChecked);

                            // Writes only the ACTIVE column of this one row, addressed both by the
                            // id appended to the URI and by the _id selection argument.
                            new GetCategory(buttonView.getContext(), null).startUpdate(7, null,
                                    Uri.withAppendedPath(NewsContract.NEWS_CATEGORIES_URI_ITEM, String.valueOf(category.getId())),
                                    values,
                                    "_id= ?",
                                    new String[]{String.valueOf(category.getId())});
                        }
                    }
                }
            }
        });
        holder.scCategoryEnable.setChecked(category.getActive());

        // Start a drag whenever the handle view is touched
        holder.handleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEventCompat.getActionMasked(event) ==
                        MotionEvent.ACTION_DOWN) {
                    // Only ACTION_DOWN starts the drag; returning false leaves the event
                    // unconsumed.
                    mDragStartListener.onStartDrag(holder);
                }
                return false;
            }
        });
    }

    /**
     * True only when a switch is being turned off while exactly one category is active; with zero
     * or several active, or when turning on, it returns false.
     */
    private boolean isLastUncheckedElement(boolean isChecked) {
        if (!isChecked) {
            int activeItemsCount = 0;
            for (Category cat : mItems) {
                if (cat.getActive() != null && cat.getActive()) {
                    activeItemsCount++;
                }
            }
            if (activeItemsCount == 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes the entry from the list and the view only; nothing is written to the database.
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(final int fromPosition, final int toPosition) {
        // Both entries are read before the swap, so catFrom is the item that started at
        // fromPosition.
        final Category catFrom = mItems.get(fromPosition);
        final Category catTo = mItems.get(toPosition);
        Collections.swap(mItems, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        // update in DB.. not in UI block.
        final ContentValues categoryFromValues = new ContentValues();
        // Stored positions are 1-based: moving from 2 to 3 writes POSITION 4 for catFrom and 3 for
        // catTo.
        categoryFromValues.put("POSITION", toPosition + 1);
        // Each update runs off the main thread, and no result is returned to the adapter.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                mContext.getContentResolver().update(Uri.withAppendedPath(
                                NewsContract.NEWS_CATEGORIES_URI_ITEM, String.valueOf(catFrom.getId())),
                        categoryFromValues,
                        "_id = ?",
                        new String[]{String.valueOf(catFrom.getId())});
                return null;
            }
        }.execute();

        final ContentValues categoryToValues = new ContentValues();
        categoryToValues.put("POSITION", fromPosition + 1);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                mContext.getContentResolver().update(Uri.withAppendedPath(
                                NewsContract.NEWS_CATEGORIES_URI_ITEM, String.valueOf(catTo.getId())),
                        categoryToValues,
                        "_id = ?",
                        new String[]{String.valueOf(catTo.getId())});
                return null;
            }
        }.execute();

        // Returning true reports the move as accepted.
        return true;
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }
}
