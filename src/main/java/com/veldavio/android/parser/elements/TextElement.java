/*
 * Renders one text-level node as a styled TextView. The constructor keeps the node's content, an
 * optional link target from its attributes, and its tag. On the UI thread, handleOnUIThread cleans
 * the content and parses it as HTML. If any text remains, it builds a TextView with margins, size
 * and link handling, and setProperties applies tag-specific formatting, either by typeface or by
 * wrapping and reparsing the text. isText lists the tags this element accepts.
 */
package com.veldavio.android.parser.elements;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavio.android.MovementCheck;
import com.veldavio.android.PreferencesManager;
import com.veldavio.android.R;
import com.veldavio.android.parser.AbstractElement;
import com.veldavio.android.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.XMLReader;

public class TextElement extends AbstractElement {
    private static final String TAG = "TextElement";

    private static final String U = "u";

    /**
     * setProperties tests for this substring: any content containing it is reparsed whole, and the
     * tag-specific wrapping is dropped.
     */
    private static final String HREF = "href";

    private static final String PARAGRAPH = "p";
    private static final String B = "b";
    private static final String I = "i";
    private static final String EM = "em";
    private static final String STRONG = "strong";
    private static final String H2 = "h2";
    private static final String H3 = "h3";
    private static final String H4 = "h4";
    private static final String H5 = "h5";
    private static final String BLOCKQUOTE = "blockquote";
    private static final String SPAN = "span";
    private static final String DIV = "div";
    private static final String SUB = "sub";
    private static final String SUP = "sup";

    private static final String REFERENCE = "a";

    /**
     * Raw content; handleOnUIThread overwrites it with its cleaned form.
     */
    private String mText;
    /**
     * Link target, read only from an attributes object; setProperties uses it only for tag "a".
     */
    private String mHref;

    public TextElement(JSONObject text) throws JSONException {
        super(ElementType.TEXT);

        if (text.has("content")) {
            mText = text.getString("content");
        }
        if (text.has("attributes")) {
            // Attributes are read only when the value is a JSON object; a string or array is
            // ignored without error.
            JSONObject attr = text.get("attributes") instanceof JSONObject ? text.getJSONObject("attributes") : null;
            if (attr != null) {
                if (attr.has("href")) {
                    mHref = attr.getString("href");
                }
            }
        }
        setTag(text.getString("tagName"));
    }

    public String getText() {
        return mText;
    }

    @Override
    public void userVisibilityHint(boolean userVisibleHint) {
    }

    @Override
    public void handleOnUIThread(Activity activity, ViewGroup parent) {
        Context context = parent.getContext();
        // The cleaned text is written back to mText, so setProperties sees the cleaned version.
        mText = Utils.cleanText(mText);
        // The tag handler runs for tags the parser does not handle itself. Here it only appends
        // the parsed entity before each opening li, marking list items.
        Spanned spanned = Html.fromHtml(mText, null, new Html.TagHandler() {
            @Override
            public void handleTag(final boolean opening, final String tag, Editable output, final XMLReader xmlReader) {
                Utils.debugLog(TAG, "Opening + " + opening + ", tag: " + tag);
                if (tag.equalsIgnoreCase("li") && opening) {
                    output.append(Html.fromHtml("&#149; "));
                }
            }

        });

        // Content that parses to nothing adds no view.
        if (!TextUtils.isEmpty(spanned)) {
            PreferencesManager preferences = PreferencesManager.getInstance();
            int textSize = (int) (context.getResources().getDimensionPixelSize(R.dimen.post_text_size) * preferences.getTextSizeProperty(context).getScale());
            int mTextPadding = context.getResources().getDimensionPixelSize(R.dimen.post_text_padding);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // There is no top margin; spacing between consecutive text blocks comes from the
            // bottom margin alone.
            params.leftMargin = mTextPadding;
            params.rightMargin = mTextPadding;
            params.bottomMargin = mTextPadding;

            TextView textView = new TextView(context);
            textView.setLayoutParams(params);

            setProperties(textView, spanned);


            // Registered as the movement method along with link colour and clickable links, so
            // taps on link spans are routed through it.
            textView.setMovementMethod(MovementCheck.getInstance());
            textView.setLinkTextColor(context.getResources().getColor(R.color.link_color));
            textView.setLinksClickable(true);
            textView.setTextColor(context.getResources().getColor(R.color.text_color));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setLineSpacing(Utils.convertDpToPx(context, 4), 1.0f);

            parent.addView(textView);
        }
    }

