package com.veldavio.android.models.db;

/**
 * A news category of the older screens: read from the server's /categories list (Gson, keys as
 * the field names) and from the content provider's categories table. Two categories are equal
 * when their ids are.
 */
public class Category {

    private Long id;
    private String name;
    private String slug;
    private Integer position;
    private Boolean active;
    private Boolean customCategory;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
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

    public Boolean getCustomCategory() {
        return customCategory;
    }

    public void setCustomCategory(Boolean customCategory) {
        this.customCategory = customCategory;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Category)) return false;
        return id != null ? id.equals(((Category) o).id) : ((Category) o).id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
