/*
 * Maps hall category codes such as "r10" or "u0" to numeric type ids, drawable resource ids,
 * display labels and page titles. It also tells whether a code belongs to the five-member "r" star
 * group. Every comparison calls equals on the literal, so a null code matches no code and falls
 * through to the method's default. The defaults differ: 0 for the two int mappings, an empty
 * string for parseType, and "热门" for parseTypeToTitle. The sets of codes each method knows also
 * differ; for example, "mlive" has an icon and a title but no label and no type id.
 */
package cn.v6.garnetro.utils;

import cn.v6.xiuchang.R;

public class HallInfoUtils {
	/**
	 * The ids are not consecutive: the r codes give 1 to 5, the u codes give 6, 7, 9 and 10, and 8
	 * and 11 are never returned. An unknown code yields 0, as does the empty code, which never
	 * enters the branch below.
	 */
	public static int parseTypeId(String type){
		
		int retval = 0;
		
		if("r10".equals(type)){//炽星
		
			retval = 1;
			
		}else if("r5".equals(type)){//超星
		
			retval = 2;
			
		}else if("r4".equals(type)){//巨星			
						
			retval = 3;
			
		}else if("r1".equals(type)){//明星
		
			retval = 4;
			
		}else if("r2".equals(type)){//红人
		
			retval = 5;
			
		}else if("u0".equals(type)){//好声音		
		
			retval = 6;
			
		}else if("u2".equals(type)){//搞笑		
					
			retval = 7;
			
		}else if("u3".equals(type)){//唠嗑		
				
			retval = 9;
			
		}else if("u1".equals(type)){//舞蹈
			
			retval = 10;
			
		}else if(!"".equals(type)){
			
			if("".equals(type)){//热门	
				
				retval = 12;
				
			}else if("vrecom".equals(type)){//小V推荐
				
				retval = 13;				
				
			}else if("headline".equals(type)){//全站头条
				
				retval = 14;
				
			}else if("follow_focus".equals(type)){//重点关注
				
				retval = 15;
				
			}else if("follow_common".equals(type)){//其他关注
				
				retval = 16;
				
			}else if("special".equals(type)){//特色
				
				retval = 17;
			}
		}
		
		
		return retval;
	}
	/**
	 * Returns an R.drawable id, or 0 for a code without an icon. 0 is never a valid resource id.
	 * The r ranking codes are among those that get 0.
	 */
	public static int parseTypeToDrawableId(String type){
		
		int retval = 0;
		
		// The empty code is the hot column.
		if("".equals(type)){
		
			retval = R.drawable.hall_column_type_hot;
			
		}else if("mlive".equals(type)){//手机直播
		
			retval = R.drawable.hall_column_type_live_phone;
			
		}else if("u0".equals(type)){	
			
			retval = R.drawable.hall_column_type_good_sound;
			
		}else if("u2".equals(type)){	
			
			retval = R.drawable.hall_column_type_funny;
			
		}else if("u3".equals(type)){	
			
			retval = R.drawable.hall_column_type_talk;
			
		}else if("u1".equals(type)){	
			
			retval = R.drawable.hall_column_type_madden;
			
		}else if("male".equals(type)){	
			
			retval = R.drawable.hall_column_type_mengod;
			
		}else if("lianmai".equals(type)){	
			
			retval = R.drawable.hall_column_type_connect;
			
		}else if("location".equals(type)){	
			
			retval = R.drawable.hall_column_type_location;
		}else if("six_live".equals(type)){	
			
			retval = R.drawable.hall_column_type_sixlive;
			
		}else if("girl_team".equals(type)){	
			
			retval = R.drawable.gril_team;
			
		}else if("followList".equals(type)){	
			
			retval = R.drawable.hall_column_type_follow;			
		}else if("u7".equals(type)){	
			
			retval = R.drawable.hall_column_type_store;			
		}else if("small_video".equals(type)){	
			retval = R.drawable.hall_column_type_small_video;
		}
		
		return retval;
	}
	
