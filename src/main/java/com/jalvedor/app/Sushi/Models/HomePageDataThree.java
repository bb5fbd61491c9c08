/*
 * Holds a home-page payload with two lists: banner entries of the inner NewsBanner type and
 * category entries of the inner Category type. Both element types are non-static inner classes, so
 * creating one directly in Java needs an existing HomePageDataThree instance, as in outer.new
 * Category(). Each class only stores and returns strings through getters and setters. Each
 * toString quotes its string fields, so an empty value shows as two quotes while an unset one
 * shows as null.
 */
package com.jalvedor.app.Sushi.Models;

import java.util.ArrayList;

/**
 * 首页数据 第三次请求
 */

public class HomePageDataThree {
    private ArrayList<NewsBanner> banner;
    private ArrayList<Category> category;

    public ArrayList<NewsBanner> getBanner() {
        return banner;
    }

    public ArrayList<Category> getCategory() {
        return category;
    }

    public void setBanner(ArrayList<NewsBanner> banner) {
        this.banner = banner;
    }

    public void setCategory(ArrayList<Category> category) {
        this.category = category;
    }

    @Override
    public String toString() {
        return "HomePageDataThree{" +
                "banner=" + banner +
                ", category=" + category +
                '}';
    }

    /**
     * One banner entry made of title, url and cover strings; none of them is checked or required.
     */
    public class NewsBanner {
        private String title;
        private String url;
        private String cover;

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "NewsBanner{" +
                    "title='" + title + '\'' +
                    ", url='" + url + '\'' +
                    ", cover='" + cover + '\'' +
                    '}';
        }
    }

    /**
     * Keeps cat_id, category and name side by side as strings; this class does not link them or
     * look any of them up.
     */
    public class Category {
        private String cat_id;
        private String category;
        private String name;

        public String getCat_id() {
            return cat_id;
        }

        public String getCategory() {
            return category;
        }

        public String getName() {
            return name;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "Category{" +
                    "cat_id='" + cat_id + '\'' +
                    ", category='" + category + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
