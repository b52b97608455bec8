/*
 * Holds the single text view of a list header row and always shows the recommended-news string in
 * it.
 */
package com.veldavio.android.presentation.view_holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.data.entity.elements.AbstractElement;

/**
 * Header row above the recommended posts.
 */
public class SimpleTextViewHolder extends RecyclerView.ViewHolder {

    private final TextView tvText;

    public SimpleTextViewHolder(View itemView) {
        super(itemView);
        tvText = itemView.findViewById(R.id.tvText);
    }

    /**
     * The element is not read; every bound row gets the same fixed text.
     */
    public void bind(AbstractElement element) {
        tvText.setText(R.string.recommended_news);
    }
}
