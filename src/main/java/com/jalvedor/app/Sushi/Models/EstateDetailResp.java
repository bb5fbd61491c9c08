/*
 * Holds the full detail record of one property listing as private fields, each with a plain getter
 * and setter and no other logic. Most values, including floors, areas, fees, counts and ages, are
 * kept as strings, so any parsing into numbers is left to whoever reads them. Only the collect,
 * limited-time and `slod` flags are booleans, and only `room_price` is a double. Nested objects
 * (broker, sale and rental prices, video) and lists (images, facilities, extra expenses, photos,
 * tags) are stored and returned by reference. The broker field is shared by two pairs of
 * accessors.
 */
package com.jalvedor.app.Sushi.Models;

import java.util.ArrayList;

/**
 * Has no explicit constructor, so it has only the implicit no-argument one. Object and list fields
 * start null, booleans start false and `room_price` starts at 0.0 until a setter or reflective
 * filler assigns them.
 */
public class EstateDetailResp {

    private String address; //所在地区
    /**
     * This field backs both `getAgent_sns`/`setAgent_sns` and `getBrokerData`/`setBrokerData`. A
     * broker stored through either setter is returned by both getters, and the later setter call
     * wins.
     */
    private BrokerData agent_sns; //经纪人
    private String available_from; //人住时间
    private String balcony_area; //阳台面积
    private String building_cover; //建筑密度
    private String building_license; //建设工程规划许可证
    private String building_volume; //建筑容积率
    private String business_area;
    private String current_status; //目前房屋状况
    private String description; //房屋详情
    private String detail_url; //分享链接
    private String direction; //朝向
    private String display_status; //显示状态
    private String era;
    private String floor_at; //楼层
    private String floor_total; //总楼层
    private String house_age;  //房屋年龄
    private String id; //房屋id
    /**
     * These images are structured `TypeValueItemData` entries, while `photo` below holds bare
     * strings. The two lists are independent fields, and nothing here keeps them in step.
     */
    private ArrayList<TypeValueItemData> image_list; //图片
    private ArrayList<KeyLabelItemData> infra_private; //私有设施
    private ArrayList<KeyLabelItemData> infra_public; //公用设施
    /**
     * This is a primitive boolean, so a record that never sets it reads as false, the same as an
     * explicit false.
     */
    private boolean is_collect; //是否被收藏
    /**
     * This is a string, unlike the boolean `is_hot_under` next to it. Callers must test its text
     * rather than treat it as a flag.
     */
    private String is_hot_top; //是否热销
    private boolean is_hot_under; //是否限时
    private String land_area;
    private String land_right;
    private String layout; //户型坐式
    private String manage_fee; //管理费
    private String management_type; // 当前管理形式
    private String manager_type; // 管理类型
    private String multi_span; // 是否多层建筑
    private String next_update; // 下次更新时间
    private String optimal_use; // 最有效用途
    private ArrayList<TypeAmountItemData> other_expenses; // 其他费用
    private String parking_fee; // 车位费用
    private String parking_lot; // 车位数量
    private ArrayList<String> photo; //图片地址
    /**
     * The sale price and `rental_price` share the `EstatePrice` type, each holding a yen and a
     * yuan string. Either may be null when the listing lacks that kind of price.
     */
    private EstatePrice price; // 价格
    private String release_time; // 发布时间
    private EstatePrice rental_price; // 租用价格
    private String repair_fund; //修缮基金
    private String repairs; // 维修
    private String roads_area; // 路
    private String room_count; // 房间数目
    /**
     * This is a primitive double, so an unset value reads as 0.0 and cannot be told apart from a
     * real zero price.
     */
    private double room_price; //房租价钱
    private String shock_resistance; // 抗震
    /**
     * This is a primitive boolean named `slod`, and it defaults to false when never set. It is
     * read through `isSlod` and written through `setSlod`.
     */
    private boolean slod; // 已售
    private String structure; // 结构
    private ArrayList<String> tags; //标签 文字
    private String terrain; // 地形
    private String title; //房产标题
    private String traffic; // 交通
    private String transaction_form; //交易形式
    private String type; //房产类型
    /**
     * This per-square-metre figure is stored as text, so any arithmetic on it needs parsing first.
     */
    private String unit_price_m2; // 每平方米价格
    private String urban_planning; // 城市规划
    private String usable_area; // 使用面积
    private EstateVideo video; // 视频
    private String zoning;

    public String getAddress() {
        return address;
    }

    /**
     * Returns the same object as `getBrokerData`, because both read `agent_sns`.
     */
    public BrokerData getAgent_sns() {
        return agent_sns;
    }

    public String getAvailable_from() {
        return available_from;
    }

