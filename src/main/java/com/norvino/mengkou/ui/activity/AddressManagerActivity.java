/*
 * Lists the signed-in user's addresses. Any cached list is shown at once, then the list is always
 * refreshed from the server. The list view's tag holds a Boolean that is true while nothing is
 * shown yet. Only in that state do fetches drive the full-screen loading and retry views; once a
 * list is shown, fetches happen quietly. Deleting goes through the server and then removes the
 * item locally, and the new-address button is enabled only while fewer than ADDRESS_SIZE addresses
 * exist.
 */
package com.norvino.mengkou.ui.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.torbeno.android.agm.lib.ui.base.BaseUIActivity;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseTopActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Address;
import com.norvino.mengkou.data.cache.DataCacheImpl;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.adapter.AddressManagerAdapter;
import com.norvino.mengkou.utils.UtilOuer;

import java.util.List;

public class AddressManagerActivity extends BaseTopActivity {

    @Bind(R.id.address_manager_id_list)
    ListView mLvList;
    @Bind(R.id.address_manager_id_new)
    Button mBtnNew;

    private AddressManagerAdapter mAdapter;

    /**
     * This caps the number of addresses: with 10 or more in the adapter, refreshAddNewAddress
     * disables the new-address button.
     */
    private final static int ADDRESS_SIZE = 10;
    
    @Override
    protected void initTop() {
        setTitle(R.string.address_manager_title);
        setNavigation(R.drawable.common_ic_left_nav);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_address_manager);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        // Registering this action lets onReceive reload the list when user data changes elsewhere,
        // such as after an address is edited.
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.USER_MODIFY_ACTION");
        mAdapter = new AddressManagerAdapter(this);
        mLvList.setAdapter(mAdapter);
        
        //get address
        @SuppressWarnings("unchecked")
        List<Address> addresses = (List<Address>)OuerApplication.mCacheFactory.getCache(DataCacheImpl.AddressListCache.class ,OuerApplication.mUser.getUserId()).getData();
        // A cached list marks the screen as already showing data (tag false), so the fetch below
        // runs without a loading overlay.
        if(UtilList.isNotEmpty(addresses)){
            mLvList.setTag(false);
            mAdapter.setList(addresses);
            refreshAddNewAddress();
        } else {
            mLvList.setTag(true);
        }
        setOnRetryListener(new BaseUIActivity.OnRetryListener() {
            
            @Override
            public void onRetry() {
                getAddressList();
            }
        });
        // Even with a cached list, the server is asked for a fresh copy, which then replaces the
        // cached one in the adapter.
        getAddressList();
    }
    
    @Override
    protected void onReceive(Intent intent) {
        super.onReceive(intent);
        if("com.norvino.mengkou.BROADCAST_ACTION.USER_MODIFY_ACTION".equals(intent.getAction())){
            getAddressList();
        }
    }
    
    private void getAddressList(){
        AgnettyFuture future = OuerApplication.mOuerFuture.getAddressList(OuerApplication.mUser.getUserId() ,new OuerFutureListener(this){

            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                // The tag is set in initViews before any fetch starts, so this Boolean cast is not
                // on a missing value.
                final boolean flag = (Boolean)mLvList.getTag();
                if(flag){
                    setLoading(true);
                }
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                final boolean flag = (Boolean)mLvList.getTag();
                // Only the first load clears the overlay and flips the tag, so every later refresh
                // and retry runs silently.
                if(flag){
                    setLoading(false);
                    mLvList.setTag(false);
                }
                
                @SuppressWarnings("unchecked")
                List<Address> address = (List<Address>)result.getAttach();
                // The server list replaces the whole adapter contents, after which the button
                // state is checked against the new count.
                mAdapter.setList(address);
                refreshAddNewAddress();
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                final boolean flag = (Boolean)mLvList.getTag();
                // With a list already shown, a failed refresh leaves it in place and shows no
                // retry screen.
                if(flag){
                    setRetry(true);
                }
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                final boolean flag = (Boolean)mLvList.getTag();
                if(flag){
                    setRetry(true);
                }
            }
        });
        attachDestroyFutures(future);
    }
    
    @OnClick(R.id.address_manager_id_new)
    public void addNewAddress(){
        OuerDispatcher.presentEditAddressActivity(this ,null);
    }
    
    /**
     * A null address is ignored. The server is asked to delete by id, and a waiting dialog covers
     * the request.
     */
    public void deleteAddress(final Address address){
        if(address != null){
            AgnettyFuture future = OuerApplication.mOuerFuture.deleteAddress(address.getId() ,new OuerFutureListener(this){

                @Override
                public void onStart(AgnettyResult result) {
                    super.onStart(result);
                    setWaitingDialog(true);
                }

                @Override
                public void onComplete(AgnettyResult result) {
                    super.onComplete(result);
                    setWaitingDialog(false);
                    
                    // The result attaches a Boolean, true on success. For example, deleting one of
                    // 10 addresses leaves 9, which re-enables the new-address button.
                    Boolean flag = (Boolean) result.getAttach();
                    if(flag){
                        UtilOuer.toast(AddressManagerActivity.this, R.string.address_manager_delete_success);
                        mAdapter.removeItem(address);
                        refreshAddNewAddress();
                    } else {
                        UtilOuer.toast(AddressManagerActivity.this, R.string.address_manager_delete_failure);
                    }
                }

                @Override
                public void onException(AgnettyResult result) {
                    super.onException(result);
                    setWaitingDialog(false);
                    UtilOuer.toast(AddressManagerActivity.this, R.string.address_manager_delete_failure);
                }

                @Override
                public void onNetUnavaiable(AgnettyResult result) {
                    super.onNetUnavaiable(result);
                    setWaitingDialog(false);
                }
                
            });
            attachDestroyFutures(future);
        }
    }
    
    private void refreshAddNewAddress(){
        // For example, a count of 10 gives 10 >= 10 and disables the button, while 9 enables it.
        if(mAdapter.getCount() >= ADDRESS_SIZE){
            mBtnNew.setEnabled(false);
        } else {
            mBtnNew.setEnabled(true);
        }
    }
}
