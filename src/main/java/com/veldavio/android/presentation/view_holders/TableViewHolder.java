/*
 * Renders a TableElement as an Android TableLayout. bind sets the caption and clears any rows left
 * by a previous bind. It then builds one TableRow for each non-null Row array from getTableRows,
 * calling createTableRowView once per cell. That method returns a styled TextView in which every
 * cell has equal layout weight, so the columns share the row's width evenly, and cells of type
 * "th" are drawn bold.
 */
package com.veldavio.android.presentation.view_holders;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.data.entity.elements.AbstractElement;
import com.veldavio.android.data.entity.elements.TableElement;
import com.veldavio.android.data.entity.elements.TableElement.Row;
import com.veldavio.android.presentation.util.Utils;

public class TableViewHolder extends RecyclerView.ViewHolder {

    private TableLayout tableLayout;
    private TextView tvTableTitle;

    public TableViewHolder(View itemView) {
        super(itemView);
        tableLayout = (TableLayout) itemView.findViewById(R.id.tlTable);
        tvTableTitle = (TextView) itemView.findViewById(R.id.tvTableTitle);
    }

    public void bind(AbstractElement element) {
        // Only a TableElement is accepted; any other element type fails this cast.
        TableElement tableElement = (TableElement) element;
        tvTableTitle.setText(tableElement.getTableName());
        Iterable<Row[]> tableRowsArr = tableElement.getTableRows();
        // The holder is recycled, so without this the rows of the previously bound table would
        // stay above the new ones.
        tableLayout.removeAllViews();
        for (Row[] rows : tableRowsArr) {
            // A null row array is skipped, so no empty TableRow is added for it.
            if (rows != null) {
                TableRow tableRow = new TableRow(itemView.getContext());
                for (Row cell : rows) {
                    View tableRowView = createTableRowView(itemView.getContext(), cell);
                    if (tableRowView != null) {
                        tableRow.addView(tableRowView);
                    }
                }
                tableLayout.addView(tableRow);
            }
        }
    }

    private View createTableRowView(Context activity, Row tableRow) {
        TextView textView = new TextView(activity);
        // Width 0 with weight 1.0 gives each cell an equal share; for example, three cells in a
        // row each get a third of its width.
        TableRow.LayoutParams rowParam = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        // The 1–2 px margins leave thin gaps around each white cell, through which the view behind
        // the cell shows.
        rowParam.setMargins(1, 1, 2, 1);
        textView.setLayoutParams(rowParam);

        // The dimension is read in pixels, so it is applied below with COMPLEX_UNIT_PX rather than
        // as sp, which avoids scaling it a second time.
        int textSize = activity.getResources().getDimensionPixelSize(R.dimen.post_text_size);
        textView.setLinkTextColor(activity.getResources().getColor(R.color.colorLink));
        textView.setLinksClickable(true);
        textView.setTextColor(activity.getResources().getColor(R.color.text_color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setLineSpacing(Utils.convertDpToPx(activity, 4), 1f);
        textView.setBackgroundResource(R.color.white);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        // A null cell, null content or the literal text "null" still adds the cell, only left
        // empty, so the row keeps its full count of columns.
        if (tableRow != null && tableRow.content != null && !"null".equals(tableRow.content)) {
            textView.setText(tableRow.content);
            if ("th".equals(tableRow.type)) {
                textView.setTypeface(null, Typeface.BOLD);
            }
        }
        return textView;
    }
}
