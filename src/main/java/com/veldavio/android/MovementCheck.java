/*
 * Link handling for TextView text: one shared LinkMovementMethod subclass maps each touch to a
 * character offset and looks for a clickable span there. On press it selects the span's text. On
 * release it reads the span's URL and either prepares to open a post screen inside the app, when
 * the URL carries a numeric post id in the expected site path, or hands the URL to the browser
 * helper. Touches that miss every span clear the selection and fall through to the standard link
 * behaviour.
 */
package com.veldavio.android;

import android.content.Context;
import android.content.Intent;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.veldavio.android.ui.activities.LinkedPostActivity;
import com.veldavio.android.utils.Utils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MovementCheck extends LinkMovementMethod {
    /**
     * Created lazily by getInstance and reused for every TextView that asks for it.
     */
    private static LinkMovementMethod sInstance;

    private MovementCheck() {
    }

    public static MovementMethod getInstance() {
        if (sInstance == null) sInstance = new MovementCheck();

        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {

            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates into layout coordinates by removing padding and adding
            // scroll, so a tap at x=120 with 20 px left padding and scrollX 40 lands at layout x
            // 140.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A zero-width query returns the spans covering the touched offset; only the first one
            // is used below.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // The span is cast to URLSpan to read its target URL.
                    String url = ((URLSpan) link[0]).getURL();
                    final Context context = widget.getContext();
                    // Links to site posts are opened inside the app, others in the browser
                    if (url != null && url.matches(".*news-site\\.example\\/(\\d+)-.*")) {
                        Matcher matcher = Pattern.compile(".*news-site\\.example\\/(\\d+)-.*").matcher(url);
                        // -1 marks no usable id; a digit run too long for a long throws inside
                        // valueOf and leaves -1, which sends the link to the browser.
                        Long finalPostId = -1L;
                        if (matcher.matches()) {
                            try {
                                // Group 1 is the digit run right after the slash and before the
                                // hyphen, so a path starting 4821-title gives 4821.
                                finalPostId = Long.valueOf(matcher.group(1));
                            } catch (Exception ignored) {
                            }
                        }
                        if (finalPostId != -1) {
                            final Intent resultIntent = LinkedPostActivity.getLaunchIntent(widget.getContext(), LinkedPostActivity.class, finalPostId, url, -1L);
                            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // An action string carrying the id makes each post's intent differ
                            // from the others.
                            resultIntent.setAction("post " + finalPostId);
                            final Long finalPostId1 = finalPostId;
                            // The post screen is not opened here: a click listener is installed on
                            // the widget, and it runs the launch and the analytics event on the
                            // next click dispatch. It removes itself first, so it fires once.
                            widget.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    v.setOnClickListener(null);
                                    context.startActivity(resultIntent);
                                    HashMap<String, String> params = new HashMap<String, String>();
                                    params.put("post_id", String.valueOf(finalPostId1));
                                    AppHelper.getInstance().sendUserAction(context, "SpecificPostScreen", AppHelper.EventsCategory.NEWS_BODY, "open link" + "__" + "in app news", null, params);
                                }
                            });
                        } else {
                            Utils.showLinkInBrowser(context, url);
                        }
                    } else {
                        Utils.showLinkInBrowser(context, url);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    // Highlights the whole span while the finger is down.
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }
                // Consumes the event so the default movement method does not also handle link
                // touches.
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        // Other actions such as MOVE and CANCEL, and touches that miss every link, use the
        // standard handling.
        return super.onTouchEvent(widget, buffer, event);
    }
}
