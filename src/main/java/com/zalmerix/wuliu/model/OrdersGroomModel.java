/*
 * An order summary that can travel both through Gson, via @Expose on each field, and between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * same 18 fields in the same order with matching types, or reading an instance back would fill
 * fields with the wrong values or fail. Boxed Doubles go through writeValue/readValue so null
 * survives the trip, while int fields always come back as numbers. CREATOR is the hook Android
 * uses to rebuild instances and arrays from a Parcel.
 */
package com.zalmerix.wuliu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class OrdersGroomModel extends BaseModel implements Parcelable {

    /**
     * A named orderState value; nothing in this class reads it.
     */
    public static final int STATE_SCHEDULE = 3;

    @Expose
    private String sendProvice;
    @Expose
    private String sendCity;
    @Expose
    private String sendCountry;
    @Expose
    private String receiptProvice;
    @Expose
    private String receiptCity;
    @Expose
    private String receiptCountry;
    @Expose
    private String sendTime;
    /**
     * lon, lat, cargoWeight and transportprice are boxed Doubles and can be null, which is why the
     * parcel code writes them with writeValue instead of writeDouble.
     */
    @Expose
    private Double lon;
    @Expose
    private Double lat;
    @Expose
    private String cargoName;
    @Expose
    private Double cargoWeight;
    @Expose
    private int qz;
    @Expose
    private int orderCount;
    @Expose
    private Double transportprice;
    @Expose
    private int length;
    @Expose
    private String ordersId;
    @Expose
    private int distance;
    @Expose
    private int orderState;


    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public String getSendProvice() {
        return sendProvice;
    }

    public void setSendProvice(String sendProvice) {
        this.sendProvice = sendProvice;
    }

    public String getSendCity() {
        return sendCity;
    }

    public void setSendCity(String sendCity) {
        this.sendCity = sendCity;
    }

    public String getSendCountry() {
        return sendCountry;
    }

    public void setSendCountry(String sendCountry) {
        this.sendCountry = sendCountry;
    }

    public String getReceiptProvice() {
        return receiptProvice;
    }

    public void setReceiptProvice(String receiptProvice) {
        this.receiptProvice = receiptProvice;
    }

    public String getReceiptCity() {
        return receiptCity;
    }

    public void setReceiptCity(String receiptCity) {
        this.receiptCity = receiptCity;
    }

    public String getReceiptCountry() {
        return receiptCountry;
    }

    public void setReceiptCountry(String receiptCountry) {
        this.receiptCountry = receiptCountry;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public String getCargoName() {
        return cargoName;
    }

    public void setCargoName(String cargoName) {
        this.cargoName = cargoName;
    }

    public Double getCargoWeight() {
        return cargoWeight;
    }

    public void setCargoWeight(Double cargoWeight) {
        this.cargoWeight = cargoWeight;
    }

    public int getQz() {
        return qz;
    }

    public void setQz(int qz) {
        this.qz = qz;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public Double getTransportprice() {
        return transportprice;
    }

    public void setTransportprice(Double transportprice) {
        this.transportprice = transportprice;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getOrdersId() {
        return ordersId;
    }

    public void setOrdersId(String ordersId) {
        this.ordersId = ordersId;
    }

    @Override
    public String toString() {
        // Lists all 18 declared fields, quoting the String ones; boxed nulls print as "null".
        return "OrdersGroomModel{" +
                "sendProvice='" + sendProvice + '\'' +
                ", sendCity='" + sendCity + '\'' +
                ", sendCountry='" + sendCountry + '\'' +
                ", receiptProvice='" + receiptProvice + '\'' +
                ", receiptCity='" + receiptCity + '\'' +
                ", receiptCountry='" + receiptCountry + '\'' +
                ", sendTime='" + sendTime + '\'' +
                ", lon=" + lon +
                ", lat=" + lat +
                ", cargoName='" + cargoName + '\'' +
                ", cargoWeight=" + cargoWeight +
                ", qz=" + qz +
                ", orderCount=" + orderCount +
                ", transportprice=" + transportprice +
                ", length=" + length +
                ", ordersId='" + ordersId + '\'' +
                ", distance=" + distance +
                ", orderState=" + orderState +
                '}';
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit default, so this restores a public
     * no-arg constructor for code that builds an empty instance and fills it with setters.
     */
    public OrdersGroomModel() {}

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Writes only the 18 fields declared here and does not call into BaseModel, so any state
     * BaseModel holds is not carried across.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sendProvice);
        dest.writeString(this.sendCity);
        dest.writeString(this.sendCountry);
        dest.writeString(this.receiptProvice);
        dest.writeString(this.receiptCity);
        dest.writeString(this.receiptCountry);
        dest.writeString(this.sendTime);
        // writeValue records a type marker before the value, so a null lon is written as a null
        // marker and comes back as null in the Parcel constructor.
        dest.writeValue(this.lon);
        dest.writeValue(this.lat);
        dest.writeString(this.cargoName);
        dest.writeValue(this.cargoWeight);
        dest.writeInt(this.qz);
        dest.writeInt(this.orderCount);
        dest.writeValue(this.transportprice);
        dest.writeInt(this.length);
        dest.writeString(this.ordersId);
        dest.writeInt(this.distance);
        dest.writeInt(this.orderState);
    }

    /**
     * Must read in the exact order writeToParcel writes; for example, swapping the lon and lat
     * reads would silently exchange the coordinates, and inserting a read would shift every later
     * field.
     */
    protected OrdersGroomModel(Parcel in) {
        this.sendProvice = in.readString();
        this.sendCity = in.readString();
        this.sendCountry = in.readString();
        this.receiptProvice = in.readString();
        this.receiptCity = in.readString();
        this.receiptCountry = in.readString();
        this.sendTime = in.readString();
        // readValue returns Object, null when a null was written, and the cast to Double keeps
        // that null; the class loader argument is what readValue needs to resolve the stored type.
        this.lon = (Double) in.readValue(Double.class.getClassLoader());
        this.lat = (Double) in.readValue(Double.class.getClassLoader());
        this.cargoName = in.readString();
        this.cargoWeight = (Double) in.readValue(Double.class.getClassLoader());
        this.qz = in.readInt();
        this.orderCount = in.readInt();
        this.transportprice = (Double) in.readValue(Double.class.getClassLoader());
        this.length = in.readInt();
        this.ordersId = in.readString();
        this.distance = in.readInt();
        this.orderState = in.readInt();

    }

    /**
     * Android looks up this static CREATOR field by name to unparcel the class, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<OrdersGroomModel> CREATOR = new Parcelable.Creator<OrdersGroomModel>() {
        public OrdersGroomModel createFromParcel(Parcel source) {
            return new OrdersGroomModel(source);
        }

        // Returns an array of nulls of the requested size; Android fills it when unparceling
        // arrays.
        public OrdersGroomModel[] newArray(int size) {
            return new OrdersGroomModel[size];
        }
    };
}
