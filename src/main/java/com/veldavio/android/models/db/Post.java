/*
 * Mutable model of one post, holding ids, text fields, image urls, dates, view and comment counts,
 * content as a JSON array, a favorite flag and reaction data. PostConverter fills it setter by
 * setter from a server JSON object. It sets the reaction number and the reaction list first, then
 * stores the feed reaction derived from those two. A few getters reshape what is stored: favorite
 * becomes a boolean from 0 or 1, a missing comment count reads as 0, and a total vote count is
 * summed over the reaction list.
 */
package com.veldavio.android.models.db;

import com.veldavio.android.models.ReactionModel;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class Post {

    /**
     * Gson reads this from the img_small key, while PostConverter sets it by hand from its own
     * imgSmall key.
     */
    @SerializedName("img_small")
    private String imageSmall;
    /**
     * Stored as an int; PostConverter turns the JSON boolean into 1 or 0 before setting it.
     */
    @SerializedName("disableReactions")
    private int mDisableReactions;
    private Long id;
    private Integer views;
    private Integer reaction;
    private String userReaction;
    private String title;
    private String status;
    private String type;
    private String author;
    private String img;
    /**
     * Kept as an int so both setFavorite overloads can write it; getFavorite is true only when the
     * value is exactly 1.
     */
    private int favorite;
    private JSONArray content;
    private Date modifyDate;
    private Date publishDate;
    private String url;
    private String lang;
    private Long addedToBookmarkDate;
    private Category mCategory;
    /**
     * Boxed so an absent count stays null here; getCommentCount turns that null into 0.
     */
    private Long commentCount;


    @SerializedName("reactions")
    private List<ReactionModel> mServerReactions;

    /**
     * Derived value, set by PostConverter from the reaction number and the server reaction list
     * once both are filled.
     */
    private ReactionModel mFeedModel;

	private boolean isTrending;


    public Post() {
    }

    /**
     * Sets only the id; every other field keeps its default until a setter runs.
     */
    public Post(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public JSONArray getContent() {
        return content;
    }

    /**
     * Treats a missing array and an empty one alike, so callers need no separate null check.
     */
    public boolean isContentEmpty() {
        return content == null || content.length() == 0;
    }

    public void setContent(JSONArray content) {
        this.content = content;
    }

    public Date getModifiedDate() {
        return modifyDate;
    }

    public void setModifiedDate(Date modifyDate) {
        this.modifyDate = modifyDate;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getViews() {
        return views;
    }

    public void setViews(Integer views) {
        this.views = views;
    }

    public boolean getFavorite() {
        return favorite == 1;
    }

    /**
     * A null argument stores 0, so getFavorite returns false; any value other than 1 also reads as
     * false.
     */
    public void setFavorite(Integer favorite) {
        this.favorite = favorite != null ? favorite : 0;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String locale) {
        this.lang = locale;
    }

    public Integer getReaction() {
        return reaction;
    }

    public void setReaction(Integer reaction) {
        this.reaction = reaction;
    }

    public String getUserReaction() {
        return userReaction;
    }

    public void setUserReaction(String userReaction) {
        this.userReaction = userReaction;
    }

    public Long getAddedToBookmarkDate() {
        return addedToBookmarkDate;
    }

    public void setAddedToBookmarkDate(Long addedToBookmarkDate) {
        this.addedToBookmarkDate = addedToBookmarkDate;
    }

    /**
     * Maps the boolean to 1 or 0, the same encoding getFavorite reads.
     */
    public void setFavorite(boolean is_favorite) {
        this.favorite = is_favorite ? 1 : 0;
    }

    public Category getCategory() {
        return mCategory;
    }

    public void setCategory(Category category) {
        mCategory = category;
    }

    public void setServerReactions(List<ReactionModel> reactionModels) {
        mServerReactions = reactionModels;
    }

    public List<ReactionModel> getServerReactions() {
        return mServerReactions;
    }

    public ReactionModel getFeedModel() {
        return mFeedModel;
    }

    public void setFeedModel(ReactionModel reactionModel) {
        this.mFeedModel = reactionModel;
    }

    /**
     * Sums getValue over the server reactions and returns 0 when the list is null; for example
     * values 3, 5 and 0 give 8. The int sum wraps on overflow.
     */
    public int calculateTotalVotesCount() {
        int total = 0;
        if (mServerReactions != null) {
            for (ReactionModel model : mServerReactions) {
                total = total + model.getValue();
            }
        }
        return total;
    }

    public int getDisableReactions() {
        return mDisableReactions;
    }

    public void setDisableReactions(int disableReactions) {
        this.mDisableReactions = disableReactions;
    }


    public String getImageSmall() {
        return imageSmall;
    }


    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

	public boolean isTrending() {
		return isTrending;
	}

	public void setTrending(boolean trending) {
		isTrending = trending;
	}

    public Date getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(Date publishDate) {
        this.publishDate = publishDate;
    }

    /**
     * Unboxes with a null check, so a post whose count was never set reports 0 instead of
     * throwing.
     */
    public long getCommentCount() {
        return commentCount != null ? commentCount : 0;
    }

    public void setCommentCount(Long commentCount) {
        this.commentCount = commentCount;
    }
}
