/*
 * Wraps a row built around the platform's text1 TextView and restyles that text as a centered,
 * white category name.
 */
package com.veldavio.android.adapters.view_holders;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class CategoryHolder extends RecyclerView.ViewHolder {

    public TextView tvCategoryName;

    public CategoryHolder(View itemView) {
        super(itemView);
        tvCategoryName = itemView.findViewById(android.R.id.text1);
        tvCategoryName.setGravity(Gravity.CENTER);
        tvCategoryName.setTextColor(Color.WHITE);
        // COMPLEX_UNIT_SP makes the 16 scale with the user's font size setting.
        tvCategoryName.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 16);
    }

}
