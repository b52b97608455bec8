/*
 * Turns a parsed table node into an Android table view. The constructor walks the JSON children
 * once. It stores the caption text and, for each row, an array of cell records in document order.
 * On the UI thread, handleOnUIThread replays that state: it adds a caption TextView, then a
 * TableLayout with one TableRow per stored array and one equally weighted TextView per cell, with
 * th cells in bold. Rendering reads only tableName and tableRows, so parsing must finish first.
 */
package com.veldavio.android.parser.elements;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.veldavio.android.MovementCheck;
import com.veldavio.android.PreferencesManager;
import com.veldavio.android.R;
import com.veldavio.android.parser.AbstractElement;
import com.veldavio.android.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * [TableElement]
 * <p/>
 * {"content":"My Heading","tagName":"caption"}
 * <p/>
 * table row + header
 * {"tagName":"thead","children":[{"tagName":"tr","children":[{"content":"Name","tagName":"th"},{"content":"Age","tagName":"th"}]}]}
 * <p/>
 * <caption>Monthly savings</caption>
 * <thead>
 * <tr>
 * <th>Month</th>
 * <th>Savings</th>
 * </tr>
 * </thead>
 * <tbody>
 * <tr>
 * <td>January</td>
 * <td>$100</td>
 * </tr>
 * </tbody>
 *
 */
public class TableElement extends AbstractElement {
    private static final String TABLE = "table";

    /**
     * Tag names recognised inside the table; parseRows skips any other child tag.
     */
    private static final String CAPTION = "caption";
    private static final String THEAD = "thead";
    private static final String TFOOT = "tfoot";
    private static final String TBODY = "tbody";
    private static final String TR = "tr";
    private static final String TH = "th";
    private static final String TD = "td";

    /**
     * Text of the last caption met while parsing. It stays null when there is none, and the
     * heading view then shows no text.
     */
    private String tableName;
    /**
     * Holds one entry per accepted tr, in the order rows appear across head, body and foot
     * sections. Each array has one slot per child of the row, and a slot stays null when that
     * child has no tagName.
     */
    private ArrayList<Row[]> tableRows = new ArrayList<>();

    @SuppressWarnings("ConstantConditions")
    public TableElement(JSONObject element) throws JSONException {
        super(ElementType.TABLE);
        // Children are parsed before setTag. A JSONException from a malformed row aborts
        // construction. A table without "children" renders an empty TableLayout under its caption.
        if (element.has("children")) {
            JSONArray rows = element.getJSONArray("children");
            if (rows != null) {
                for (int row = 0; row < rows.length(); row++) {
                    parseRows(rows.getJSONObject(row));
                }
            }
        }
        // getString throws JSONException when "tagName" is missing.
        setTag(element.getString("tagName"));
    }

    @Override
    public void userVisibilityHint(boolean userVisibleHint) {
    }

    @Override
    public void handleOnUIThread(final Activity activity, ViewGroup parent) {
        // The caption view is added ahead of the table even when tableName is null, so this
        // element always adds two views to the parent.
        View heading = createTableHeader(activity);
        parent.addView(heading);

        final TableLayout table = new TableLayout(activity);
        // This background shows through the gaps that the cell margins in createTableRowView leave
        // between cells.
        table.setBackgroundResource(android.R.color.black);
        TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(activity.getResources().getDimensionPixelOffset(R.dimen.posts_list_out_padding), 0,
                activity.getResources().getDimensionPixelOffset(R.dimen.posts_list_out_padding), 0);
        table.setLayoutParams(layoutParams);

        // Stretching and shrinking every column makes the columns fill the width and wrap long
        // cell text.
        table.setStretchAllColumns(true);
        table.setShrinkAllColumns(true);


        for (Row[] rows : tableRows) {
            if (rows != null) {
                TableRow row = new TableRow(activity);
                for (Row column : rows) {
                    View v = createTableRowView(activity, column);
                    // createTableRowView never returns null as written. Every slot, including a
                    // null one, produces a cell, so column positions stay aligned.
                    if (v != null) {
                        row.addView(v);
                    }
                }
                table.addView(row);
            }
        }
        parent.addView(table);
    }

