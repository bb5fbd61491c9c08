/*
 * Gathers every detail of one listed property into a single mutable object. It holds address,
 * building and price text, coordinates, images and flags. Nested objects cover the agent, the
 * land, the building, the purchase costs, the holding costs and a video. Each field is reached
 * through a getter and setter that read or write it directly, with no conversion or checks, so
 * nested objects and arrays are shared by reference with whoever set them. toString flattens the
 * object for logging, calling into nested objects' own toString where they define one.
 */
package com.jalvedor.app.Sushi.Models.HouseDetail;

import com.jalvedor.app.Sushi.Models.HouseVideo;

import java.util.Arrays;

public class Result {

    private String address;
    private String age;
    /**
     * agent, land, phase_buy, phase_hold, video and building_info are references to separate
     * objects that stay null until their setters run, so callers must check them before reaching
     * into their fields.
     */
    private Agent agent;
    private String anti_earthquake;
    private String area_info;
    private String balcony_space;
    private String built_year;
    private String change_rate;
    private String current_status;
    private String description;
    private String direction;
    /**
     * facility_private holds ints while img and keyword hold Strings; all three are null until
     * set, not empty arrays.
     */
    private int facility_private[];
    private String finished_time;
    private String floor;
    private String house_count;
    private String img[];
    private String inquiry_no;
    /**
     * is_favor is a boxed Boolean and can be null, a third state apart from true and false;
     * unboxing a null into a boolean throws NullPointerException. The sold field, by contrast, is
     * a primitive that defaults to false.
     */
    private Boolean is_favor;
    private String keyword[];
    private Land land;
    private String land_right;
    /**
     * latitude and longitude are primitive doubles, so an unset position reads as 0.0, 0.0 rather
     * than null.
     */
    private double latitude;
    private String layout;
    /**
     * loan_sim is typed Object, so any value can be stored, and callers must check its runtime
     * type before using it.
     */
    private Object loan_sim;
    private double longitude;
    private String maintenance_fee;
    /**
     * management_fee is an int while management_fee_cny is a String; the two are set separately
     * and nothing here converts between them.
     */
    private int management_fee;
    private String management_fee_cny;
    private String other_fee;
    private String parking_fee;
    private String parking_space;
    private PurchaseStage phase_buy;
    private HoldStage phase_hold;
    private String price_per_area;
    private String price_per_area_cny;
    private String price_per_area_jp;
    private String rental_price;
    private String return_rate;
    private String room_name;
    private String sales_count;
    private String sales_price;
    private String sales_price_cny;
    /**
     * sales_price_digit is a number kept alongside the text fields sales_price and
     * sales_price_cny; each is set on its own, and this class does not keep them in step.
     */
    private double sales_price_digit;
    private String shared_url;
    private boolean sold;
    private String space;
    private String structure;
    private String thumbnail;
    private String total_floor;
    private String transportation;
    /**
     * type is an int stored apart from type_name; setting one does not update the other.
     */
    private int type;
    private String type_name;
    /**
     * updated_at is a boxed Long, so it is null when never set, and unboxing it into a long while
     * null throws NullPointerException.
     */
    private Long updated_at;
    private HouseVideo video;

    /**
     * building_info has its own current_status, direction, floor, space and structure fields,
     * separate from the same-named fields on this class; the two sets are not synchronised.
     */
    private BuildingInfo building_info;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public Agent getAgent() {
        return agent;
    }

    public void setAgent(Agent agent) {
        this.agent = agent;
    }

    public String getAnti_earthquake() {
        return anti_earthquake;
    }

    public void setAnti_earthquake(String anti_earthquake) {
        this.anti_earthquake = anti_earthquake;
    }

    public String getArea_info() {
        return area_info;
    }

    public void setArea_info(String area_info) {
        this.area_info = area_info;
    }

    public String getBalcony_space() {
        return balcony_space;
    }

    public void setBalcony_space(String balcony_space) {
        this.balcony_space = balcony_space;
    }

    public String getBuilt_year() {
        return built_year;
    }

    public void setBuilt_year(String built_year) {
        this.built_year = built_year;
    }

    public String getChange_rate() {
        return change_rate;
    }

    public void setChange_rate(String change_rate) {
        this.change_rate = change_rate;
    }

