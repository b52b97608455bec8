/*
 * Renders one text element of a post into a TextView. bind sizes the text by the shared scale and
 * parses the element's HTML with a tag handler for list items. setProperties then applies the
 * element's own tag: a bold or italic typeface for strong, b and em, or for the other listed tags
 * the parsed text wrapped in that tag and parsed again. If the raw text contains "href", the raw
 * HTML is reparsed and shown instead. A link-aware movement method is installed last.
 */
package com.veldavio.android.presentation.view_holders;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.data.entity.elements.AbstractElement;
import com.veldavio.android.data.entity.elements.TextElement;
import com.veldavio.android.presentation.custom.link.MovementCheck;
import com.veldavio.android.presentation.util.Utils;
import com.veldavio.android.presentation.view.adapter.PostAdapter;

import timber.log.Timber;

public class PostTextViewHolder extends RecyclerView.ViewHolder {

  private TextElement element;
  private TextView tvContent;

  public PostTextViewHolder(View itemView) {
    super(itemView);
    tvContent = (TextView) itemView.findViewById(R.id.tv_content);
  }

  public void bind(PostAdapter.PostCallback postCallback, AbstractElement element) {
    this.element = (TextElement) element;
    int textSize =
            (int) (itemView.getContext().getResources().getDimensionPixelSize(R.dimen.post_text_size) * postCallback.getScale());
    tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    // A recycled holder may still carry bold or italic from an earlier element, so the typeface is
    // reset before the tag is applied.
    tvContent.setTypeface(null, Typeface.NORMAL);
    Spanned initialContent =
            Html.fromHtml(this.element.getText(), null, (opening, tag, output, xmlReader) -> {
              Timber.d("Opening + " + opening + ", tag: " + tag);
              if (tag.equalsIgnoreCase("li")) {
                if (opening) {
                  output.append(Html.fromHtml("&#149; "));
                }
              }
            });
    setProperties(tvContent, initialContent, postCallback);
  }

  private void setProperties(TextView tvContent, Spanned initialContent,
                             PostAdapter.PostCallback postCallback) {
    // A tag outside these cases leaves the typeface normal and the parsed content unchanged.
    switch (element.getTag()) {
      case "strong":
      case "b":
        tvContent.setTypeface(null, Typeface.BOLD);
        break;
      case "u":
        // Concatenating a Spanned into a String keeps only its plain text, so earlier styling is
        // lost. Example: tag "u" with parsed text "Hi" builds "<u>Hi</u>", which is parsed again
        // into an underlined span.
        initialContent = insertTextIntoHtmlTag("u", initialContent);
        break;
      case "i":
        initialContent = insertTextIntoHtmlTag("i", initialContent);
        break;
      case "h2":
        initialContent = insertTextIntoHtmlTag("h2", initialContent);
        break;
      case "h3":
        initialContent = insertTextIntoHtmlTag("h3", initialContent);
        break;
      case "h4":
        initialContent = insertTextIntoHtmlTag("h4", initialContent);
        break;
      case "h5":
        initialContent = insertTextIntoHtmlTag("h5", initialContent);
        break;
      case "h6":
        initialContent = insertTextIntoHtmlTag("h6", initialContent);
        break;
      case "em":
        tvContent.setTypeface(null, Typeface.ITALIC);
        break;
      case "span":
        initialContent = insertTextIntoHtmlTag("span", initialContent);
        break;
      case "sup":
        initialContent = insertTextIntoHtmlTag("sup", initialContent);
        break;
      case "sub":
        initialContent = insertTextIntoHtmlTag("sub", initialContent);
        break;
      case "div":
        initialContent = insertTextIntoHtmlTag("div", initialContent);
        break;
      case "a":
        initialContent = insertHrefIntoHtmlTag("a", initialContent);
        break;
    }
    // The check is on the raw text, so any element containing "href" anywhere shows its own HTML
    // reparsed. That output drops the switch's wrapping and the tag handler's list prefixes.
    tvContent.setText(Utils.trimHtmlParagraph(element.getText().contains("href") ? Html.fromHtml(element.getText()) : initialContent));
    tvContent.setMovementMethod(new MovementCheck(postCallback));
  }

  private Spanned insertTextIntoHtmlTag(String tag, CharSequence text) {
    return Html.fromHtml("<" + tag + ">" + text + "</" + tag + ">");
  }

  private Spanned insertHrefIntoHtmlTag(String tag, CharSequence text) {
    // Example: with href u and text T, the string <a href="u" >T</a> is parsed into a link span
    // over T.
    return Html.fromHtml("<" + tag + " href=\"" + element.getmHref() + "\" >" + text + "</" + tag + ">");
  }
}