    private View createTableHeader(Activity activity) {
        TextView textView = new TextView(activity);
        TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT);
        tableRowParams.setMargins(activity.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin),
                activity.getResources().getDimensionPixelOffset(R.dimen.posts_list_out_padding),
                activity.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin),
                activity.getResources().getDimensionPixelOffset(R.dimen.posts_list_inner_padding));
        textView.setLayoutParams(tableRowParams);

        PreferencesManager preferences = PreferencesManager.getInstance();
        // Base text size is scaled by the user's text-size preference and truncated to whole
        // pixels. For example, 42 px at scale 1.25 gives 52.5, stored as 52.
        int textSize = (int) (activity.getResources().getDimensionPixelSize(R.dimen.post_text_size) * preferences.getTextSizeProperty(activity).getScale());

        textView.setTextColor(activity.getResources().getColor(R.color.text_color));
        // Uses COMPLEX_UNIT_PX because textSize is already in pixels; the default sp unit would
        // scale it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setLineSpacing(Utils.convertDpToPx(activity, 4), 1.0f);
        textView.setGravity(Gravity.RIGHT);
        textView.setText(tableName);
        return textView;
    }

    /**
     * Builds one cell. Width 0 with weight 1 gives every cell in a row an equal share of the row
     * width, whatever its text length.
     */
    private View createTableRowView(Context context, Row element) {
        TextView textView = new TextView(context);
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                0,
                TableRow.LayoutParams.MATCH_PARENT, 1);
        // These margins are raw pixels, not dp.
        params.setMargins(1, 1, 2, 1);
        textView.setLayoutParams(params);

        PreferencesManager preferences = PreferencesManager.getInstance();
        int textSize = (int) (context.getResources().getDimensionPixelSize(R.dimen.post_text_size) * preferences.getTextSizeProperty(context).getScale());

        textView.setMovementMethod(MovementCheck.getInstance());
        textView.setLinkTextColor(context.getResources().getColor(R.color.link_color));
        textView.setLinksClickable(true);
        textView.setTextColor(context.getResources().getColor(R.color.text_color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setLineSpacing(Utils.convertDpToPx(context, 4), 1.0f);
        textView.setBackgroundResource(R.color.black);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);

        // A null slot, or content that is null or the literal text "null", leaves the cell empty
        // but styled, so the column keeps its place.
        if (element != null) {
            String content = element.content;
            if (content != null && !"null".equals(content)) {
                textView.setText(element.content);

                String type = element.type;
                // Only th cells with content are bold; td and other tags keep the normal face.
                if (TH.equals(type)) {
                    textView.setTypeface(null, Typeface.BOLD);
                }
            }
        }

        return textView;
    }


    private static class Row {
        private String type;
        private String content;
    }


    /**
     * Case-sensitive exact match on "table"; returns false for null.
     */
    public static boolean isTable(final String tagName) {
        return TABLE.equals(tagName);
    }


    /**
     * Dispatches one child node by tag. Section tags recurse into their children, flattening
     * sections into tableRows in document order. For example, a thead with one tr followed by a
     * tbody with two tr yields three entries, header row first.
     */
    private void parseRows(JSONObject tableElement) throws JSONException {
        if (tableElement != null) {
            // Nodes without tagName are ignored instead of failing.
            String tagName = tableElement.has("tagName") ? tableElement.getString("tagName") : null;
            if (tagName != null) {
                switch (tagName) {
                    case THEAD:
                    case TFOOT:
                    case TBODY: {
                        // getJSONArray throws JSONException if a section node has no "children"
                        // array.
                        JSONArray children = tableElement.getJSONArray("children");
                        if (children != null) {
                            if (children.length() > 0) {
                                for (int row = 0; row < children.length(); row++) {
                                    parseRows(children.getJSONObject(row));
                                }
                            }
                        }
                        break;
                    }
                    case TR: {
                        parseTableRow(tableElement);
                        break;
                    }
                    case CAPTION: {
                        // A later caption replaces an earlier one. getString throws if the caption
                        // lacks "content".
                        tableName = tableElement.getString("content");
                    }
                    // A th or td placed directly under the table, or an unknown tag, is dropped.
                    default:
                        break;
                }
            }
        }
    }

    /**
     * A tr without "children", or with zero children, adds nothing, so tableRows holds only
     * non-empty arrays.
     */
    private void parseTableRow(JSONObject tableRow) throws JSONException {
        if (tableRow.has("children")) {
            JSONArray columns = tableRow.getJSONArray("children");
            if (columns != null) {
                // The array is sized to all children, so each cell keeps its column index even
                // when some are skipped below.
                Row rows[] = new Row[columns.length()];
                if (columns.length() > 0) {
                    for (int t = 0; t < columns.length(); t++) {
                        JSONObject cols = columns.getJSONObject(t);
                        if (cols != null && cols.has("tagName")) {
                            Row row = new Row();
                            row.type = cols.getString("tagName");
                            // Cells need a "content" key. getString throws JSONException
                            // otherwise, which aborts parsing of the whole table.
                            row.content = cols.getString("content");
                            rows[t] = row;
                        }
                    }
                    tableRows.add(rows);
                }
            }
        }
    }
}
