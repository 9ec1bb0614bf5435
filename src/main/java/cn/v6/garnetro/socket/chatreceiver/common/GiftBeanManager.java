/*
 * Turns gift socket messages into Gift objects and routes them to animation events and the room
 * chat. processMessageBean reads the JSON into a GiftBean, drops messages whose content abcbool
 * value is in blockedWhatcodes, and passes the bean to dispatchGiftBean. That method looks the
 * gift up in the gift configuration by item id, or builds a bare Gift for three special item ids,
 * then copies the bean's fields onto it. For configured gifts it posts bus events through
 * postGiftEvents. When the gift's room-message state is "1" it adds a chat line or hands the gift
 * to RoomChatFoldEngine. blockedWhatcodes is loaded once in a static block and shared by all
 * instances.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import android.text.TextUtils;

import cn.v6.chat.util.LiveRoomChatStyleUtils;
import cn.v6.chat.util.RoommsgBeanFormatUtils;
import cn.v6.giftanim.utils.MultiGiftWhiteListManager;
import cn.v6.multivideo.event.MultiStickGiftEvent;
import cn.v6.garnetro.bean.GiftHelper;
import cn.v6.garnetro.v6library.bean.ColourfulNickInfoBean;
import cn.v6.garnetro.v6library.bean.ConfigureInfoBean;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.GiftBean;
import cn.v6.garnetro.v6library.bean.NickTypeInfoBean;
import cn.v6.garnetro.v6library.bean.StaticGift;
import cn.v6.garnetro.v6library.bean.VapInfo;
import cn.v6.garnetro.v6library.socketcore.SocketReceiverable;
import cn.v6.garnetro.v6library.socketcore.common.SocketUtil;
import cn.v6.garnetro.v6library.utils.GetInfoCache;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.TcpPipeBusProxy;

import com.common.bus.V6RxBus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>功能描述：</b>礼物重构消息
 */
public class GiftBeanManager implements SocketReceiverable<List> {

