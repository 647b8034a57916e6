package com.zalrivel.Models;

/**
 * One sub-category of a category: its name, how many tools it has (as text), its image file and
 * the tag that asks for its tools.
 */
public class SubCategoryResponse {
    public String sub_cat;
    public String num;
    public String img;
    public String tag;
}
