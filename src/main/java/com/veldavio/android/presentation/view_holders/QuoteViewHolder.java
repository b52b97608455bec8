/*
 * Shows a quote element. bind scales the quote text size by the callback's factor, parses the
 * element's HTML into styled text and trims it with Utils.trimHtmlParagraph before display.
 */
package com.veldavio.android.presentation.view_holders;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.data.entity.elements.AbstractElement;
import com.veldavio.android.data.entity.elements.QuoteElement;
import com.veldavio.android.presentation.util.Utils;
import com.veldavio.android.presentation.view.adapter.PostAdapter;

public class QuoteViewHolder extends RecyclerView.ViewHolder {

  private TextView tvQuote;

  public QuoteViewHolder(View itemView) {
    super(itemView);
    tvQuote = (TextView) itemView.findViewById(R.id.tvQuote);
  }

  public void bind(PostAdapter.PostCallback postCallback, AbstractElement element) {
    QuoteElement quoteElement = (QuoteElement) element;
    // Example: a 40 px quote dimension at scale 0.9 gives 36 px. The int cast drops any fraction
    // before setTextSize reads the value as raw pixels.
    int textSize =
            (int) (itemView.getContext().getResources().getDimensionPixelSize(R.dimen.post_quote_text_size) * postCallback.getScale());
    tvQuote.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    Spanned spanned = Html.fromHtml(quoteElement.getText());
    tvQuote.setText(Utils.trimHtmlParagraph(spanned));
  }
}
