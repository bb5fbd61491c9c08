/*
 * Holds three int values named normal, carousel and hot. Each starts at 1, so a new instance
 * carries 1 for all three until a setter changes one. toString lists them in declaration order.
 */
package com.jalvedor.app.Sushi.RequestEntity;

public class NewsArticleScene {
    private int normal = 1;
    private int carousel = 1;
    private int hot = 1;

    public int getCarousel() {
        return carousel;
    }

    public int getHot() {
        return hot;
    }

    public int getNormal() {
        return normal;
    }

    public void setCarousel(int carousel) {
        this.carousel = carousel;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public void setNormal(int normal) {
        this.normal = normal;
    }

    @Override
    public String toString() {
        return "NewsArticleScene{" +
                "normal=" + normal +
                ", carousel=" + carousel +
                ", hot=" + hot +
                '}';
    }
}
