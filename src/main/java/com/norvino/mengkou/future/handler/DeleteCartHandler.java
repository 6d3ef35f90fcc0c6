/*
 * Local handler that removes a list of cart products one at a time. It issues a cart edit for the
 * head of the list, and its completion callback drops that item and recurses. Once the list is
 * empty, it sends the cart-deleted broadcast. Exceptions are forwarded to the future as exception
 * commits.
 */
package com.norvino.mengkou.future.handler;

import android.content.Context;

import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.future.core.event.ExceptionEvent;
import com.torbeno.android.agm.lib.base.future.local.LocalEvent;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.norvino.mengkou.data.bean.base.Product;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.future.base.OuerLocalHandler;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;

import java.util.List;

public class DeleteCartHandler extends OuerLocalHandler {

	public DeleteCartHandler(Context context) {
		super(context);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onHandle(LocalEvent event) throws Exception {

		List<Product> products = (List<Product>) event.getData();

		delete(products);

		// Completion is committed as soon as delete returns. Later removals continue through the
		// listener callbacks.
		event.getFuture().commitComplete(null);
	}

	@Override
	public void onException(ExceptionEvent event) {
		event.getFuture().commitException(null, event.getException());
	}

	@Override
	public void onDispose() {

	}

	// Removes the products one by one, then broadcasts once the list is empty
	private void delete(final List<Product> products) {
		// An empty or null list skips every request and broadcasts straight away.
		if (UtilList.isEmpty(products)) {
			OuerDispatcher.deleteCartBroadcast(mContext);
		} else {
			Product product = products.get(0);
			OuerApplication.mOuerFuture.cartEdit(product.getId(), 0, product.getOrderItemId(), new OuerFutureListener(mContext) {
				@Override
				public void onComplete(AgnettyResult result) {
					super.onComplete(result);
					// This mutates the list it was given, so the caller's list shrinks as edits
					// finish. The next request starts only after the previous one completes.
					products.remove(0);
					DeleteCartHandler.this.delete(products);
				}
			});
		}
	}

}