    public String getBalcony_area() {
        return balcony_area;
    }

    /**
     * Second getter over `agent_sns`; it returns the same reference as `getAgent_sns`.
     */
    public BrokerData getBrokerData() {
        return agent_sns;
    }

    public String getBuilding_cover() {
        return building_cover;
    }

    public String getBuilding_license() {
        return building_license;
    }

    public String getBuilding_volume() {
        return building_volume;
    }

    public String getBusiness_area() {
        return business_area;
    }

    public String getCurrent_status() {
        return current_status;
    }

    public String getDescription() {
        return description;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public String getDirection() {
        return direction;
    }

    public String getDisplay_status() {
        return display_status;
    }

    public String getEra() {
        return era;
    }

    public String getFloor_at() {
        return floor_at;
    }

    public String getFloor_total() {
        return floor_total;
    }

    public String getHouse_age() {
        return house_age;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored list itself. Adding or removing entries through the result changes this
     * object's list, and the result is null if nothing was set.
     */
    public ArrayList<TypeValueItemData> getImage_list() {
        return image_list;
    }

    /**
     * Returns the live private-facility list; it is null when unset and empty only if an empty
     * list was stored.
     */
    public ArrayList<KeyLabelItemData> getInfra_private() {
        return infra_private;
    }

    public ArrayList<KeyLabelItemData> getInfra_public() {
        return infra_public;
    }

    public String getIs_hot_top() {
        return is_hot_top;
    }

    public String getLand_area() {
        return land_area;
    }

    public String getLand_right() {
        return land_right;
    }

    public String getLayout() {
        return layout;
    }

    public String getManage_fee() {
        return manage_fee;
    }

    public String getManagement_type() {
        return management_type;
    }

    public String getManager_type() {
        return manager_type;
    }

    public String getMulti_span() {
        return multi_span;
    }

    public String getNext_update() {
        return next_update;
    }

    public String getOptimal_use() {
        return optimal_use;
    }

    /**
     * Returns the stored expense list by reference, so a caller's edits change this record.
     */
    public ArrayList<TypeAmountItemData> getOther_expenses() {
        return other_expenses;
    }

    public String getParking_fee() {
        return parking_fee;
    }

    public String getParking_lot() {
        return parking_lot;
    }

    /**
     * Returns the live list of photo strings. It is a separate field from `image_list`.
     */
    public ArrayList<String> getPhoto() {
        return photo;
    }

    public EstatePrice getPrice() {
        return price;
    }

    public String getRelease_time() {
        return release_time;
    }

    public EstatePrice getRental_price() {
        return rental_price;
    }

    public String getRepair_fund() {
        return repair_fund;
    }

    public String getRepairs() {
        return repairs;
    }

    public String getRoads_area() {
        return roads_area;
    }

    public String getRoom_count() {
        return room_count;
    }

    /**
     * Returns 0.0 both when the price is zero and when it was never set.
     */
    public double getRoom_price() {
        return room_price;
    }

    public String getShock_resistance() {
        return shock_resistance;
    }

    public String getStructure() {
        return structure;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public String getTerrain() {
        return terrain;
    }

    public String getTitle() {
        return title;
    }

    public String getTraffic() {
        return traffic;
    }

    public String getTransaction_form() {
        return transaction_form;
    }

    public String getType() {
        return type;
    }

    public String getUnit_price_m2() {
        return unit_price_m2;
    }

    public String getUrban_planning() {
        return urban_planning;
    }

    public String getUsable_area() {
        return usable_area;
    }

    public EstateVideo getVideo() {
        return video;
    }

    public String getZoning() {
        return zoning;
    }

    /**
     * Boolean getters here use an `is` prefix placed before the field name, which yields
     * `isIs_collect` for the field `is_collect`.
     */
    public boolean isIs_collect() {
        return is_collect;
    }

    public boolean isIs_hot_under() {
        return is_hot_under;
    }

    /**
     * Returns the `slod` flag, which is false by default.
     */
    public boolean isSlod() {
        return slod;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Writes `agent_sns`, which is the same field `setBrokerData` writes. Calling both leaves
     * whichever value was set last.
     */
    public void setAgent_sns(BrokerData agent_sns) {
        this.agent_sns = agent_sns;
    }

    public void setAvailable_from(String available_from) {
        this.available_from = available_from;
    }

    public void setBalcony_area(String balcony_area) {
        this.balcony_area = balcony_area;
    }

    /**
     * Writes `agent_sns` through the `BrokerData` name. It overwrites any broker stored earlier by
     * `setAgent_sns`.
     */
    public void setBrokerData(BrokerData agent_sns) {
        this.agent_sns = agent_sns;
    }

    public void setBuilding_cover(String building_cover) {
        this.building_cover = building_cover;
    }

    public void setBuilding_license(String building_license) {
        this.building_license = building_license;
    }

    public void setBuilding_volume(String building_volume) {
        this.building_volume = building_volume;
    }

    public void setBusiness_area(String business_area) {
        this.business_area = business_area;
    }

    public void setCurrent_status(String current_status) {
        this.current_status = current_status;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setDisplay_status(String display_status) {
        this.display_status = display_status;
    }

    public void setEra(String era) {
        this.era = era;
    }

    public void setFloor_at(String floor_at) {
        this.floor_at = floor_at;
    }

    public void setFloor_total(String floor_total) {
        this.floor_total = floor_total;
    }

    public void setHouse_age(String house_age) {
        this.house_age = house_age;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stores the caller's list reference without copying, so later edits to that list are visible
     * through `getImage_list`. Passing null clears the field.
     */
    public void setImage_list(ArrayList<TypeValueItemData> image_list) {
        this.image_list = image_list;
    }

    public void setInfra_private(ArrayList<KeyLabelItemData> infra_private) {
        this.infra_private = infra_private;
    }

    public void setInfra_public(ArrayList<KeyLabelItemData> infra_public) {
        this.infra_public = infra_public;
    }

    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect;
    }

    public void setIs_hot_top(String is_hot_top) {
        this.is_hot_top = is_hot_top;
    }

    public void setIs_hot_under(boolean is_hot_under) {
        this.is_hot_under = is_hot_under;
    }

    public void setLand_area(String land_area) {
        this.land_area = land_area;
    }

    public void setLand_right(String land_right) {
        this.land_right = land_right;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setManage_fee(String manage_fee) {
        this.manage_fee = manage_fee;
    }

    public void setManagement_type(String management_type) {
        this.management_type = management_type;
    }

    public void setManager_type(String manager_type) {
        this.manager_type = manager_type;
    }

    public void setMulti_span(String multi_span) {
        this.multi_span = multi_span;
    }

    public void setNext_update(String next_update) {
        this.next_update = next_update;
    }

    public void setOptimal_use(String optimal_use) {
        this.optimal_use = optimal_use;
    }

    /**
     * Keeps the given list reference as is. A null argument leaves the field null, not empty.
     */
    public void setOther_expenses(ArrayList<TypeAmountItemData> other_expenses) {
        this.other_expenses = other_expenses;
    }

    public void setParking_fee(String parking_fee) {
        this.parking_fee = parking_fee;
    }

    public void setParking_lot(String parking_lot) {
        this.parking_lot = parking_lot;
    }

    public void setPhoto(ArrayList<String> photo) {
        this.photo = photo;
    }

    /**
     * Stores the `EstatePrice` reference, so later `setYen`/`setYuan` calls on that object change
     * what `getPrice` returns.
     */
    public void setPrice(EstatePrice price) {
        this.price = price;
    }

    public void setRelease_time(String release_time) {
        this.release_time = release_time;
    }

    /**
     * Stores the rental price reference separately from `price`. Passing the same object to both
     * setters makes the two fields share one instance.
     */
    public void setRental_price(EstatePrice rental_price) {
        this.rental_price = rental_price;
    }

    public void setRepair_fund(String repair_fund) {
        this.repair_fund = repair_fund;
    }

    public void setRepairs(String repairs) {
        this.repairs = repairs;
    }

    public void setRoads_area(String roads_area) {
        this.roads_area = roads_area;
    }

    public void setRoom_count(String room_count) {
        this.room_count = room_count;
    }

    /**
     * Accepts any double, including negative values and NaN, since no check is made.
     */
    public void setRoom_price(double room_price) {
        this.room_price = room_price;
    }

    public void setShock_resistance(String shock_resistance) {
        this.shock_resistance = shock_resistance;
    }

    /**
     * Sets the flag read by `isSlod`.
     */
    public void setSlod(boolean slod) {
        this.slod = slod;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    /**
     * Keeps the caller's tag list by reference, so later edits to it show up through `getTags`.
     */
    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setTerrain(String terrain) {
        this.terrain = terrain;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public void setTransaction_form(String transaction_form) {
        this.transaction_form = transaction_form;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnit_price_m2(String unit_price_m2) {
        this.unit_price_m2 = unit_price_m2;
    }

    public void setUrban_planning(String urban_planning) {
        this.urban_planning = urban_planning;
    }

    public void setUsable_area(String usable_area) {
        this.usable_area = usable_area;
    }

    /**
     * Stores the video object reference, and null clears it.
     */
    public void setVideo(EstateVideo video) {
        this.video = video;
    }

    public void setZoning(String zoning) {
        this.zoning = zoning;
    }
}
