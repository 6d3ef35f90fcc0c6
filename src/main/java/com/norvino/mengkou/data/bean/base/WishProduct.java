/*
 * A plain bean for one wish-list product: id, title, price, image, wish count and an in-cart flag.
 * wishCount can only be read.
 */
package com.norvino.mengkou.data.bean.base;

import com.torbeno.android.agm.lib.base.bean.BaseBean;

/**
 * @Description: 心愿单商品
 */
public class WishProduct extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private double price;
    private Image image;
    /**
     * This has no setter and is an int, so it reads 0 unless the field is written directly.
     */
    private int wishCount;
    private boolean inCart;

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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public int getWishCount() {
        return wishCount;
    }

    public boolean isInCart() {
        return inCart;
    }

    public void setInCart(boolean inCart) {
        this.inCart = inCart;
    }
}
