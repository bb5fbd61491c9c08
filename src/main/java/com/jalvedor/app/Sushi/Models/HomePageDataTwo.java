/*
 * Holds a second home-page payload: a map list of CityV2Model and two groupings of
 * HomePageHouseEntity lists. HotEstate splits its entries into mansion, entire and house lists,
 * and BestEstate splits its entries into house and mansion lists. The same entity type serves
 * every list, so an item carries no marker of which list it came from. Both groupings are
 * non-static inner classes, so direct construction needs an enclosing HomePageDataTwo, and all
 * fields stay null until set.
 */
package com.jalvedor.app.Sushi.Models;

import java.util.ArrayList;

/**
 * 首页数据第二次请求
 */

public class HomePageDataTwo {
    private ArrayList<CityV2Model> map;
    private HotEstate hotEstate;
    private BestEstate bestEstate;

    public BestEstate getBestEstate() {
        return bestEstate;
    }

    public HotEstate getHotEstate() {
        return hotEstate;
    }

    public ArrayList<CityV2Model> getMap() {
        return map;
    }

    public void setBestEstate(BestEstate bestEstate) {
        this.bestEstate = bestEstate;
    }

    public void setHotEstate(HotEstate hotEstate) {
        this.hotEstate = hotEstate;
    }

    public void setMap(ArrayList<CityV2Model> map) {
        this.map = map;
    }

    @Override
    public String toString() {
        return "HomePageDataTwo{" +
                "map=" + map +
                ", hotEstate=" + hotEstate +
                ", bestEstate=" + bestEstate +
                '}';
    }

    /**
     * Three separate lists with no link between them; nothing here stops an entity from appearing
     * in more than one.
     */
    public class HotEstate {
        private ArrayList<HomePageHouseEntity> mansion;
        private ArrayList<HomePageHouseEntity> entire;
        private ArrayList<HomePageHouseEntity> house;

        public ArrayList<HomePageHouseEntity> getEntire() {
            return entire;
        }

        public ArrayList<HomePageHouseEntity> getHouse() {
            return house;
        }

        public ArrayList<HomePageHouseEntity> getMansion() {
            return mansion;
        }

        public void setEntire(ArrayList<HomePageHouseEntity> entire) {
            this.entire = entire;
        }

        public void setHouse(ArrayList<HomePageHouseEntity> house) {
            this.house = house;
        }

        public void setMansion(ArrayList<HomePageHouseEntity> mansion) {
            this.mansion = mansion;
        }

        @Override
        public String toString() {
            return "HotEstate{" +
                    "mansion=" + mansion +
                    ", entire=" + entire +
                    ", house=" + house +
                    '}';
        }
    }

    /**
     * Carries only house and mansion lists; unlike HotEstate it has no entire list.
     */
    public class BestEstate {
        private ArrayList<HomePageHouseEntity> house;
        private ArrayList<HomePageHouseEntity> mansion;

        public ArrayList<HomePageHouseEntity> getHouse() {
            return house;
        }

        public ArrayList<HomePageHouseEntity> getMansion() {
            return mansion;
        }

        public void setHouse(ArrayList<HomePageHouseEntity> house) {
            this.house = house;
        }

        public void setMansion(ArrayList<HomePageHouseEntity> mansion) {
            this.mansion = mansion;
        }

        /**
         * Lists mansion before house, the reverse of the field order above.
         */
        @Override
        public String toString() {
            return "BestEstate{" +
                    "mansion=" + mansion +
                    ", house=" + house +
                    '}';
        }
    }
}