    /**
     * Sets properties of each text formatted string
     */
    private void setProperties(TextView textView, Spanned spanned) {
        // Tags without a case, such as p and blockquote, keep the first parse unchanged. For h3
        // with content "Title", the first parse gives "Title", which is wrapped as
        // "<h3>Title</h3>" and parsed again.
        switch (getTag()) {
            case B:
            case STRONG:
                textView.setTypeface(null, Typeface.BOLD);
                break;
            case I:
                // The wrap helpers append the spanned through StringBuilder, so only its
                // characters are kept. Spans from the first parse are not carried into the second.
                spanned = insertTextIntoHtmlTag(I, spanned);
                break;
            case U:
                spanned = insertTextIntoHtmlTag(U, spanned);
                break;
            case EM:
                textView.setTypeface(null, Typeface.ITALIC);
                break;
            case SPAN:
                spanned = insertTextIntoHtmlTag(SPAN, spanned);
                break;
            case SUP:
                spanned = insertTextIntoHtmlTag(SUP, spanned);
                break;
            case SUB:
                spanned = insertTextIntoHtmlTag(SUB, spanned);
                break;
            case H2:
                spanned = insertTextIntoHtmlTag(H2, spanned);
                break;
            case H3:
                spanned = insertTextIntoHtmlTag(H3, spanned);
                break;
            case H4:
                spanned = insertTextIntoHtmlTag(H4, spanned);
                break;
            case H5:
                spanned = insertTextIntoHtmlTag(H5, spanned);
                break;
            case DIV:
                spanned = insertTextIntoHtmlTag(DIV, spanned);
                break;
            case REFERENCE:
                spanned = insertHrefIntoHtmlTag(REFERENCE, spanned);
                break;
        }
        // When mText contains "href" anywhere, the switch's reparse is discarded and mText is
        // parsed directly. Typeface changes made above still apply.
        textView.setText(Utils.trimHtmlParagraph(mText.contains(HREF) ? Html.fromHtml(mText) : spanned));
    }

    /**
     * wraps the text in the given html tag and parses it
     */
    private Spanned insertTextIntoHtmlTag(String tag, CharSequence text) {
        return Html.fromHtml(new StringBuilder().append("<").append(tag).append(">").
                append(text).append("</").append(tag).append(">").toString());
    }

    /**
     * wraps the text in a link tag pointing to the element's href and parses it
     */
    private Spanned insertHrefIntoHtmlTag(String tag, CharSequence text) {
        return Html.fromHtml(new StringBuilder().append("<").append(tag).append(" href=\"").append(mHref).append("\" >").
                append(text).append("</").append(tag).append(">").toString());
    }

    /**
     * Returns true for 16 exact lowercase tag names; li, h1 and h6 are not among them, and null
     * gives false.
     */
    public static boolean isText(final String tagName) {
        return PARAGRAPH.equals(tagName) ||
                BLOCKQUOTE.equals(tagName) ||
                STRONG.equals(tagName) ||
                H2.equals(tagName) ||
                H3.equals(tagName) ||
                H4.equals(tagName) ||
                H5.equals(tagName) ||
                EM.equals(tagName) ||
                B.equals(tagName) ||
                SPAN.equals(tagName) ||
                SUP.equals(tagName) ||
                DIV.equals(tagName) ||
                REFERENCE.equals(tagName) ||
                SUB.equals(tagName) ||
                U.equals(tagName) ||
                I.equals(tagName);
    }
}
