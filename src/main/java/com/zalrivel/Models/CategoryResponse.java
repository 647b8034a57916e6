package com.zalrivel.Models;

/**
 * One card of the category grid: its number, its name and its icon's drawable id.
 */
public class CategoryResponse {
    private int id;
    private String cat;
    private int img;

    public CategoryResponse(int id, String cat, int img) {
        this.id = id;
        this.cat = cat;
        this.img = img;
    }

    public String getCat() {
        return cat;
    }

    public int getImg() {
        return img;
    }
}