	/**
	 * Covers the ranking and talent codes plus a few hall columns. Codes such as "mlive",
	 * "follow_focus" or "location" fall through to the empty string, whereas parseTypeToTitle
	 * gives them a title.
	 */
	public static String parseType(String type){
		
		String retval = "";
		
		if("r10".equals(type)){//炽星
		
			retval = "炽星";
			
		}else if("r5".equals(type)){//超星
		
			retval = "超星";
			
		}else if("r4".equals(type)){//巨星			
						
			retval = "巨星";
			
		}else if("r1".equals(type)){//明星
		
			retval = "明星";
			
		}else if("r2".equals(type)){//红人
		
			retval = "红人";
			
		}else if("u0".equals(type)){//好声音		
		
			retval = "好声音";
			
		}else if("u2".equals(type)){//搞笑		
					
			retval = "搞笑";
			
		}else if("u3".equals(type)){//唠嗑		
				
			retval = "唠嗑";
			
		}else if("u1".equals(type)){//舞蹈
			
			retval = "舞蹈";
			
		}else if("".equals(type)){//热门	
			
			retval  = "热门";

			
		}else if("vrecom".equals(type)){//小V推荐
			
			retval = "小V推荐";				
			
		}else if("headline".equals(type)){//全站头条
			
			retval = "全站头条";
			
		}else if("followList".equals(type)){//关注
			
			retval = "关注";
			
		}else if("special".equals(type)){//特色
			
			retval = "特色";
		}
		
		return retval;
	}
	
	public static String parseTypeToTitle(String type){
		// Starting from the hot title means that unknown and null codes both get "热门"; for
		// example, "abc" gives "热门".
		String title = "热门";
		if("r10".equals(type)){//炽星
		
			title = "炽星";
			
		}else if("r5".equals(type)){//超星
			
			title = "超星";
			
		}else if("r4".equals(type)){//巨星		
						
			title = "巨星";
			
		}else if("r1".equals(type)){//明星
		
			title = "明星";
			
		}else if("r2".equals(type)){//红人
		
			title = "红人";
			
		}else if("u0".equals(type)){//好声音		
		
			title = "好声音";
			
		}else if("u2".equals(type)){//搞笑		
					
			title = "搞笑";
			
		}else if("u3".equals(type)){//唠嗑		
				
			title = "唠嗑";
			
		}else if("u1".equals(type)){//舞蹈
			
			title = "舞蹈";
			
		}else if("mlive".equals(type)){
			title = "手机红人";
			
		}else if("male".equals(type)){//男神
			title = "男神";	
			
		}else if("lianmai".equals(type)){
			title = "连麦";
			
		}else if("".equals(type)){//热门	
			title = "热门";
			
		}else if("vrecom".equals(type)){//小V推荐
			
			title = "小V推荐";				
			
		}else if("headline".equals(type)){//全站头条
			
			title = "全站头条";
		}else if("followList".equals(type)){//关注
			
			title = "关注";
		}else if("follow_focus".equals(type)){//重点关注
			title = "重点关注";
		}else if("follow_common".equals(type)){//其他关注
			title = "其他关注";
		}else if("special".equals(type)){//特色
			
			title = "特色";
		}else if("location".equals(type)){//附近
			title = "附近";
		}else if("six_live".equals(type)){//六现场
			title = "六现场";			
		}else if("girl_team".equals(type)){//女团
			title = "女团";			
		}else if("u7".equals(type)){
			title = "商铺";
		}else if ("small_video".equals(type)){
			title = "小视频";
		}
		return title;
	}
	
	/**
	 * True for exactly the five codes r10, r5, r4, r1 and r2, which parseTypeId maps to 1 through
	 * 5. Any other code, including null, gives false.
	 */
	public static boolean belongMusicType(String type){
		
		
		if("r10".equals(type)){//炽星
		
			return true;
			
		}else if("r5".equals(type)){//超星
		
			return true;
			
		}else if("r4".equals(type)){//巨星		
						
			return true;
			
		}else if("r1".equals(type)){//明星
		
			return true;
			
		}else if("r2".equals(type)){//红人
		
			return true;			
		}
		return false;
	}
	
	

}
