/*
 * Wraps one NewsArticleScene. No constructor sets scenes, so it stays null until setScenes is
 * called, and toString then prints scenes=null.
 */
package com.jalvedor.app.Sushi.RequestEntity;

public class NewsArticleReq {
    private NewsArticleScene scenes;

    public NewsArticleScene getScenes() {
        return scenes;
    }

    public void setScenes(NewsArticleScene scenes) {
        this.scenes = scenes;
    }

    @Override
    public String toString() {
        return "NewsArticleReq{" +
                "scenes=" + scenes +
                '}';
    }
}
