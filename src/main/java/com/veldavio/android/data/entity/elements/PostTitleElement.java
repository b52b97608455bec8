/*
 * Carries a post's header as a POST_TITLE element: its title, publish time and view count. These
 * arrive as ready strings rather than parsed JSON, and the constructor takes them in the order
 * title, time, views.
 */
package com.veldavio.android.data.entity.elements;

public class PostTitleElement extends AbstractElement {

    private String date;
    private String postViews;
    private String title;

    public PostTitleElement(String postTitle, String publishTime,String postViews) {
        super(ElementType.POST_TITLE);
        this.title =postTitle;
        this.date = publishTime;
        this.postViews=postViews;
    }

    public String getTitle() {
        return title;
    }

    public String getPublishDate() {return date;}

    public String getPostViews(){
        return postViews;
    }
}
