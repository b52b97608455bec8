/*
 * Category values cross screens as Parcelables. The Parcel constructor reads fields in exactly the
 * order writeToParcel writes them. The nullable position, active and customCategory go through
 * writeValue and readValue, so a null survives the round trip. Identity rests on id alone, so
 * hash-based collections treat two categories with the same id as one, even when their names or
 * positions differ.
 */
package com.veldavio.android.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A news category as the server sends it (Gson, keys as the field names) and as CategoryTable
 * stores it. Two categories are equal when their ids are.
 */
public class Category implements Parcelable {

    /**
     * id alone drives equals and hashCode, so changing it while the object sits in a HashSet or
     * serves as a HashMap key leaves it in the wrong bucket.
     */
    private int id;
    private String name;
    private String desc;
    private String link;
    private String parent;
    private String slug;
    private int count;
    /**
     * Null when the user never moved the category; such categories sort last.
     */
    private Integer position;
    private Boolean active;
    private Boolean customCategory;

    public Category() {
    }

    /**
     * Reads must match writeToParcel in order and in kind (readInt for writeInt, readValue for
     * writeValue). A field added to one method but not the other shifts every later field.
     */
    protected Category(Parcel in) {
        id = in.readInt();
        name = in.readString();
        desc = in.readString();
        link = in.readString();
        parent = in.readString();
        slug = in.readString();
        count = in.readInt();
        position = (Integer) in.readValue(Integer.class.getClassLoader());
        active = (Boolean) in.readValue(Boolean.class.getClassLoader());
        customCategory = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeString(link);
        dest.writeString(parent);
        dest.writeString(slug);
        dest.writeInt(count);
        // writeValue tags each value with its type, so a null position, active or customCategory
        // comes back as null rather than 0 or false.
        dest.writeValue(position);
        dest.writeValue(active);
        dest.writeValue(customCategory);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    /**
     * The same flag as getActive, for callers that use it as the "isActive" property; null reads
     * as false.
     */
    public boolean isActive() {
        return active != null && active;
    }

    /**
     * This overload sits beside setActive(Boolean). A call with a literal true or false picks this
     * primitive one; only a Boolean argument, including null, reaches the other.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public Boolean getCustomCategory() {
        return customCategory;
    }

    public void setCustomCategory(Boolean customCategory) {
        this.customCategory = customCategory;
    }

    @Override
    public boolean equals(Object o) {
        // Every field but id is ignored, so two categories with id 5 and different names are
        // equal. instanceof also lets a subclass instance match.
        return this == o || (o instanceof Category && id == ((Category) o).id);
    }

    @Override
    public int hashCode() {
        // Returning the id itself keeps the hash consistent with equals, which compares only ids.
        return id;
    }
}
