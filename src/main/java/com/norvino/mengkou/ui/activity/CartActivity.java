/*
 * Shows the current user's cart for one shop and lets the user pay for items or delete them.
 * getCartList and regetCartList request the cart and take the first shop from the result. They
 * fill the list header with the shop's avatar and name and the footer with its freight, then hand
 * its goods to the adapter, and computeTotalPrice sums the prices. Two menu items switch between a
 * browse mode, where the bottom bar shows the total and a pay button, and an edit mode, where it
 * shows select-all and a delete button. Broadcasts for select-all, order submit and cart delete
 * keep the flag and the list in step with changes made elsewhere.
 */
package com.norvino.mengkou.ui.activity;

import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.torbeno.android.agm.lib.ui.base.BaseDialog;
import com.torbeno.android.agm.lib.ui.base.BaseUIActivity;
import com.torbeno.android.agm.lib.ui.base.MenuTxt;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseTopActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Product;
import com.norvino.mengkou.data.bean.base.Shop;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.adapter.CartProductAdapter;
import com.norvino.mengkou.ui.dialog.CommonConfirmDialog;
import com.norvino.mengkou.utils.UtilOuer;

import java.util.ArrayList;
import java.util.List;

public class CartActivity extends BaseTopActivity {

	@Bind(R.id.cart_id_list)
	ListView mLvList;
	@Bind(R.id.cart_id_select_all)
	TextView mTvSelectAll;
	@Bind(R.id.cart_id_bottom_root)
	RelativeLayout mRlBottom;
	@Bind(R.id.cart_id_pay)
	TextView mTvPay;
	@Bind(R.id.cart_id_total)
	TextView mTvTotal;
	/**
	 * These header and footer views are found by hand in initViews, because they live in
	 * separately inflated layouts rather than the activity layout, so ButterKnife does not bind
	 * them.
	 */
	SimpleDraweeView mSdvAvatar;
	TextView mTvName, mTvAmount, mTvFreight;
	/**
	 * Select-all state shared by selectAll, which flips it, and onReceive, which sets it from a
	 * broadcast.
	 */
	private boolean mIsSelectAll;
	private MenuTxt mMenuEdit, mMenuFinish;
	private CartProductAdapter mAdapter;// 购物车列表适配器
	/**
	 * First shop from the last non-empty cart load; computeTotalPrice reads its freight and pay
	 * reads its details.
	 */
	private Shop shop;

