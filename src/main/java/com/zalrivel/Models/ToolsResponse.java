package com.zalrivel.Models;

/**
 * One tool as the web service sends it, in a sub-category's pages or in search results.
 */
public class ToolsResponse {
    public String id;
    public String tool_name;
    public String img;
    public String description;
    public String website;
    public String price;
    public String filters;
}
