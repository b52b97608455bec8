/*
 * Holds one post in the shape Gson reads from JSON, with the renamed keys set by @SerializedName,
 * together with local state such as bookmark, read, viewed and stored time. The content arrives as
 * a raw JsonArray, and contentElements holds its parsed element list, which the parcel constructor
 * rebuilds with ElementsFactory. Identity is the id alone, because equals and hashCode ignore
 * every other field. The post crosses Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must list the same fields in the same order and with the same types, because
 * a Parcel is read back by position.
 */
package com.veldavio.android.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.veldavio.android.data.entity.elements.AbstractElement;
import com.veldavio.android.data.parsing.ElementsFactory;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Post implements Parcelable, Cloneable {

    /**
     * The only field that equals and hashCode compare.
     */
    int id;
    String title;
    @SerializedName("url")
    @Nullable
    String publicUrl;
    @SerializedName("img")
    String imgUrl;
    @SerializedName("imgSmall")
    String imgSmallUrl;
    @SerializedName("views")
    Integer viewsCount;
    Boolean isTrending;
    /**
     * The raw reactions JSON, kept apart from reactionList; nothing in this class converts one
     * into the other.
     */
    @SerializedName("reactions")
    JsonArray reactionsJsonArray;
    Integer reaction;
    String userReaction;

    Boolean disableReactions;
    Boolean disableComments;
    Integer commentsCount;
    String author;

    String modifyDate;
    String publishDate;
    JsonArray content;
    /**
     * Not written to the parcel; the Parcel constructor parses it again from content.
     */
    List<AbstractElement> contentElements;
    int postType;

    long bookmarkedDate;
    /**
     * Starts as false, while isRead stays null until setRead is called. Both are boxed, so either
     * can also be set to null.
     */
    private Boolean isBookmarked = false;
    private Boolean isRead;
    private boolean isViewed;
    private long storedTime;
    /**
     * Public and never computed in this class; it is set with setPrettyDate and read with
     * getPrettyString.
     */
    public String prettyDate;

    /**
     * Not written to the parcel, so a post rebuilt from a Parcel has a null reactionList.
     */
    List<ReactionModel> reactionList;

    /**
     * Sets the server-side fields through their setters and resets bookmarkedDate to 0.
     * userReaction, reactionsJsonArray, reactionList, contentElements and postType keep their
     * defaults. contentElements is not parsed from content here.
     */
    public static Post newPostEntity(final int id,
                                     @android.support.annotation.Nullable final String title,
                                     @android.support.annotation.Nullable final String publicUrl,
                                     @android.support.annotation.Nullable final String imgUrl,
                                     @android.support.annotation.Nullable final String imgSmallUrl,
                                     @android.support.annotation.Nullable final Integer viewsCount,
                                     @android.support.annotation.Nullable final Boolean isTrending,
                                     @android.support.annotation.Nullable final Integer reaction,
                                     @android.support.annotation.Nullable final Boolean disableReactions,
                                     @android.support.annotation.Nullable final Boolean disableComments,
                                     @android.support.annotation.Nullable final Integer commentsCount,
                                     @android.support.annotation.Nullable final String author,
                                     @android.support.annotation.Nullable final String modifyDate,
                                     @android.support.annotation.Nullable final String publishDate,
                                     @android.support.annotation.Nullable final JsonArray content) {

        final Post post = new Post();
        post.setId(id);
        post.setTitle(title);
        post.setPublicUrl(publicUrl);
        post.setImgUrl(imgUrl);
        post.setImgSmallUrl(imgSmallUrl);
        post.setViewsCount(viewsCount);
        post.setTrending(isTrending);
        post.setReaction(reaction);
        post.setDisableReactions(disableReactions);
        post.setDisableComments(disableComments);
        post.setCommentsCount(commentsCount);
        post.setAuthor(author);
        post.setModifyDate(modifyDate);
        post.setPublishDate(publishDate);
        post.setContent(content);
        post.setBookmarkedDate(0);
        return post;
    }

    /**
     * Every field except id keeps its default. Because equality compares ids only, the result
     * equals any Post with the same id.
     */
    public static Post newPostEntity(final int id) {
        final Post post = new Post();
        post.setId(id);
        return post;
    }


    public List<AbstractElement> getContentElements() {
        return contentElements;
    }

    public void setContentElements(@android.support.annotation.Nullable List<AbstractElement> contentElements) {
        this.contentElements = contentElements;
    }


    public Boolean getRead() {
        return isRead;
    }

    public void setRead(Boolean read) {
        isRead = read;
    }

    /**
     * True for a null array and for an empty one. Example: content "[]" has size 0, so the method
     * returns true, and one element gives false.
     */
    public boolean isContentEmpty() {
        return content == null || content.size() == 0;
    }

    public long getStoredTime() {
        return storedTime;
    }

    public void setStoredTime(long storedTime) {
        this.storedTime = storedTime;
    }

    public Post() {
    }

    public Boolean getBookmarked() {
        return isBookmarked;
    }

    public void setBookmarked(Boolean bookmarked) {
        isBookmarked = bookmarked;
    }

    public long getBookmarkedDate() {
        return bookmarkedDate;
    }

    public void setBookmarkedDate(long bookmarkedDate) {
        this.bookmarkedDate = bookmarkedDate;
    }

    public int getId() {
        return id;
    }

    public void setId(final int id) {
        this.id = id;
    }

    @android.support.annotation.Nullable
    public String getTitle() {
        return title;
    }

    public void setTitle(@android.support.annotation.Nullable final String title) {
        this.title = title;
    }

    @android.support.annotation.Nullable
    public String getPublicUrl() {
        return publicUrl;
    }

    public void setPublicUrl(@android.support.annotation.Nullable final String publicUrl) {
        this.publicUrl = publicUrl;
    }

    @android.support.annotation.Nullable
    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(@android.support.annotation.Nullable final String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @android.support.annotation.Nullable
    public String getImgSmallUrl() {
        return imgSmallUrl;
    }

    public void setImgSmallUrl(@android.support.annotation.Nullable final String imgSmallUrl) {
        this.imgSmallUrl = imgSmallUrl;
    }

    @android.support.annotation.Nullable
    public Integer getViewsCount() {
        return viewsCount;
    }

    public void setViewsCount(@android.support.annotation.Nullable final Integer viewsCount) {
        this.viewsCount = viewsCount;
    }

    @android.support.annotation.Nullable
    public Boolean getTrending() {
        return isTrending;
    }

    public void setTrending(@android.support.annotation.Nullable final Boolean trending) {
        isTrending = trending;
    }

    @android.support.annotation.Nullable
    public JsonArray getReactionsJsonArray() {
        return reactionsJsonArray;
    }

    public void setReactionsJsonArray(final @android.support.annotation.Nullable JsonArray reactions) {
        this.reactionsJsonArray = reactions;
    }

    public List<ReactionModel> getReactionList() {
        return reactionList;
    }

    public void setReactionList(List<ReactionModel> reactionList) {
        this.reactionList = reactionList;
    }

    @Nullable
    public Integer getReaction() {
        return reaction;
    }

    public void setReaction(@Nullable Integer reaction) {
        this.reaction = reaction;
    }

    @android.support.annotation.Nullable
    public String getUserReaction() {
        return userReaction;
    }

    public void setUserReaction(final String userReaction) {
        this.userReaction = userReaction;
    }

    @android.support.annotation.Nullable
    public Boolean getDisableReactions() {
        return disableReactions;
    }

    public void setDisableReactions(@android.support.annotation.Nullable final Boolean disableReactions) {
        this.disableReactions = disableReactions;
    }

    @android.support.annotation.Nullable
    public Boolean getDisableComments() {
        return disableComments;
    }

    public void setDisableComments(@android.support.annotation.Nullable final Boolean disableComments) {
        this.disableComments = disableComments;
    }

    @android.support.annotation.Nullable
    public Integer getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(@android.support.annotation.Nullable final Integer commentsCount) {
        this.commentsCount = commentsCount;
    }

    @android.support.annotation.Nullable
    public String getAuthor() {
        return author;
    }

    public void setAuthor(@android.support.annotation.Nullable final String author) {
        this.author = author;
    }

    @android.support.annotation.Nullable
    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(@android.support.annotation.Nullable final String modifyDate) {
        this.modifyDate = modifyDate;
    }

    @android.support.annotation.Nullable
    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(@android.support.annotation.Nullable final String publishDate) {
        this.publishDate = publishDate;
    }

    @android.support.annotation.Nullable
    public JsonArray getContent() {
        return content;
    }

    public void setContent(@android.support.annotation.Nullable final JsonArray content) {
        this.content = content;
    }

    public boolean isViewed() {
        return isViewed;
    }

    public void setViewed(boolean viewed) {
        isViewed = viewed;
    }

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    /**
     * getClass() must match exactly, so an instance of a Post subclass is never equal to a plain
     * Post with the same id.
     */
    @Override
    public boolean equals(final Object other) {

        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        final Post post = (Post) other;

        if (id != post.id) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // writeValue records the type as well as the value, so the boxed fields come back as null
        // when they were null. writeString also accepts null.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(publicUrl);
        dest.writeString(imgUrl);
        dest.writeString(imgSmallUrl);
        dest.writeValue(viewsCount);
        dest.writeValue(isTrending);
        dest.writeValue(reaction);
        dest.writeString(userReaction);
        dest.writeValue(disableReactions);
        dest.writeValue(disableComments);
        dest.writeValue(commentsCount);
        dest.writeString(author);
        dest.writeString(modifyDate);
        dest.writeString(publishDate);
        // content and reactionsJsonArray travel as JSON text, and toString is called on both. A
        // null array is written as an empty one.
        dest.writeString(content == null ? "[]" : content.toString());
        dest.writeInt(postType);
        dest.writeLong(bookmarkedDate);
        dest.writeValue(isBookmarked);
        dest.writeValue(isRead);
        // The primitive flag travels as one byte, 1 for true and 0 for false, and the constructor
        // reads any non-zero byte as true.
        dest.writeByte((byte) (isViewed ? 1 : 0));
        dest.writeLong(storedTime);
        dest.writeString(prettyDate);
        dest.writeString(reactionsJsonArray == null ? "[]" : reactionsJsonArray.toString());
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Inserting, removing or
     * reordering a field on one side only shifts every value after it.
     */
    protected Post(final Parcel in) {
        id = in.readInt();
        title = in.readString();
        publicUrl = in.readString();
        imgUrl = in.readString();
        imgSmallUrl = in.readString();
        viewsCount = (Integer) in.readValue(Integer.class.getClassLoader());
        isTrending = (Boolean) in.readValue(Boolean.class.getClassLoader());
        reaction = (Integer) in.readValue(Integer.class.getClassLoader());
        userReaction = in.readString();
        disableReactions = (Boolean) in.readValue(Boolean.class.getClassLoader());
        disableComments = (Boolean) in.readValue(Boolean.class.getClassLoader());
        commentsCount = (Integer) in.readValue(Integer.class.getClassLoader());
        author = in.readString();
        modifyDate = in.readString();
        publishDate = in.readString();
        // A null content was written as "[]", so after a round trip content is an empty array
        // rather than null, and isContentEmpty still returns true.
        content = new JsonParser().parse(in.readString()).getAsJsonArray();
        final ElementsFactory elementsFactory = new ElementsFactory();
        // The element list is rebuilt from the content that was just read, since contentElements
        // itself was never written.
        contentElements = elementsFactory.parse(content);
        postType = in.readInt();
        bookmarkedDate = in.readLong();
        isBookmarked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isRead = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isViewed = in.readByte() != 0;
        storedTime = in.readLong();
        prettyDate = in.readString();
        // The last value written, so it must be read last. A null array comes back as an empty
        // JsonArray.
        reactionsJsonArray = new JsonParser().parse(in.readString()).getAsJsonArray();
    }

    /**
     * Android finds this public static CREATOR field to rebuild a Post from a Parcel or to
     * allocate a typed array of them.
     */
    public static final Creator<Post> CREATOR = new Creator<Post>() {
        @Override
        public Post createFromParcel(Parcel in) {
            return new Post(in);
        }

        @Override
        public Post[] newArray(int size) {
            return new Post[size];
        }
    };

    /**
     * Returns prettyDate exactly as setPrettyDate stored it, or null if it was never set.
     */
    public String getPrettyString() {
        return prettyDate;
    }

    public void setPrettyDate(String prettyDate) {
        this.prettyDate = prettyDate;
    }

    /**
     * Adds up getValue over reactionList. A null list gives 0 and an empty list also gives 0.
     * Example: values 3, 5 and 2 give 10. A post rebuilt from a Parcel has no reactionList, so it
     * returns 0.
     */
    public int calculateTotalVotesCount() {
        if (reactionList == null)
            return 0;
        int summ = 0;
        for (ReactionModel r : reactionList) {
            summ += r.getValue();
        }
        return summ;
    }
}
