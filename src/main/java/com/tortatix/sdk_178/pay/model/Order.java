/*
 * Holds one order's id, price, description, server id and extra text. PayManager reads the id,
 * price, server id and extra into the payment URL.
 */
package com.tortatix.sdk_178.pay.model;

public class Order {

    private String order;

    private int price;

    private String description;

    private int serverId;

    private String ext;

    /**
     * Text fields start empty, so the getters return non-null values until setOrder is given null.
     */
    public Order() {
        order = "";
        description = "";
        ext = "";
    }

    public String getOrder() {
        return order;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public int getPrice() {
        return price;
    }

    public void setServerId(int id) {
        this.serverId = id;
    }

    public void setDescription(String desc) {
        // Null is ignored and other text is trimmed, so " abc " is stored as "abc" and the field
        // stays non-null. setExt follows the same rule; setOrder does neither.
        if (desc != null) {
            this.description = desc.trim();
        }
    }

    public String getDescription() {
        return description;
    }

    public void setExt(String ext) {
        if (ext != null) {
            this.ext = ext.trim();
        }
    }

    public int getServerId() {
        return serverId;
    }

    public String getExt() {
        return ext;
    }

    @Override
    public String toString() {
        return "Order{" +
                "order='" + order + '\'' +
                ", price=" + price +
                ", description='" + description + '\'' +
                ", serverId=" + serverId +
                ", ext='" + ext + '\'' +
                '}';
    }
}
