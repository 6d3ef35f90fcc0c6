/*
 * Checks the disk side of DataCacheImpl. A list saved by one AddressListCache is read back by a
 * fresh instance with the same key but not with another key. After clear on an UpgradeCache,
 * neither that instance nor a new one has data.
 */
package com.norvino.mengkou.data.cache;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.norvino.mengkou.data.bean.base.Address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataCacheTest {

    private Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void savedListIsReadBackFromDiskByANewInstance() throws Exception {
        Address address = new Address();
        address.setId("a1");
        address.setName("张三");
        address.setDefault(true);
        List<Address> list = new ArrayList<Address>();
        list.add(address);
        new DataCacheImpl.AddressListCache(mContext, "u1").save(list);

        // A new instance has nothing in memory, so this read must come from what save wrote to
        // disk.
        List<Address> read = new DataCacheImpl.AddressListCache(mContext, "u1").getData();
        assertEquals(1, read.size());
        assertEquals("张三", read.get(0).getName());
        assertTrue(read.get(0).isDefault());
        // The key u2 was never saved, so its cache returns null rather than an empty list.
        assertNull(new DataCacheImpl.AddressListCache(mContext, "u2").getData());
        assertFalse(new DataCacheImpl.AddressListCache(mContext, "u1").hasExpired());
    }

    @Test
    public void clearRemovesMemoryAndDisk() throws Exception {
        DataCacheImpl.UpgradeCache cache = new DataCacheImpl.UpgradeCache(mContext);
        cache.save(new com.norvino.mengkou.data.bean.base.UpdateInfo());
        cache.clear();
        assertNull(cache.getData());
        // A new instance looks at the disk copy as well, which the null from the cleared instance
        // alone would not show.
        assertNull(new DataCacheImpl.UpgradeCache(mContext).getData());
    }
}
