/*
 * Holds an integer key paired with a text label. It can be built empty and filled through the
 * setters, or built in one step by the two-argument constructor.
 */
package com.jalvedor.app.Sushi.RequestEntity;

public class NationData {
        private int key;
        private String label;

        public NationData() {

        }

        public int getKey() {
            return key;
        }

        public String getLabel() {
            return label;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public NationData(int key, String label) {
            this.key = key;
            this.label = label;
        }
    }