	/**
	 * Starts as an empty list, so the block check is skipped when the configuration supplies
	 * nothing; on success it is replaced by the fixed-size list that Arrays.asList returns.
	 */
	public static List blockedWhatcodes = new ArrayList<String>();
	static {
		// Runs once when the class loads, using the cached configuration; a missing configuration
		// or an empty string before or after decryption leaves the list empty, and any exception
		// is printed rather than stopping class loading.
		try {
			ConfigureInfoBean configureInfoBean = GetInfoCache.getConfigureInfoBean();
			if (configureInfoBean != null){
				String whatcodeStr = configureInfoBean.getWhatcode();
				if (!TextUtils.isEmpty(whatcodeStr)){
					whatcodeStr = SocketUtil.decryptContent(whatcodeStr, true);
					if (!TextUtils.isEmpty(whatcodeStr)){
						// The decrypted text is a list separated by '|'; split takes a regex, so
						// the bar is escaped. For example "a|b" becomes the list [a, b].
						String[] whatcode = whatcodeStr.split("\\|");
						if (whatcode != null){
							blockedWhatcodes = Arrays.asList(whatcode);
						}
					}
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * 处理获取的礼物bean
	 *
	 * @param giftBean
	 * @param roominfoEngine
	 */
	public final void dispatchGiftBean(GiftBean giftBean, List roominfoEngine) {
		// A null bean is ignored without any output.
		if (giftBean == null) {
			return;
		}

		Gift gift = null;
		// Items 7570, 7569 and 8667 skip the configuration lookup; any other item for which
		// findGiftByBean gives null is dropped here with no chat line and no event.
		boolean isDefinedGift = !(giftBean.getItem() == 7570 || giftBean.getItem() == 7569 || giftBean.getItem() ==8667);
		if (isDefinedGift) {
			gift = findGiftByBean(giftBean);
			if (gift == null) {
				return;
			}
		} else {
			// 自定义礼物ID进行特殊处理，配置文件中不存在
			gift = new Gift();
		}

		// Each field below comes from the socket message and overwrites whatever the configured
		// gift held for the same property.
		gift.setTypeId(giftBean.getTypeId());
		gift.setFid(giftBean.getFid());

		gift.setFrid(giftBean.getFrid());
		gift.setFrom(giftBean.getFrom());
		// 设置送礼人等级信息
		gift.setNickType(giftBean.getNickType());
		// 设置被送礼人等级信息
		gift.setToNickType(giftBean.getToNickType());
		gift.setItem(giftBean.getItem());

		gift.setMsg(giftBean.getMsg());
		gift.setGroupnum(giftBean.getGroupnum());
		gift.setEffect(giftBean.getEffect());
		gift.setGiftLocation(giftBean.getGiftLocation());
		gift.setContinuous(giftBean.isContinuous());
		gift.setCountinueId(giftBean.getCountinueId());
		gift.setIsInventory(giftBean.getIsInventory());// 礼物背包
		gift.setNum(giftBean.getNum());
		gift.setTid(giftBean.getTid());
		gift.setTo(giftBean.getTo());
		gift.setTrid(giftBean.getTrid());
		gift.setCoin6Rank(giftBean.getCoin6Rank());
		gift.setNewCoin6rank(giftBean.getNewCoin6rank());
		gift.setCoin6pic(giftBean.getCoin6pic());
		gift.setNewCoin6pic(giftBean.getNewCoin6pic());
		gift.setTm(giftBean.getTm());
		gift.setShowItem(giftBean.getShowItem());
		gift.setToPic(giftBean.getToPic());
		gift.setByPic(giftBean.getByPic());
		gift.setByPic(giftBean.getByPic());
		gift.setIsShowGiver(giftBean.getIsShowGiver());
		gift.setGiftCoin(giftBean.getGiftCoin());
		gift.setIsSpecialNum(giftBean.getIsSpecialNum());
		gift.setVapInfo(giftBean.getVapInfo());
		gift.setSupremeMystery(giftBean.getSupremeMystery());
		gift.setToSupMystery(giftBean.getToSupMystery());
		gift.setIsShowGiftEffect(giftBean.getIsShowGiftEffect());
		gift.setIsShowGiftLog(giftBean.getIsShowGiftLog());
		gift.setGiftTrayType(giftBean.getGiftTrayType());
		gift.setIsTogether(giftBean.getIsTogether());//多星礼物，不出现在托盘
		gift.setIsNaming(giftBean.getIsNaming());//取名礼物，不需要在横条中播放
		gift.setShape(giftBean.getShape());
		gift.setFrameRate(giftBean.getFrameRate());
		gift.setMaxDuration(giftBean.getMaxDuration());
		gift.setCnInfo(giftBean.getCnInfo());
		gift.setToCnInfo(giftBean.getToCnInfo());
		// An AI gift picture, when present, replaces the gift's mpic; otherwise the configured
		// picture is left as it was.
		if(!TextUtils.isEmpty(giftBean.getAiGiftPic())){
			Gift.Pic mpic = new Gift.Pic();
			mpic.setImg(giftBean.getAiGiftPic());
			gift.setMpic(mpic);
		}
		gift.setAid(giftBean.getAi_id());
		gift.setSubEffect(giftBean.getSubEffect());
		// Only configured gifts post bus events; the three special items go straight to the chat
		// step.
		if (isDefinedGift) {
			gift = postGiftEvents(giftBean, roominfoEngine, gift);
		}
		LogUtils.iToFile("giftConfig","礼物公聊控制字段: giftmsg_roommsg =" +
					gift.getGiftRoomMsgState());
		LogUtils.iToFile("giftConfig","礼物横条控制字段: giftmsg_float = " +
				gift.getGiftFloatState());
		LogUtils.iToFile("giftConfig","礼物摆造型控制字段: giftmsg_shape = " +
				gift.getGiftShapeState());
		LogUtils.iToFile("giftConfig","送礼人信息显示控制字段: giftmsg_shape = " +
				gift.getIsShowGiver());
		// Comparing from the literal side means a null state, as on a bare Gift, gives no chat
		// line instead of throwing. A gift marked to hide continuations, with a keep object whose
		// tmp_id is non-zero and flagged continuous, is folded by RoomChatFoldEngine; every other
		// gift is formatted and added as a room chat line.
		if ("1".equals(gift.getGiftRoomMsgState())) {
			GiftBean.KeepBean keep = giftBean.getKeep();
			if (gift.getIsContinueHide() == 1 && keep != null && keep.getTmp_id() != 0 && giftBean.isContinuous()) {
				RoomChatFoldEngine.addGift(gift, giftBean);
			} else {
				// 礼物原信息经过格式化后添加到socket的内容中以供"收到"
				TcpPipeBusProxy.addRoomChatMsg(LiveRoomChatStyleUtils
						.chatStyleHandle(RoommsgBeanFormatUtils.formatFromGift(giftBean, gift)));
			}
		}

	}

	public final Gift findGiftByBean(GiftBean giftBean) {
		// The item id is looked up as a string; dispatchGiftBean drops the message when this gives
		// null.
		return GiftJsonParser.getInstance().getGiftBeanById(String.valueOf(giftBean.getItem()));
	}

	/**
	 * Sets the display fields used by configured gifts, then posts in a fixed order: the Gift
	 * itself, a MultiStickGiftEvent when the id is on the stick-gift white list, and a StaticGift
	 * when GiftHelper produces one.
	 */
	public final Gift postGiftEvents(GiftBean message, List roomInfoEngine, Gift gift) {
		try {

			gift.setBgPic(message.getBgPic());
			gift.setByName(message.getByName());
			gift.setPropMsg(message.getPropMsg());
			gift.setPropType(message.getPropType());
			gift.setToName(message.getToName());
			gift.setAskId(message.getAskId());
			gift.setIsInventory(message.getIsInventory());

			int fid = message.getFid();
			// A fid of 0 returns after the display fields are set but before any event is posted,
			// so the gift can still reach the chat step in dispatchGiftBean but posts nothing on
			// the bus.
			if (fid == 0)
				return gift;
			LogUtils.iToFile("giftSocket", String.format("with config: %s info: %s",
					GiftJsonParser.getInstance().getVersion(), gift.log()));
			V6RxBus.INSTANCE.postEvent(gift);// 新增礼物动画后续post 实体  , 礼物基本数据,待获取到vap 资源在post
			if(MultiGiftWhiteListManager.checkIsStickGift(gift.getId())){
				V6RxBus.INSTANCE.postEvent(new MultiStickGiftEvent(gift));
			}
			StaticGift staticGift = GiftHelper.filter2Static(gift);
			if (staticGift != null) {
				V6RxBus.INSTANCE.postEvent(staticGift);
			}

		} catch (Exception e) {
			// An exception while posting is printed and the gift is still returned, so the chat
			// step in dispatchGiftBean still runs.
			e.printStackTrace();
		}
		return gift;
	}

	@Override
	public void processMessageBean(JSONObject messageNode, int socketType, List chatRoommsgEngine) throws JSONException {
		LogUtils.iToFile("giftSocket", messageNode.toString());
		GiftBean giftBean = new GiftBean();

		giftBean.setTypeId(socketType);
		giftBean.setTm(messageNode.getLong("tm"));
		giftBean.setFid(messageNode.getInt("fid"));
		giftBean.setFrid(messageNode.getInt("frid"));
		giftBean.setFrom(messageNode.getString("from"));
		giftBean.setTo(messageNode.getString("to"));
		// 设置送礼人等级信息
		if (messageNode.has("nickType")) {
			// nickType and toNickType are parsed with Gson only when the key is present; otherwise
			// the bean keeps its default.
			giftBean.setNickType(
					new Gson().fromJson(messageNode.getString("nickType"), NickTypeInfoBean.class));
		}
		// 设置被送礼人等级信息
		if (messageNode.has("toNickType")) {
			giftBean.setToNickType(
					new Gson().fromJson(messageNode.getString("toNickType"), NickTypeInfoBean.class));
		}
		giftBean.setCoin6Rank(messageNode.getString("coin6Rank"));
		giftBean.setNewCoin6rank(messageNode.optString("newCoin6rank"));
		giftBean.setCoin6pic(messageNode.getString("coin6pic"));
		giftBean.setNewCoin6pic(messageNode.optString("newCoin6pic"));
		giftBean.setFb(messageNode.optString("fb"));

		giftBean.setPropType(messageNode.optString("propType"));
		giftBean.setBgPic(messageNode.optString("bgPic"));
		giftBean.setPropMsg(messageNode.optString("propMsg"));
		giftBean.setByName(messageNode.optString("byName"));
		giftBean.setAskId(messageNode.optString("askId"));
		giftBean.setToName(messageNode.optString("toName"));
		giftBean.setToPic(messageNode.optString("toPic"));
		giftBean.setByPic(messageNode.optString("byPic"));
		giftBean.setIsShowGiver(messageNode.optString("isShowGiver"));
		giftBean.setRouter(messageNode.optString("router"));
		giftBean.setRouterName(messageNode.optString("routerName"));
		giftBean.setGiftLocation(messageNode.optString("gift_location"));
		giftBean.setIsSpecialNum(messageNode.optInt("isSpecialNum"));
		giftBean.setSupremeMystery(messageNode.optString("supremeMystery"));
		giftBean.setToSupMystery(messageNode.optString("toSupMystery"));

		// A missing vapInfo gives an empty string from optString, and Gson returns null for empty
		// input, so the bean then holds a null list.
		String vapInfoJson = messageNode.optString("vapInfo");
		List<VapInfo> vapInfo = (List<VapInfo>) new Gson().fromJson(vapInfoJson,
				new TypeToken<List<VapInfo>>() {}.getType());
		giftBean.setVapInfo(vapInfo);
		giftBean.setIsShowGiftEffect(messageNode.optInt("isShowGiftEffect"));
		giftBean.setIsShowGiftLog(messageNode.optInt("isShowGiftLog"));
		giftBean.setGiftTrayType(messageNode.optInt("giftTrayType"));
		if (messageNode.has("cnInfo")) {
			giftBean.setCnInfo(
					JsonParseUtils.json2Obj(messageNode.optString("cnInfo"), ColourfulNickInfoBean.class));
		}
		if (messageNode.has("toCnInfo")) {
			giftBean.setToCnInfo(
					JsonParseUtils.json2Obj(messageNode.optString("toCnInfo"), ColourfulNickInfoBean.class));
		}

		JSONObject contentNode = messageNode.getJSONObject("content");
		// The block check runs after the sender fields are read but before item and num, so a
		// blocked message never reaches dispatchGiftBean or the chat.
		if (blockedWhatcodes.size() != 0 && blockedWhatcodes.contains(contentNode.optString("abcbool"))){
			return;
		}
		giftBean.setItem(contentNode.getInt("item"));
		giftBean.setNum(contentNode.getInt("num"));
		int customGiftItem = Integer.parseInt("430");
		// Item 430 gets tid and trid of 0 instead of reading them, so its message need not carry
		// those keys; every other item must carry both.
		if (contentNode.getInt("item") == customGiftItem) {// 自定义礼物
			giftBean.setTid(0);
			giftBean.setTrid(0);
		} else {
			giftBean.setTid(messageNode.getInt("tid"));
			giftBean.setTrid(messageNode.getInt("trid"));
		}
		giftBean.setMsg(contentNode.getString("msg"));
		giftBean.setGroupnum(contentNode.optInt("groupnum"));

		if (contentNode.has("keep")) {
			giftBean.setKeep(JsonParseUtils.json2Obj(contentNode.optString("keep"), GiftBean.KeepBean.class));
		}
		giftBean.setEffect(contentNode.optInt("effect"));
		// Continuous is true only for the exact string "1"; a missing key gives an empty string
		// and so false.
		giftBean.setContinuous(contentNode.optString("isContinue").equals("1"));
		if(contentNode.has("showItem"))
			giftBean.setShowItem(contentNode.getString("showItem"));
		// keep is read twice: once into a KeepBean for the fold check in dispatchGiftBean, and
		// once here for tmp_id, which becomes the continuation id (0 when the key is absent).
		JSONObject keepobj = contentNode.optJSONObject("keep");
		if (keepobj != null) {
			giftBean.setCountinueId(keepobj.optLong("tmp_id"));
		}
		giftBean.setIsInventory(contentNode.optInt("isInventory"));// 礼物背包
		giftBean.setGiftCoin(contentNode.optString("giftCoin"));// 礼物钻石
		// isTogether is read from the outer message, not from content, and defaults to "0".
		giftBean.setIsTogether(messageNode.optString("isTogether", "0"));//多星礼物
		giftBean.setShape(contentNode.optString("shape", ""));

		JSONObject shapeConfig = contentNode.optJSONObject("shapeConfig");
		if (shapeConfig != null){
			giftBean.setMaxDuration(shapeConfig.optLong("maxDuration",0));
			giftBean.setFrameRate(shapeConfig.optString("frameRate",""));
		}
		// prop entries are collected as strings in array order; a missing array gives an empty
		// list rather than null.
		List prop = new ArrayList<>();
		JSONArray jsonArray = messageNode.optJSONArray("prop");
		if (jsonArray != null){
			for (int i = 0; i < jsonArray.length(); i++) {
				prop.add(jsonArray.optString(i));
			}
		}
		giftBean.setProp(prop);
		giftBean.setShineStar(messageNode.optString("shineStar"));
		giftBean.setAiGiftPic(contentNode.optString("aiGiftPic", ""));
		giftBean.setAi_id(contentNode.optString("ai_id", ""));
		giftBean.setArmyBadge(messageNode.optString("armyBadge",""));
		giftBean.setArmyBadgeUrl(messageNode.optString("armyBadgeUrl",""));
		JSONObject subEffect = contentNode.optJSONObject("subEffect");
		if (subEffect != null){
			// Only the mobile entry of subEffect is kept; it is an empty string when absent.
			giftBean.setSubEffect(subEffect.optString("mobile",""));
		}
		JSONObject soloNaming = contentNode.optJSONObject("soloNaming");
		if (soloNaming != null){
			giftBean.setIsNaming(soloNaming.optString("isNaming"));
		}
		dispatchGiftBean(giftBean, chatRoommsgEngine);
	}

}
