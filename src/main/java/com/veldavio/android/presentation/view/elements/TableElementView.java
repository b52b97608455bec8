/*
 * Renders a TableElement as a vertical LinearLayout that holds a right-aligned title TextView
 * above a TableLayout of cells. getView walks the element's table rows, skipping null rows, and
 * builds one TableRow per row with one equal-weight TextView cell per entry. Title and cell text
 * sizes both scale the post text dimension by the user's text size preference. The table's black
 * background shows through the small cell margins as grid lines against the white cell
 * backgrounds.
 */
package com.veldavio.android.presentation.view.elements;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.data.entity.elements.TableElement;
import com.veldavio.android.data.entity.elements.TableElement.Row;
import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.presentation.custom.link.LinkClickListener;
import com.veldavio.android.presentation.util.Utils;

public class TableElementView extends AbstractElementView<TableElement> {

    private final Preferences preferences;
    private final LinkClickListener linkClickListener;

    public TableElementView(Activity activity, TableElement element, Preferences preferences, LinkClickListener linkClickListener) {
        super(activity, element);
        this.preferences = preferences;
        this.linkClickListener = linkClickListener;
    }

    private View createTableHeader(Activity activity) {
        TextView headerView = new TextView(activity);
        TableRow.LayoutParams lParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT);

        // Left and right use the horizontal activity margin, while top and bottom use the outer
        // and inner list paddings, so the gap above the title differs from the gap before the
        // table.
        lParams.setMargins(
                activity.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin),
                activity.getResources().getDimensionPixelOffset(R.dimen.posts_list_out_padding),
                activity.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin),
                activity.getResources().getDimensionPixelOffset(R.dimen.posts_list_inner_padding));
        headerView.setLayoutParams(lParams);

        // The cast truncates: a 16 px dimension with a 1.25 scale gives 20, and with 1.1 gives 17
        // (17.6 rounded down).
        int textSize = (int) (activity.getResources().getDimensionPixelSize(R.dimen.post_text_size) * preferences.getTextSizeProperty().getScale());
        headerView.setTextColor(activity.getResources().getColor(R.color.text_color));
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Adds 4 dp of extra space between lines with a multiplier of 1, so line height grows by
        // that fixed amount only.
        headerView.setLineSpacing(Utils.convertDpToPx(activity, 4), 1);
        headerView.setGravity(Gravity.RIGHT);
        headerView.setText(getElement().getTableName());
        return headerView;
    }

    @SuppressWarnings("deprecation")
    private View createTableRowView(Context context, TableElement.Row rowContent) {
        TextView rowView = new TextView(context);
        // Zero width with weight 1 makes every cell in a row share the row width equally, whatever
        // its text length.
        TableRow.LayoutParams rowViewParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1f);
        // Uneven 1/1/2/1 px margins let the black table background show as thin borders between
        // white cells.
        rowViewParams.setMargins(1, 1, 2, 1);
        rowView.setLayoutParams(rowViewParams);

        int textSize = (int) (context.getResources().getDimensionPixelSize(R.dimen.post_text_size) * preferences.getTextSizeProperty().getScale());

        rowView.setLinkTextColor(context.getResources().getColor(R.color.colorLink));
        rowView.setLinksClickable(true);

        rowView.setTextColor(context.getResources().getColor(R.color.text_color));
        rowView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        rowView.setLineSpacing(Utils.convertDpToPx(context, 4), 1);

        rowView.setBackgroundResource(R.color.white);
        rowView.setGravity(Gravity.CENTER);
        // A null row entry, null content and the literal text "null" all leave the cell empty, but
        // the cell is still returned, so the row keeps its column count.
        if (rowContent != null && rowContent.content != null && !"null".equals(rowContent.content)) {
            rowView.setText(rowContent.content);

            // Cells typed "th" are drawn bold as header cells; any other type keeps the normal
            // weight.
            if ("th".equals(rowContent.type)) rowView.setTypeface(null, Typeface.BOLD);
            return rowView;
        }
        return rowView;
    }

    @Nullable
    @Override
    public View getView() {
        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        container.addView(createTableHeader(activity));

        TableLayout tabLayout = new TableLayout(activity);
        tabLayout.setBackgroundResource(android.R.color.black);

        TableLayout.LayoutParams tlParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
        tlParams.setMargins(activity.getResources().getDimensionPixelOffset(R.dimen.posts_list_out_padding), 0, activity.getResources().getDimensionPixelOffset(R.dimen.posts_list_out_padding), 0);
        tabLayout.setLayoutParams(tlParams);
        // Stretching and shrinking all columns keeps the table at the container width: short
        // tables widen to fill it, and wide ones squeeze instead of overflowing.
        tabLayout.setStretchAllColumns(true);
        tabLayout.setShrinkAllColumns(true);

        for (Row[] tableRowContent : getElement().getTableRows()) {
            // A null row is skipped entirely, while a null entry inside a row still produces an
            // empty cell.
            if (tableRowContent == null) continue;
            TableRow tableRow = new TableRow(activity);
            for (Row row : tableRowContent) {
                View rowView = this.createTableRowView(activity, row);
                if (rowView == null) continue;
                tableRow.addView(rowView);
            }
            tabLayout.addView(tableRow);
        }

        container.addView(tabLayout);
        return container;
    }


}
