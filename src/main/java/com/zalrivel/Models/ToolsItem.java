/*
 * Holds one favourite tool's data: a numeric id and six text fields, all of them public. Each
 * field has a setter, but only the name, image, description and price have getters.
 */
package com.zalrivel.Models;

/**
 * A favourite tool as kept in the local database.
 */
public class ToolsItem {
    public int id;
    /**
     * These capitalised names match the "Tool_Name", "Website" and "Filters" extras that a
     * Favourite tab row sends to ContentViewActivity.
     */
    public String Tool_Name, Img, Description, Website, Price, Filters;

    public void setId(int id) {
        this.id = id;
    }

    public String getTool_Name() {
        return Tool_Name;
    }

    public void setTool_Name(String tool_Name) {
        Tool_Name = tool_Name;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setWebsite(String website) {
        Website = website;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public void setFilters(String filters) {
        Filters = filters;
    }
}
