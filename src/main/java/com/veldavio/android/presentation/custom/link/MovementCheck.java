/*
 * Turns taps on links in a TextView into app navigation. On touch down or up it maps the touch
 * point to a character offset and looks for a ClickableSpan there. On down it highlights that
 * span, and on up it sends the link to the callback. Links whose URL carries a numeric post id in
 * the news.example path go to openLinkPost, and other links go to openLink. Touches that miss a
 * link clear the selection and fall through to LinkMovementMethod.
 */
package com.veldavio.android.presentation.custom.link;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.veldavio.android.presentation.view.adapter.PostAdapter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Используется как {@link android.text.method.MovementMethod} для распознания ссылок.
 * Ссылки на посты открываются через {@link PostAdapter.PostCallback#openLinkPost(int)},
 * остальные через {@link PostAdapter.PostCallback#openLink(String)}.
 */

public class MovementCheck extends LinkMovementMethod {
    /**
     * Receives every link tap; it is set once in the constructor and called without a null check.
     */
    private PostAdapter.PostCallback postCallback;

    public MovementCheck(PostAdapter.PostCallback postCallback) {
        this.postCallback = postCallback;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Touch coordinates are relative to the view, but the Layout measures text inside the
            // padding and in scrolled content, so padding is subtracted and scroll added; without
            // this, taps on padded or scrolled text would resolve to the wrong character.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            // The Layout returns the character nearest to x on that line, and getSpans over the
            // empty range at that offset returns the spans covering it.
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // When spans overlap, only the first one found is used.
                    String url = ((URLSpan) link[0]).getURL();
                    widget.getContext();
                    // Example: a URL containing news.example/4512-some-title matches and captures
                    // 4512. A URL without digits followed by a dash at that point goes straight to
                    // openLink.
                    if(url!=null && url.matches(".*news\\.example\\/(\\d+)-.*")) {
                        Pattern pattern = Pattern.compile(".*news\\.example\\/(\\d+)-.*");
                        Matcher matcher = pattern.matcher(url);
                        int postId = -1;
                        if(matcher.matches()){
                            try {
                                // A digit run too long for an int makes valueOf throw; that is
                                // caught, postId stays -1, and the URL goes to openLink instead.
                                // Captured digits are never negative, so -1 cannot be a real id.
                                postId = Integer.valueOf(matcher.group(1));
                            }
                            catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                        if(postId != -1) {
                            // The post is opened directly here, only for this tap.
                            postCallback.openLinkPost(postId);
                        }else {
                            postCallback.openLink(url);
                        }
                    }else {
                        postCallback.openLink(url);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    // Selecting the span on touch down keeps the link highlighted while the finger
                    // is down.
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }
                // Both events are consumed on a link so the base class does not handle them a
                // second time.
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }

        // Move and cancel events, and touches outside any link, get the default LinkMovementMethod
        // handling.
        return super.onTouchEvent(widget, buffer, event);
    }
}
