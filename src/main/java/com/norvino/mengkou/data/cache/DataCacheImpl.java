/*
 * Groups typed DataCache subclasses, one per kind of cached content, and each only supplies
 * DataCache with a name string and a Gson Type for its data. Names start with the nested class's
 * binary name. Caches built per user, category or feed append those ids, so separate users or
 * items get separate entries. Some of the subclasses override clearInDisk to clear the inherited
 * mCsp directly. Every constructor declares throws Exception, so callers must handle a failure
 * from the DataCache constructor.
 */
package com.norvino.mengkou.data.cache;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.norvino.mengkou.data.bean.base.Address;
import com.norvino.mengkou.data.bean.base.Banner;
import com.norvino.mengkou.data.bean.base.Category;
import com.norvino.mengkou.data.bean.base.Follow;
import com.norvino.mengkou.data.bean.base.GoodTopic;
import com.norvino.mengkou.data.bean.base.Product;
import com.norvino.mengkou.data.bean.base.Topic;
import com.norvino.mengkou.data.bean.base.UpdateInfo;
import com.norvino.mengkou.data.bean.base.WishProduct;

import java.util.List;

public class DataCacheImpl {

    public static class UpgradeCache extends DataCache<UpdateInfo> {

        public UpgradeCache(Context ctx) throws Exception {
            super(ctx, UpgradeCache.class.getName(), new TypeToken<UpdateInfo>() {
            }.getType());
        }
    }

    public static class AddressListCache extends DataCache<List<Address>> {

        /**
         * The name ends with the user id: for uid "42" it is
         * "com.norvino.mengkou.data.cache.DataCacheImpl$AddressListCache_42", because getName
         * returns the binary name, with a dollar sign, for a nested class.
         */
        public AddressListCache(Context ctx, String uid) throws Exception {
            // The anonymous TypeToken subclass keeps List<Address> with its element type at
            // runtime, which Gson needs because erasure would leave only a raw List.
            super(ctx, AddressListCache.class.getName() + "_" + uid, new TypeToken<List<Address>>() {
            }.getType());
        }

        /**
         * Replaces the inherited clearInDisk with a call to clear on the inherited mCsp.
         * AddressDefaultCache, FeedDetailCache, HotPostCache, HotVideoCache and WishListCache do
         * the same, and the rest keep the DataCache version.
         */
        @Override
        public void clearInDisk() {
            mCsp.clear();
        }
    }

    public static class AddressDefaultCache extends DataCache<Address> {

        public AddressDefaultCache(Context ctx, String uid) throws Exception {
            super(ctx, AddressDefaultCache.class.getName() + "_" + uid, new TypeToken<Address>() {
            }.getType());
        }

        @Override
        public void clearInDisk() {
            mCsp.clear();
        }
    }

    public static class FeedDetailCache extends DataCache<Follow> {

        public FeedDetailCache(Context ctx, String type, String fid) throws Exception {
            // Unlike the other caches, this calls the four-argument DataCache constructor. It
            // passes the per-feed name, which for type "t" and fid "9" ends in "_t_9", plus the
            // bare class name as a second string.
            super(ctx, FeedDetailCache.class.getName() + "_" + type + "_" + fid, FeedDetailCache.class.getName(),
                    new TypeToken<Follow>() {
                    }.getType());
        }

        @Override
        public void clearInDisk() {
            mCsp.clear();
        }
    }

    public static class HomeBannerCache extends DataCache<List<Banner>> {

        public HomeBannerCache(Context ctx) throws Exception {
            // With no id in the name, one banner entry serves every caller regardless of user, as
            // in the other caches that take only a context.
            super(ctx, HomeBannerCache.class.getName(), new TypeToken<List<Banner>>() {
            }.getType());
        }
    }

    public static class HotPostCache extends DataCache<List<Follow>> {

        public HotPostCache(Context ctx) throws Exception {
            super(ctx, HotPostCache.class.getName(), new TypeToken<List<Follow>>() {
            }.getType());
        }

        @Override
        public void clearInDisk() {
            mCsp.clear();
        }
    }

    /**
     * Holds a single GoodTopic, while MallGoodsTopicCache holds a list of them under its own name.
     */
    public static class GoodsTopicCache extends DataCache<GoodTopic> {

