package com.veldavio.android.ui.activities;

/**
 * Post reader opened from the feed.
 */
public class PostActivity extends CorePostActivity {
}
