/*
 * Flattens a JSON table node into a list of rows, each an array of cells that hold the cell's tag
 * and text. The constructor walks the table's children through parseRows. parseRows descends into
 * tbody, thead and tfoot groups, hands each tr to parseTableRow, and takes the caption content as
 * the table name. Rows are appended in document order, so header rows come first only if thead
 * comes before tbody in the JSON.
 */
package com.veldavio.android.data.entity.elements;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TableElement extends AbstractElement {

    private static final String TABLE = "table";
    //table children tags
    private static final String TBODY = "tbody";
    private static final String TFOOT = "tfoot";
    private static final String THEAD = "thead";
    private static final String TR = "tr";
    public static final String TH = "th";
    private static final String TD = "td";
    private static final String CAPTION = "caption";

    /**
     * One entry for each tr that has at least one child. Each cell's position in the array matches
     * its child position in the tr.
     */
    private ArrayList<Row[]> tableRows = new ArrayList<>();
    //table name
    private String tableName;

    public static boolean isTable(String tag) {
        return TABLE.equals(tag);
    }

    public TableElement(JSONObject jsonObject) throws JSONException {
        super(ElementType.TABLE);
        if (jsonObject.has(CHILDREN)) {
            JSONArray childArray = jsonObject.getJSONArray(CHILDREN);
            if (childArray != null) {
                for (int i = 0; i < childArray.length(); i++) {
                    JSONObject jsonObject1 = childArray.getJSONObject(i);
                    parseRows(jsonObject1);
                }
            }
        }
        setTag(jsonObject.getString(TAG_NAME));
    }

    public ArrayList<Row[]> getTableRows() {
        return tableRows;
    }

    public String getTableName() {
        return tableName;
    }

    /**
     * Recursion passes only through the grouping tags. A nested table or any other unknown tag is
     * skipped, and so is a node without tagName.
     */
    private void parseRows(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null)
            return;
        String tagName = null;
        if (jsonObject.has(TAG_NAME)) {
            tagName = jsonObject.getString(TAG_NAME);
        }

        if (tagName != null) {
            switch (tagName) {
                case TBODY:
                case THEAD:
                case TFOOT:
                    // getJSONArray throws if a group node has no children array, and that
                    // exception aborts the whole table.
                    JSONArray childArray = jsonObject.getJSONArray(CHILDREN);
                    if (childArray != null && childArray.length() > 0) {
                        for (int i = 0; i < childArray.length(); i++) {
                            JSONObject jo = childArray.getJSONObject(i);
                            parseRows(jo);
                        }
                    }
                    break;
                case TR:
                    parseTableRow(jsonObject);
                    break;
                case CAPTION:
                    // A second caption overwrites the first.
                    tableName = jsonObject.getString(CONTENT);
                    break;
                default:
                    break;
            }
        }
    }

    private void parseTableRow(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has(CHILDREN)) {
            JSONArray childArray = jsonObject.getJSONArray(CHILDREN);
            if (childArray != null && childArray.length() > 0) {
                // The array is sized to all the children, so a child without tagName leaves a null
                // slot. For example, a tr with three children where the second has no tagName
                // yields [cell, null, cell].
                Row[] rows = new Row[childArray.length()];
                for (int i = 0; i < childArray.length(); i++) {
                    JSONObject jsonObject1 = childArray.getJSONObject(i);
                    if (jsonObject1 != null && jsonObject1.has(TAG_NAME)) {
                        Row row = new Row();
                        row.type = jsonObject1.getString(TAG_NAME);
                        // A cell without content throws JSONException and aborts the table.
                        row.content = jsonObject1.getString(CONTENT);
                        rows[i] = row;
                    }
                }
                tableRows.add(rows);
            }
        }
    }

    /**
     * type holds the cell's tag name, for example th or td, and content holds the cell's text.
     */
    public static class Row {
        public String type;
        public String content;

        public Row() {
        }
    }
}
