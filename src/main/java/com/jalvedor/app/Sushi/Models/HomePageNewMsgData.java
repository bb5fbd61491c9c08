/*
 * Holds one home-page news flash as a textTpl string plus a list of Attribute entries, each with a
 * key, a value and a color string. The code stores these side by side and does no processing of
 * textTpl with them; readers combine them as needed. Attribute is a non-static inner class, so
 * direct Java construction needs an enclosing HomePageNewMsgData.
 */
package com.jalvedor.app.Sushi.Models;

import java.util.ArrayList;

/**
 * 首页快讯
 */

public class HomePageNewMsgData {
    private String textTpl;
    /**
     * Null until set. Each entry keeps color as a plain string with no format check.
     */
    private ArrayList<Attribute> attribute;

    public ArrayList<Attribute> getAttribute() {
        return attribute;
    }

    public String getTextTpl() {
        return textTpl;
    }

    public void setAttribute(ArrayList<Attribute> attribute) {
        this.attribute = attribute;
    }

    public void setTextTpl(String textTpl) {
        this.textTpl = textTpl;
    }

    @Override
    public String toString() {
        return "HomePageNewMsgData{" +
                "textTpl='" + textTpl + '\'' +
                ", attribute=" + attribute +
                '}';
    }

    public class Attribute {
        private String key;
        private String value;
        private String color;

        public String getColor() {
            return color;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return "Attribute{" +
                    "key='" + key + '\'' +
                    ", value='" + value + '\'' +
                    ", color='" + color + '\'' +
                    '}';
        }
    }
}