        public GoodsTopicCache(Context ctx) throws Exception {
            super(ctx, GoodsTopicCache.class.getName(), new TypeToken<GoodTopic>() {
            }.getType());
        }
    }

    public static class HotVideoCache extends DataCache<List<Follow>> {

        public HotVideoCache(Context ctx) throws Exception {
            super(ctx, HotVideoCache.class.getName(), new TypeToken<List<Follow>>() {
            }.getType());
        }

        @Override
        public void clearInDisk() {
            mCsp.clear();
        }
    }

    public static class HomeTopicCache extends DataCache<List<Topic>> {

        public HomeTopicCache(Context ctx) throws Exception {
            super(ctx, HomeTopicCache.class.getName(), new TypeToken<List<Topic>>() {
            }.getType());
        }
    }

    public static class WishListCache extends DataCache<List<WishProduct>> {

        public WishListCache(Context ctx, String uid) throws Exception {
            super(ctx, WishListCache.class.getName() + "_" + uid, new TypeToken<List<WishProduct>>() {
            }.getType());
        }

        @Override
        public void clearInDisk() {
            mCsp.clear();
        }
    }

    public static class HomeNewCache extends DataCache<List<Follow>> {

        public HomeNewCache(Context ctx) throws Exception {
            super(ctx, HomeNewCache.class.getName(), new TypeToken<List<Follow>>() {
            }.getType());
        }
    }

    public static class HomeFollowCache extends DataCache<List<Follow>> {

        /**
         * HomeFollowCache is per user, while HomeNewCache keeps one list for all callers; both
         * store List<Follow>.
         */
        public HomeFollowCache(Context ctx, String uid) throws Exception {
            super(ctx, HomeFollowCache.class.getName() + "_" + uid, new TypeToken<List<Follow>>() {
            }.getType());
        }
    }

    public static class UserTopicCache extends DataCache<List<Topic>> {

        public UserTopicCache(Context ctx, String uid) throws Exception {
            super(ctx, UserTopicCache.class.getName() + "_" + uid, new TypeToken<List<Topic>>() {
            }.getType());
        }
    }

    public static class UserVideoCache extends DataCache<List<Follow>> {

        public UserVideoCache(Context ctx, String uid) throws Exception {
            super(ctx, UserVideoCache.class.getName() + "_" + uid, new TypeToken<List<Follow>>() {
            }.getType());
        }
    }

    public static class UserFollowCache extends DataCache<List<Follow>> {

        public UserFollowCache(Context ctx, String uid) throws Exception {
            super(ctx, UserFollowCache.class.getName() + "_" + uid, new TypeToken<List<Follow>>() {
            }.getType());
        }
    }

    public static class MallGoodRecommendCache extends DataCache<Product> {

        public MallGoodRecommendCache(Context ctx) throws Exception {
            super(ctx, MallGoodRecommendCache.class.getName(), new TypeToken<Product>() {
            }.getType());
        }
    }

    public static class MallGoodsTopicCache extends DataCache<List<GoodTopic>> {

        public MallGoodsTopicCache(Context ctx) throws Exception {
            super(ctx, MallGoodsTopicCache.class.getName(), new TypeToken<List<GoodTopic>>() {
            }.getType());
        }
    }

    public static class MallCategoryCache extends DataCache<List<Category>> {

        public MallCategoryCache(Context ctx) throws Exception {
            super(ctx, MallCategoryCache.class.getName(), new TypeToken<List<Category>>() {
            }.getType());
        }
    }

    public static class ProductListCache extends DataCache<List<Product>> {

        public ProductListCache(Context ctx, String cid) throws Exception {
            // Keyed by category id cid, so each product list gets its own entry; a null cid gives
            // a name ending in "_null".
            super(ctx, ProductListCache.class.getName() + "_" + cid, new TypeToken<List<Product>>() {
            }.getType());
        }
    }

    public static class HotSaleCache extends DataCache<List<WishProduct>> {

        public HotSaleCache(Context ctx) throws Exception {
            // Stores List<WishProduct>, the same element type as WishListCache, but under one name
            // with no user id.
            super(ctx, HotSaleCache.class.getName(), new TypeToken<List<WishProduct>>() {
            }.getType());
        }
    }
}
