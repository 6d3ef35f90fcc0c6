/*
 * Request that posts a shared order with uid, text content, images, tags and extended images. Each
 * setter stores its value and passes entries to add. The list setters expand each element into an
 * indexed key, and setImagesExt also sends the whole list as JSON.
 */
package com.norvino.mengkou.data.bean.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torbeno.android.agm.lib.base.bean.BaseRequest;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.norvino.mengkou.data.bean.base.Image;
import com.norvino.mengkou.data.bean.base.ImageExt;
import com.norvino.mengkou.data.bean.base.Tag;

import java.util.List;

/**
 * @Description: 添加晒单
 * 
 */
public class ShareOrderAddReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String uid;

    private String content;
    private List<Image> images;
    private List<Tag> tags;
    private List<ImageExt> imagesExt;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
        add("uid", uid);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        add("content", content);
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
        // Loops as many times as UtilList.getCount reports; two images with keys k0 and k1 add
        // images[0]=k0 and images[1]=k1.
        int count = UtilList.getCount(images);
        for (int i = 0; i < count; i++) {
            add("images[" + i + "]", images.get(i).getKey());
        }
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
        int count = UtilList.getCount(tags);
        // Tags are sent by name only, as tags[0], tags[1] and so on.
        for (int i = 0; i < count; i++) {
            add("tags[" + i + "]", tags.get(i).getName());
        }
    }

    public List<ImageExt> getImagesExt() {
        return imagesExt;
    }

    public void setImagesExt(List<ImageExt> imagesExt) {
        this.imagesExt = imagesExt;
        int count = UtilList.getCount(imagesExt);
        // Each extended image adds its key under the same images[i] naming that setImages uses.
        for (int i = 0; i < count; i++) {
            add("images[" + i + "]", imagesExt.get(i).getKey());
        }

        // Gson turns the list, with each ImageExt key and its ImageTag list, into a JSON array;
        // the TypeToken keeps the generic element type.
        String str =
                new Gson().toJson(imagesExt,
                        new TypeToken<List<ImageExt>>() {}.getType());
        add("imagesExt", str);

    }


}
