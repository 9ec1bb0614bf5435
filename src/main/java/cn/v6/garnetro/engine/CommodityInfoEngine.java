/*
 * Wraps two shop requests, item listing and purchase, which share one send helper. send posts the
 * form, checks the flag, and hands the content text to a per-request ContentHandler lambda, while
 * failures go straight to the shared CallBack. The listing parses content into one of two bean
 * types depending on type. For cars, it sets the same local drawables on every item before
 * delivering.
 */
package cn.v6.garnetro.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.ShopItemBean;
import cn.v6.garnetro.bean.ShopItemCarBean;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城商品: type "car" 取座驾, 其它取各种 VIP 与卡; 以及购买一件商品
 */
@SuppressLint("HandlerLeak")
public class CommodityInfoEngine {
	private CallBack callBack;

	public CommodityInfoEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void getShopItems(String encpass, String uid, String prop, String type) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("logiuid", uid));
		params.add(new BasicNameValuePair("prop", prop));
		// Anything other than "car", including null, is sent as "vip". For example, type "card"
		// asks for vip items and is parsed as ShopItemBean.
		params.add(new BasicNameValuePair("type", "car".equals(type) ? "car" : "vip"));
		send("shop-getItems.php", params, content -> {
			if ("car".equals(type)) {
				ShopItemCarBean cars = JsonParseUtils.json2Obj(content, ShopItemCarBean.class);
				// Pictures are filled only when parsing produced a bean. handleCarInfo is still
				// called, with null, when it did not.
				if (cars != null) {
					fillPictures(cars.getP());
					fillPictures(cars.getS());
					fillPictures(cars.getH());
					fillPictures(cars.getZ());
				}
				callBack.handleCarInfo(cars);
			} else {
				callBack.handleVipInfo(JsonParseUtils.json2Obj(content, ShopItemBean.class));
			}
		});
	}

	/**
	 * 座驾图片是本地资源
	 */
	private static void fillPictures(List<ShopItemCarBean.Item> items) {
		if (items == null) {
			return;
		}
		for (ShopItemCarBean.Item item : items) {
			if (item.getCar() != null) {
				item.getCar().setPictures(R.drawable.shop_car_large, R.drawable.shop_car_logo, R.drawable.shop_car, R.drawable.shop_car_logo);
			}
		}
	}

	/**
	 * 购买: prop 商品, days 时长(天)
	 */
	public void buy(String encpass, String uid, String prop, String days) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("logiuid", uid));
		params.add(new BasicNameValuePair("prop", prop));
		params.add(new BasicNameValuePair("days", days));
		send("shop-buy.php", params, content -> callBack.handleBuyResult(JsonParseUtils.json2Obj(content, BuyResult.class)));
	}

	private void send(String padapi, List<NameValuePair> params, ContentHandler handler) {
		// The no-argument Handler binds to the calling thread's Looper, so getShopItems and buy
		// must be called on a thread that has one, and replies come back on that thread.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result = msg.getData().getString("result");
				// 1006 reports a failed request. 1007 reports a reply that is not JSON or lacks
				// "flag" or "content".
				if ("fail".equals(result)) {
					callBack.error(1006);
					return;
				}
				try {
					JSONObject json = new JSONObject(result);
					String flag = json.getString("flag");
					String content = json.getString("content");
					if ("001".equals(flag)) {
						// Only a "001" flag reaches the per-request handler. Every other flag goes
						// to handleErrorInfo with the raw content text.
						handler.handle(content);
					} else {
						callBack.handleErrorInfo(flag, content);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.error(1007);
				}
			}

		}, UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, padapi), params);
	}

	private interface ContentHandler {
		void handle(String content);
	}

	/**
	 * 购买后的六币余额
	 */
	public static class BuyResult {
		private String coin6;

		public String getCoin6() {
			return coin6;
		}
	}

	/**
	 * This is a class with empty methods rather than an interface, so callers override only the
	 * replies they need and the rest do nothing.
	 */
	public static class CallBack {
		public void handleVipInfo(ShopItemBean bean) {
		}

		public void handleCarInfo(ShopItemCarBean bean) {
		}

		public void handleBuyResult(BuyResult result) {
		}

		public void error(int errorCode) {
		}

		public void handleErrorInfo(String flag, String msg) {
		}
	}
}