    public String getCurrent_status() {
        return current_status;
    }

    public void setCurrent_status(String current_status) {
        this.current_status = current_status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into the returned array changes this
     * Result.
     */
    public int[] getFacility_private() {
        return facility_private;
    }

    /**
     * Keeps the given array reference, so later changes the caller makes to that array show up
     * here.
     */
    public void setFacility_private(int[] facility_private) {
        this.facility_private = facility_private;
    }

    public String getFinished_time() {
        return finished_time;
    }

    public void setFinished_time(String finished_time) {
        this.finished_time = finished_time;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getHouse_count() {
        return house_count;
    }

    public void setHouse_count(String house_count) {
        this.house_count = house_count;
    }

    /**
     * Like getFacility_private, this hands out the live array rather than a copy.
     */
    public String[] getImg() {
        return img;
    }

    public void setImg(String[] img) {
        this.img = img;
    }

    public String getInquiry_no() {
        return inquiry_no;
    }

    public void setInquiry_no(String inquiry_no) {
        this.inquiry_no = inquiry_no;
    }

    public Boolean getIs_favor() {
        return is_favor;
    }

    public void setIs_favor(Boolean is_favor) {
        this.is_favor = is_favor;
    }

    public String[] getKeyword() {
        return keyword;
    }

    public void setKeyword(String[] keyword) {
        this.keyword = keyword;
    }

    public Land getLand() {
        return land;
    }

    public void setLand(Land land) {
        this.land = land;
    }

    public String getLand_right() {
        return land_right;
    }

    public void setLand_right(String land_right) {
        this.land_right = land_right;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    /**
     * The value comes back as Object; casting it to an expected type throws ClassCastException if
     * something else was stored.
     */
    public Object getLoan_sim() {
        return loan_sim;
    }

    public void setLoan_sim(Object loan_sim) {
        this.loan_sim = loan_sim;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getMaintenance_fee() {
        return maintenance_fee;
    }

    public void setMaintenance_fee(String maintenance_fee) {
        this.maintenance_fee = maintenance_fee;
    }

    public int getManagement_fee() {
        return management_fee;
    }

    public void setManagement_fee(int management_fee) {
        this.management_fee = management_fee;
    }

    public String getManagement_fee_cny() {
        return management_fee_cny;
    }

    public void setManagement_fee_cny(String management_fee_cny) {
        this.management_fee_cny = management_fee_cny;
    }

    public String getOther_fee() {
        return other_fee;
    }

    public void setOther_fee(String other_fee) {
        this.other_fee = other_fee;
    }

    public String getParking_fee() {
        return parking_fee;
    }

    public void setParking_fee(String parking_fee) {
        this.parking_fee = parking_fee;
    }

    public String getParking_space() {
        return parking_space;
    }

    public void setParking_space(String parking_space) {
        this.parking_space = parking_space;
    }

    public PurchaseStage getPhase_buy() {
        return phase_buy;
    }

    public void setPhase_buy(PurchaseStage phase_buy) {
        this.phase_buy = phase_buy;
    }

    public HoldStage getPhase_hold() {
        return phase_hold;
    }

    public void setPhase_hold(HoldStage phase_hold) {
        this.phase_hold = phase_hold;
    }

    public String getPrice_per_area() {
        return price_per_area;
    }

    public void setPrice_per_area(String price_per_area) {
        this.price_per_area = price_per_area;
    }

    public String getPrice_per_area_cny() {
        return price_per_area_cny;
    }

    public void setPrice_per_area_cny(String price_per_area_cny) {
        this.price_per_area_cny = price_per_area_cny;
    }

    public String getPrice_per_area_jp() {
        return price_per_area_jp;
    }

    public void setPrice_per_area_jp(String price_per_area_jp) {
        this.price_per_area_jp = price_per_area_jp;
    }

    public String getRental_price() {
        return rental_price;
    }

    public void setRental_price(String rental_price) {
        this.rental_price = rental_price;
    }

    public String getReturn_rate() {
        return return_rate;
    }

    public void setReturn_rate(String return_rate) {
        this.return_rate = return_rate;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getSales_count() {
        return sales_count;
    }

    public void setSales_count(String sales_count) {
        this.sales_count = sales_count;
    }

    public String getSales_price() {
        return sales_price;
    }

    public void setSales_price(String sales_price) {
        this.sales_price = sales_price;
    }

    public String getSales_price_cny() {
        return sales_price_cny;
    }

    public void setSales_price_cny(String sales_price_cny) {
        this.sales_price_cny = sales_price_cny;
    }

    public double getSales_price_digit() {
        return sales_price_digit;
    }

    public void setSales_price_digit(double sales_price_digit) {
        this.sales_price_digit = sales_price_digit;
    }

    public String getShared_url() {
        return shared_url;
    }

    public void setShared_url(String shared_url) {
        this.shared_url = shared_url;
    }

    public boolean isSold() {
        return sold;
    }

    public void setSold(boolean sold) {
        this.sold = sold;
    }

    public String getSpace() {
        return space;
    }

    public void setSpace(String space) {
        this.space = space;
    }

    public String getStructure() {
        return structure;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTotal_floor() {
        return total_floor;
    }

    public void setTotal_floor(String total_floor) {
        this.total_floor = total_floor;
    }

    public String getTransportation() {
        return transportation;
    }

    public void setTransportation(String transportation) {
        this.transportation = transportation;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public Long getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(Long updated_at) {
        this.updated_at = updated_at;
    }

    public HouseVideo getVideo() {
        return video;
    }

    public void setVideo(HouseVideo video) {
        this.video = video;
    }

    public BuildingInfo getBuilding_info() {
        return building_info;
    }

    public void setBuilding_info(BuildingInfo building_info) {
        this.building_info = building_info;
    }

    /**
     * management_fee_cny, price_per_area_jp, sold, updated_at and video are not printed, and
     * maintenance_fee, parking_fee and rental_price print without quotes even though they are
     * Strings.
     */
    @Override
    public String toString() {
        // agent and phase_hold print through their own toString methods. land, phase_buy and
        // building_info define none, so they print as class name and hash. A null nested object
        // prints as null.
        return "Result{" +
                "address='" + address + '\'' +
                ", age='" + age + '\'' +
                ", agent=" + agent +
                ", anti_earthquake='" + anti_earthquake + '\'' +
                ", area_info='" + area_info + '\'' +
                ", balcony_space='" + balcony_space + '\'' +
                ", built_year='" + built_year + '\'' +
                ", change_rate='" + change_rate + '\'' +
                ", current_status='" + current_status + '\'' +
                ", description='" + description + '\'' +
                ", direction='" + direction + '\'' +
                ", facility_private=" + Arrays.toString(facility_private) +
                ", finished_time='" + finished_time + '\'' +
                ", floor='" + floor + '\'' +
                ", house_count='" + house_count + '\'' +
                ", img=" + Arrays.toString(img) +
                ", inquiry_no='" + inquiry_no + '\'' +
                ", is_favor=" + is_favor +
                ", keyword=" + Arrays.toString(keyword) +
                ", land=" + land +
                ", land_right='" + land_right + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", layout='" + layout + '\'' +
                ", loan_sim=" + loan_sim +
                ", maintenance_fee=" + maintenance_fee +
                ", management_fee=" + management_fee +
                ", other_fee='" + other_fee + '\'' +
                ", parking_fee=" + parking_fee +
                ", parking_space='" + parking_space + '\'' +
                ", phase_buy=" + phase_buy +
                ", phase_hold=" + phase_hold +
                ", price_per_area='" + price_per_area + '\'' +
                ", price_per_area_cny='" + price_per_area_cny + '\'' +
                ", rental_price=" + rental_price +
                ", return_rate='" + return_rate + '\'' +
                ", type_name='" + type_name + '\'' +
                ", type=" + type +
                ", room_name='" + room_name + '\'' +
                ", sales_count='" + sales_count + '\'' +
                ", building_info=" + building_info +
                ", sales_price='" + sales_price + '\'' +
                ", sales_price_cny='" + sales_price_cny + '\'' +
                ", sales_price_digit=" + sales_price_digit +
                ", shared_url='" + shared_url + '\'' +
                ", space='" + space + '\'' +
                ", structure='" + structure + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", total_floor='" + total_floor + '\'' +
                ", transportation='" + transportation + '\'' +
                '}';
    }
}