	@Override
	protected void initTop() {
		setTitle(R.string.cart_title);
		// 左侧导航
		setNavigation(R.drawable.common_ic_left_nav);
		// 编辑
		mMenuEdit = new MenuTxt.MenuTxtBuilder(this)
				.setTitle(R.string.cart_edit)
				.setListener(new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						// Enters edit mode: swaps the edit item for finish, relabels the pay
						// button as delete, switches the adapter to its editable rows, and trades
						// the total for the select-all control.
						hideMenu(mMenuEdit);
						addMenu(mMenuFinish);
						mTvPay.setText(R.string.common_delete);
						mAdapter.setEditable(true);
						mAdapter.notifyDataSetChanged();
						mTvTotal.setVisibility(View.GONE);
						mTvSelectAll.setVisibility(View.VISIBLE);
						// Returning false leaves the click unconsumed, so the menu's default
						// handling still runs.
						return false;
					}
				}).build();
		// 完成
		mMenuFinish = new MenuTxt.MenuTxtBuilder(this)
				.setTitle(R.string.cart_finish)
				.setListener(new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						// Undoes the edit item's changes, returning to browse mode with the total
						// visible and select-all hidden.
						hideMenu(mMenuFinish);
						addMenu(mMenuEdit);
						mTvPay.setText(R.string.cart_pay);
						mAdapter.setEditable(false);
						mAdapter.notifyDataSetChanged();
						mTvTotal.setVisibility(View.VISIBLE);
						mTvSelectAll.setVisibility(View.GONE);
						return false;
					}
				}).build();
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_cart);
	}

	@Override
	protected void initViews() {
		ButterKnife.bind(this);
		// 注册广播
		registerAction("com.norvino.mengkou.BROADCAST_ACTION.CART_SELECT_ALL_ACTION");
		registerAction("com.norvino.mengkou.BROADCAST_ACTION.ORDER_SUBMIT_ACTION");
		registerAction("com.norvino.mengkou.BROADCAST_ACTION.DELETE_CART_ACTION");

		// The header and footer are added to the list before setAdapter, an order that older
		// ListView versions require.
		View header = LayoutInflater.from(this).inflate(
				R.layout.layout_cart_header, null);
		mSdvAvatar = (SimpleDraweeView) header.findViewById(R.id.cart_id_avatar);
		mTvName = (TextView) header.findViewById(R.id.cart_id_name);
		mLvList.addHeaderView(header);

		View footer = LayoutInflater.from(this).inflate(
				R.layout.layout_cart_footer, null);
		mTvFreight = (TextView) footer.findViewById(R.id.order_detail_id_freight);
		// Despite its id, this footer view shows the summed cart amount written by
		// computeTotalPrice.
		mTvAmount = (TextView) footer.findViewById(R.id.order_detail_id_discount);
		mLvList.addFooterView(footer);
		// 购物车列表适配器
		mAdapter = new CartProductAdapter(this);
		mLvList.setAdapter(mAdapter);

		// 添加界面重试的监听器
		setOnRetryListener(new BaseUIActivity.OnRetryListener() {
			@Override
			public void onRetry() {
				// Retry repeats the full load, which shows loading again and can fall back to
				// retry again.
				getCartList();
			}
		});

		// 初始化购物车列表
		getCartList();
	}

	@Override
	protected void onReceive(Intent intent) {
		super.onReceive(intent);
		// The flag comes from the broadcast's "selectAll" extra, which defaults to false when
		// absent; only the icon changes here, and the products are left as they are.
		if ("com.norvino.mengkou.BROADCAST_ACTION.CART_SELECT_ALL_ACTION".equals(intent.getAction())) {
			mIsSelectAll = intent.getBooleanExtra("selectAll", false);
			if (mIsSelectAll) {
				mTvSelectAll.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.common_ic_select_pressed, 0, 0, 0);
			} else {
				mTvSelectAll.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.common_ic_select_normal, 0, 0, 0);
			}
		} else if ("com.norvino.mengkou.BROADCAST_ACTION.ORDER_SUBMIT_ACTION".equals(intent.getAction())) {// 提交订单
			// A submitted order reloads in browse mode, while a delete broadcast reloads quietly
			// and stays in edit mode.
			getCartList();
		} else if ("com.norvino.mengkou.BROADCAST_ACTION.DELETE_CART_ACTION".equals(intent.getAction())) {
			regetCartList();
		}
	}

	/**
	 * 获取购物车列表
	 */
	private void getCartList() {
		// Loads the cart in browse mode; used by the first load, by retry and by the order-submit
		// broadcast.
		AgnettyFuture future = OuerApplication.mOuerFuture.cartList(
				OuerApplication.mUser.getUserId(), new OuerFutureListener(this) {

					@Override
					public void onStart(AgnettyResult result) {
						setLoading(true);
					}

					@Override
					public void onComplete(AgnettyResult result) {
						super.onComplete(result);
						setLoading(false);

						@SuppressWarnings("unchecked")
						List<Shop> datas = (List<Shop>) result.getAttach();
						// Only the first shop is used, and any others in the result are ignored;
						// an empty result shows the empty text and hides both menus and the bottom
						// bar.
						if (UtilList.isNotEmpty(datas)) {
							shop = datas.get(0);
							addMenu(mMenuEdit);
							hideMenu(mMenuFinish);
							mRlBottom.setVisibility(View.VISIBLE);
							mTvTotal.setVisibility(View.VISIBLE);
							// The total is first reset to zero, then computeTotalPrice overwrites
							// it with the real sum.
							mTvTotal.setText(getString(R.string.common_price, 
									UtilOuer.formatPrice(0.0D)));
							mTvSelectAll.setVisibility(View.GONE);

							OuerApplication.mImageLoader.loadAvatar(mSdvAvatar, shop.getAvatar());
							mTvName.setText(shop.getShopName());
							mTvFreight.setText(getString(R.string.common_price, 
									UtilOuer.formatPrice(shop.getFreight())));
							mAdapter.setList(shop.getGoodsList());
							computeTotalPrice();
						} else {
							setEmptyText(R.string.common_empty_data);
							hideMenu(mMenuEdit);
							hideMenu(mMenuFinish);
							mRlBottom.setVisibility(View.GONE);
						}
					}

					@Override
					public void onNetUnavaiable(AgnettyResult result) {
						super.onNetUnavaiable(result);
						// Network loss or an exception switches the screen to its retry state,
						// which leads to the onRetry listener set in initViews.
						setRetry(true);
					}

					@Override
					public void onException(AgnettyResult result) {
						super.onException(result);
						setRetry(true);
					}
				});
		attachDestroyFutures(future);
	}

	/**
	 * 重新获取购物车列表
	 */
	private void regetCartList() {
		// Same request as getCartList, but with no loading indicator or retry, and it leaves the
		// screen in edit mode (finish menu and select-all shown, total hidden), so a reload after
		// a delete keeps the user editing.
		AgnettyFuture future = OuerApplication.mOuerFuture.cartList(
				OuerApplication.mUser.getUserId(), new OuerFutureListener(this) {

					@Override
					public void onStart(AgnettyResult result) {
					}

					@Override
					public void onComplete(AgnettyResult result) {
						super.onComplete(result);
						@SuppressWarnings("unchecked")
						List<Shop> datas = (List<Shop>) result.getAttach();
						if (UtilList.isNotEmpty(datas)) {
							shop = datas.get(0);
							hideMenu(mMenuEdit);
							addMenu(mMenuFinish);
							mRlBottom.setVisibility(View.VISIBLE);
							mTvTotal.setVisibility(View.GONE);
							mTvTotal.setText(getString(R.string.common_price, 
									UtilOuer.formatPrice(0.0D)));
							mTvSelectAll.setVisibility(View.VISIBLE);

							OuerApplication.mImageLoader.loadAvatar(mSdvAvatar, shop.getAvatar());
							mTvName.setText(shop.getShopName());
							mTvFreight.setText(getString(R.string.common_price, 
									UtilOuer.formatPrice(shop.getFreight())));
							mAdapter.setList(shop.getGoodsList());
							computeTotalPrice();
						} else {
							setEmptyText(R.string.common_empty_data);
							hideMenu(mMenuEdit);
							hideMenu(mMenuFinish);
							mRlBottom.setVisibility(View.GONE);
						}
					}

					@Override
					public void onNetUnavaiable(AgnettyResult result) {
					}

					@Override
					public void onException(AgnettyResult result) {
						super.onException(result);
					}
				});
		attachDestroyFutures(future);
	}

	/**
	 * 全选
	 */
	@OnClick(R.id.cart_id_select_all)
	public void selectAll() {
		// Toggles the flag and copies it onto every product in the adapter, so one tap selects or
		// clears all of them; notifyDataSetChanged then redraws the rows with the new state.
		mIsSelectAll = !mIsSelectAll;
		if (mIsSelectAll) {
			mTvSelectAll.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.common_ic_select_pressed, 0, 0, 0);
		} else {
			mTvSelectAll.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.common_ic_select_normal, 0, 0, 0);
		}

		List<Product> datas = mAdapter.getData();
		if (UtilList.isNotEmpty(datas)) {
			for (Product p : datas) {
				p.setSelected(mIsSelectAll);
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 操作
	 */
	@OnClick(R.id.cart_id_pay)
	public void pay() {
		// In edit mode the button deletes: the products are split into the selected ones to delete
		// and the rest to keep.
		if (mAdapter.isEditable()) {
			List<Product> datas = mAdapter.getData();
			final List<Product> newDatas = new ArrayList<Product>();// 删除后剩下的数据
			final List<Product> delDatas = new ArrayList<Product>();// 删除的数据
			if (UtilList.isNotEmpty(datas)) {
				for (Product p : datas) {
					if (p.isSelected()) {
						delDatas.add(p);
					} else {
						newDatas.add(p);
					}
				}

				// If nothing is selected, a toast is shown instead of the confirm dialog.
				if (UtilList.isNotEmpty(delDatas)) {
					new CommonConfirmDialog(this, R.string.cart_product_delete_tips, 
							new BaseDialog.OnLeftListener() {
						@Override
						public void onLeft() {
							// 删除购物车请求
							AgnettyFuture future = OuerApplication.mOuerFuture.deleteCart(delDatas, null);
							attachDestroyFutures(future);

							// The list is updated at once from the kept products rather than from
							// a server reply, because the delete request above is sent with no
							// listener.
							if (UtilList.isNotEmpty(newDatas)) {
								mAdapter.setList(newDatas);
								computeTotalPrice();
							} else {
								setEmptyText(R.string.common_empty_data);
								hideMenu(mMenuEdit);
								hideMenu(mMenuFinish);
							}
						}
					}).show();
				} else {
					UtilOuer.toast(this, R.string.cart_product_delete_empty);
				}
			}
		} else {
			Shop newShop = new Shop();
			newShop.setShopId(shop.getShopId());
			newShop.setAvatar(shop.getAvatar());
			newShop.setFreight(shop.getFreight());
			newShop.setShopName(shop.getShopName());
			List<Product> datas = mAdapter.getData();
			newShop.setGoodsList(datas);
		}
	}

	/**
	 * 计算总金额
	 */
	private void computeTotalPrice() {
		// Sums price times count over every product in the adapter, selected or not, and adds the
		// shop's freight once if at least one product was counted. For example, items of 10 × 2
		// and 5 × 1 with freight 8 give 20 + 5 + 8 = 33. An empty list gives 0 with no freight.
		double price = 0.0D;
		List<Product> datas = mAdapter.getData();
		if (UtilList.isNotEmpty(datas)) {
			boolean flag = false; // 用于控制运费的
			for (Product p : datas) {
				flag = true;
				price += p.getPrice() * p.getCount();
			}

			// 处理有产品才算运费
			if (flag) {
				price += shop.getFreight();
			}
		}

		// 显示合计
		mTvAmount.setText(getString(R.string.common_price, UtilOuer.formatPrice(price)));
		// The footer amount gets the plain formatted price, while the bottom total parses the
		// cart_total string as HTML, so that string can carry markup around the price.
		mTvTotal.setText(Html.fromHtml(getString(R.string.cart_total, UtilOuer.formatPrice(price))));
	}

}
