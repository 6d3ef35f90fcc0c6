/*
 * Holds a product: id, title and extra title, price and market price, a main Image plus
 * imageArray, content and share urls, its Store, collected, new and selected flags, a count, and
 * ids linking it to an order item, a group buy or a presale. The class is nested in Brand,
 * Discovery, GoodTopic, GroupBuy and Order, so which fields are filled depends on where the object
 * came from.
 */
package com.norvino.mengkou.data.bean.base;

import com.torbeno.android.agm.lib.base.bean.BaseBean;

import java.util.List;

/**
 * @Description: 商品
 */
public class Product extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String titleExt;
    private double price;
    private double marketPrice;
    private Image image;
    private List<Image> imageArray;
    private String contentUrl;
    private String shareUrl;
    private Store store;
    private boolean collected;
    /**
     * Has a getter isNew() and no setter, so the flag stays as filled.
     */
    private boolean isNew;
    /**
     * count, orderItemId and selected have setters, so quantity and selection can change locally;
     * count is an int with no lower bound here.
     */
    private int count;
    private String orderItemId;
    /**
     * groupbuyId and preSaleId have getters only and are null when the product was not filled with
     * them.
     */
    private String groupbuyId;
    private String preSaleId;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleExt() {
        return titleExt;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public List<Image> getImageArray() {
        return imageArray;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public Store getStore() {
        return store;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public boolean isNew() {
        return isNew;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public String getGroupbuyId() {
        return groupbuyId;
    }

    public String getPreSaleId() {
        return preSaleId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
