/*
 * Turns server JSON text into app entity objects and lists, mostly through Gson with
 * TypeToken-derived types for generic lists, and through org.json where an envelope or a nested
 * field must be pulled out first. Every method is static and creates its own Gson, so no state is
 * shared and the methods can be called in any order. Fallbacks differ from method to method: many
 * return an empty list or a blank object, some return null, and some let the parse exception reach
 * the caller. A few methods also reshape the data: origins get index letters and header flags,
 * coupons get fields from their wrapper JSON, and cart items are grouped under inserted header
 * rows.
 */
package com.velveria.android.util;

import android.util.Log;

import com.google.gson.Gson;
import com.velveria.android.entity.Address;
import com.velveria.android.entity.Advertises;
import com.velveria.android.entity.Brand;
import com.velveria.android.entity.Category;
import com.velveria.android.entity.Comment;
import com.velveria.android.entity.CommunityDetail;
import com.velveria.android.entity.CommunityImage;
import com.velveria.android.entity.Coupon;
import com.velveria.android.entity.Disclose;
import com.velveria.android.entity.Discloselist;
import com.velveria.android.entity.Exchange;
import com.velveria.android.entity.Fabu;
import com.velveria.android.entity.FlashSales;
import com.velveria.android.entity.GroupBuyOrder;
import com.velveria.android.entity.Hongbao;
import com.velveria.android.entity.Hotwords;
import com.velveria.android.entity.ImageFile;
import com.velveria.android.entity.KeywordDesc;
import com.velveria.android.entity.Msg;
import com.velveria.android.entity.Order;
import com.velveria.android.entity.Origin;
import com.velveria.android.entity.Product;
import com.velveria.android.entity.PromoCode;
import com.velveria.android.entity.Promotion;
import com.velveria.android.entity.Property;
import com.velveria.android.entity.Recommend;
import com.velveria.android.entity.Score;
import com.velveria.android.entity.SearchBrand;
import com.velveria.android.entity.SearchOrigin;
import com.velveria.android.entity.SeckillListBean;
import com.velveria.android.entity.ShoppingCart;
import com.velveria.android.entity.Subentity;
import com.velveria.android.entity.TagCommunity;
import com.velveria.android.entity.TopBean;
import com.velveria.android.entity.User;
import com.velveria.android.entity.WebCrawler;
import com.velveria.android.entity.Wuliu;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

	
//*******************************************************************************//
//************************ 社区板块服务器数据解析 ******************************//
//*******************************************************************************//
	
	//将JSON格式社区详情list转化为社区详情list
	public static List<CommunityDetail> parseCommunityDetailList(String json){
		// Gson gives null rather than an empty list for null or empty input, so the check below
		// turns that into a fresh empty list; malformed JSON is not caught and its exception
		// reaches the caller.
		List<CommunityDetail> list = new Gson().fromJson(json,new CommunityDetailListType().getType());
		if(list==null)
			return  new ArrayList<CommunityDetail>();
		else
			return list;
	}
	//将JSON格式社区详情转化为社区详情
	public static CommunityDetail parseCommunityDetail(String json){
		// There is no fallback here: null or empty input yields null, and malformed JSON throws to
		// the caller.
		return new Gson().fromJson(json, CommunityDetail.class);
	}
		
	
	//将JSON格式社区详情list转化为社区详情list
	public static List<CommunityDetail> parseCommunityDetailArray(String json){
		// Same null handling as parseCommunityDetailList.
		List<CommunityDetail> list = new Gson().fromJson(json,new CommunityDetailListType().getType());
		if(list==null)
			return  new ArrayList<CommunityDetail>();
		else
			return list;
	}
	
	
	//JSON格式秒杀list转化为秒杀list
	public static List<FlashSales> parseFlashSalesList(String json){
		// Same rule as the community lists: only a null result is replaced, and parse errors
		// propagate.
		List<FlashSales> list = new Gson().fromJson(json,new FlashSalesListType().getType());
		if(list==null)
			return  new ArrayList<FlashSales>();
		else
			return list;
	}

	//将JSON格式社区照片详情转化为社区照片详情对象
	public static CommunityImage parseCommunityImage(String json){
		// Starts from a blank CommunityImage, which is what comes back for an empty string or when
		// Gson throws, because the failed assignment leaves it untouched.
		CommunityImage image = new CommunityImage();
		if(!"".equals(json)){
		Gson gson = new Gson();
		try
		{
			image = gson.fromJson(json, CommunityImage.class);
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		}
		return image;
	}
	
	//将JSON图片详情转化为图片对象
		public static ImageFile parseImageFile(String json){
			// Same fallback as parseCommunityImage, but equals is called on json itself, so json
			// must be non-null here.
			ImageFile image = new ImageFile();
			if(!json.equals("")){
			Gson gson = new Gson();
			try
			{
				image = gson.fromJson(json, ImageFile.class);
			}catch (Exception e)
			{
				e.printStackTrace();
			}
			}
			return image;
		}

	//将JSON格式社区话题详情list转化为社区话题List
	public static List<TagCommunity> parseTagCommunityList(String json){
		List<TagCommunity> list = new Gson().fromJson(json,new TagCommunityListType().getType());
		if(list==null)
			return  new ArrayList<TagCommunity>();
		else
			return list;
	}
		
		
	//将JSON格式关键词描述转化为KeywordDesc对象
	public static KeywordDesc parseKeywordDesc(String json){
		return new Gson().fromJson(json, KeywordDesc.class);
	}
	
	//将JSON格式关注者list转换为用户list
	public static List<User> parseUserList(String json)
	{
		// Only a null result is swapped for an empty list; a parse exception propagates.
		List<User> list = new Gson().fromJson(json,new UserListType().getType());
		if(list==null){
			return new ArrayList<User>();
		}else{
			return list;
		}
	}
	
	//将JSON格式品牌list转换为品牌list
	public static List<Brand> parseBrandList(String json)
	{
		List<Brand> list = new Gson().fromJson(json,new BrandListType().getType());
		if(list==null){
			return new ArrayList<Brand>();
		}else{
			return list;
		}
	}
	
	//将JSON格式推荐list转换为推荐list
	public static List<Recommend> parseRecommendList(String json)
	{
		List<Recommend> list = new Gson().fromJson(json,new RecommendListType().getType());
		if(list==null){
			return new ArrayList<Recommend>();
		}else{
			return list;
		}
	}
		
	//将JSON格式搜索品牌转化为品牌列表
	public static List<SearchBrand> parseSearchBrandList(String json){
		// Empty input returns this list directly, and it is also what comes back when Gson throws,
		// because the assignment inside the try never happens; the error is both printed and
		// logged under the tag "error".
		List<SearchBrand> list = new ArrayList<SearchBrand>();
		if(json.equals("")){
			return list;
		}else{
			Type type = new SearchBrandListType().getType();
			Gson gson = new Gson();
			try{
			list = gson.fromJson(json, type);
			}catch(Exception e)
			{
				e.printStackTrace();
				Log.e("error",e.toString());
			}
			return list;
		}
	}
		
	//将JSON格式搜索原产地转化为原产地列表
	public static List<SearchOrigin> parseSearchOriginList(String json){
		// Mirrors parseSearchBrandList, using the origin list type.
		List<SearchOrigin> list = new ArrayList<SearchOrigin>();
		if(json.equals("")){
			return list;
		}else{
			Type type = new SearchOriginListType().getType();
			Gson gson = new Gson();
			try{
			list = gson.fromJson(json, type);
			}catch(Exception e)
			{
				e.printStackTrace();
				Log.e("error",e.toString());
			}
			return list;
		}
	}
		
	//将JSON格式秒杀详情list转化为秒杀list。
	public static SeckillListBean parseSeckillList(String json){
		// There is no fallback: the result can be null, and parse errors propagate.
		return new Gson().fromJson(json, SeckillListBean.class);
	}

//*******************************************************************************//
//************************ 结束社区板块服务器数据解析 **************************//
//*******************************************************************************//

	public static List<Product> parseProductList(String json) {
		Gson gson = new Gson();
		Type type = new ProductListToken().getType();
		List<Product> products = null;
		// Any Throwable from Gson is turned into an empty list, but a null result for null or
		// empty input is returned unchanged.
		try {
			products = gson.fromJson(json, type);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			products = new ArrayList<Product>();
		}
		return products;
	}

	/**
	 * Always returns a non-null Product, because both a null parse result and a thrown exception
	 * give a new blank Product.
	 */
	public static Product parseProduct(String json) {
		Gson gson = new Gson();
		Type type = new ProductType().getType();
		Product product;
		try {
			product = gson.fromJson(json, type);
			if (product == null) {
				product = new Product();
			}
		} catch (Exception e) {
			e.printStackTrace();
			product = new Product();
		}
		return product;
	}

	/**
	 * Unlike parseProduct, a null result for empty input is passed through, and only a thrown
	 * Throwable becomes a blank User.
	 */
	public static User parseUser(String json) {
		Gson gson = new Gson();
		Type type = new UserType().getType();
		User user;
		try {
			user = gson.fromJson(json, type);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			user = new User();
		}
		return user;
	}

	public static List<Comment> parseCommentList(String json) {
		Gson gson = new Gson();
		Type type = new CommentListType().getType();
		List<Comment> comments = null;
		// Only exceptions fall back to an empty list; a null from Gson is returned as is.
		try {
			comments = gson.fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
			comments = new ArrayList<Comment>();
		}
		return comments;
	}

	public static Comment parseComment(String json) {
		Gson gson = new Gson();
		Comment comment;
		try {
			// A blank Comment is returned only on exception, so empty input can still give null.
			comment = gson.fromJson(json, Comment.class);
		} catch(Exception e) {
			e.printStackTrace();
			comment = new Comment();
		}
		return comment;
	}

	public static List<Category> parseCategoryArray(String json) {
		// The error handling differs from parseCategoryList: this one replaces a null result but
		// lets parse exceptions through, while parseCategoryList catches exceptions but can return
		// null.
		List<Category> categorys = new Gson().fromJson(json,
				new CategoryListToken().getType());
		if (categorys == null) {
			categorys = new ArrayList<Category>();
		}
		return categorys;
	}

	public static List<Category> parseCategoryList(String json) {
		List<Category> categorys = new ArrayList<Category>();
		Gson gson = new Gson();
		Type listType = new CategoryListToken().getType();
		try {
			categorys = gson.fromJson(json, listType);
		} catch (Exception e) {
			e.printStackTrace();
			categorys = new ArrayList<Category>();
		}
		return categorys;
	}

	public static List<Exchange> parseExchangeList(String json) {
		Gson gson = new Gson();
		Type type = new ExchangeListType().getType();
		List<Exchange> exchanges = null;
		try {
			exchanges = gson.fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
			exchanges = new ArrayList<Exchange>();
		}
		return exchanges;
	}

	public static List<Msg> parseMsgList(String json) {
		Gson gson = new Gson();
		Type type = new MsgListType().getType();
		List<Msg> msgs = null;
		try {
			msgs = gson.fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
			msgs = new ArrayList<Msg>();
		}
		return msgs;
	}
	
	
	public static List<GroupBuyOrder> parseGroupBuyOrderList(String json) {
		List<GroupBuyOrder> list = new Gson().fromJson(json,new GroupBuyOrderListType().getType());
		if(list==null)
			return  new ArrayList<GroupBuyOrder>();
		else
			return list;
	}

	public static List<Address> parseAddressList(String json) {
		Gson gson = new Gson();
		Type type = new AddressListToken().getType();
		List<Address> addresses = null;
		try {
			addresses = gson.fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
			addresses = new ArrayList<Address>();
		}
		return addresses;
	}

	public static Order parseOrder(String json) {
		Order order;
		Gson gson = new Gson();
		try {
			order = gson.fromJson(json, Order.class);
		} catch (Exception e) {
			e.printStackTrace();
			order = new Order();
		}
		return order;
	}

	public static List<Score> parseScoreList(String json) {
		Gson gson;
		List<Score> list;
		Type type;
		// Empty text returns an empty list without calling Gson, and any thrown Throwable also
		// yields an empty list.
		if ("".equals(json)) {
			list = new ArrayList<Score>();
		} else {
			gson = new Gson();
			type = new ScoreListToken().getType();
			try {
				list = gson.fromJson(json, type);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				list = new ArrayList<Score>();
			}
		}
		return list;
	}

	/**
	 * Parses the origins, gives each one a head letter, sorts them by Origin's natural ordering,
	 * and then marks header and divider flags; an exception at any step discards everything and
	 * returns an empty list.
	 */
	public static List<Origin> parseOriginList(String json) {
		List<Origin> allOriginList = null;
		Gson gson = new Gson();
		Type type = new OriginListToken().getType();
		try {
			allOriginList = gson.fromJson(json, type);

			//设置首字母，没有英文名时首字母是“#”
			for(Origin origin: allOriginList){
				String temp = origin.getEn();
				// The literal text "null" is treated the same as a missing English name.
				if(temp == null || temp.equals("null")||temp.equals("")){
					origin.setHeadChar('#');
					continue;
				}
				// Takes the first character after trimming and upper-casing, so for example "
				// france" gives 'F'.
				char ch = temp.trim().toUpperCase().toCharArray()[0]; 
				// 65 is 'A', so a lower code such as the digit in "3M" gives '#'; codes at or
				// above it go through KeywordNormalizer, and the first character of the
				// upper-cased result becomes the head.
				if(ch>=65){
					temp = KeywordNormalizer.normalizeKeyword(String.valueOf(ch)).toUpperCase();
					ch = temp.toCharArray()[0];
					origin.setHeadChar(ch);
				}
				else{
					origin.setHeadChar('#');
				}
			}

			//排序
			Collections.sort(allOriginList);

			//设置item是否显示这个字母，字母之后是否显示分隔线
			if(allOriginList.size()>0){
				// Headers are marked wherever headChar changes between neighbours, so there is one
				// header per letter only when the sort keeps equal letters together; the first
				// item always opens a group.
				allOriginList.get(0).setIsShowHead(true);
			}
			
			// Example: head chars A, A, B set showHead on items 0 and 2, and showLine false on
			// item 1 (the end of the A run) and on item 2 (the end of the list); a one-item list
			// never enters this loop, so only its head flag is set.
			for(int i=1;i<allOriginList.size();i++){
				if(allOriginList.get(i-1).getHeadChar() != allOriginList.get(i).getHeadChar()){
					allOriginList.get(i).setIsShowHead(true);
					allOriginList.get(i-1).setIsShowLine(false);
				}
				if(i==allOriginList.size()-1)
					allOriginList.get(i).setIsShowLine(false);
				
			}
		} catch (Exception e) {
			// Also reached when Gson returns null, because the letter loop then dereferences it,
			// so this method never returns null.
			e.printStackTrace();
			allOriginList = new ArrayList<Origin>();
		}
		return allOriginList;
	}

	public static List<Coupon> parseCouponList(String json) {
		List<Coupon> coupons = new ArrayList<Coupon>();
		Gson gson = new Gson();
		Type type = new CouponListToken().getType();
		try {
			//构造origin
			JSONArray jsonArray = new JSONArray(json);
			// Only the first element's origin is parsed, and that single Origin instance is then
			// set on every coupon in the result.
			Origin origin = null;
			// An empty array leaves origin null, but in that case Gson also yields no coupons to
			// fill in.
			if(jsonArray.length()!=0){
				JSONObject obj = (JSONObject)jsonArray.get(0);
				// If the first element has no "origin" key, JSONException is thrown and the whole
				// result becomes an empty list.
				String originStr = obj.getString("origin");
				origin = gson.fromJson(originStr, Origin.class);
			}
			
			//构造couponlist
			coupons = gson.fromJson(json, type);
			//补全origin
			for(Coupon coupon:coupons){
				// Replaces each coupon's origin with the shared first-element instance.
				coupon.setOrigin(origin);
			}
		} catch (Exception e) {
			e.printStackTrace();
			coupons = new ArrayList<Coupon>();
		}
		return coupons;
	}
	
	public static List<Coupon> parseCouponsWithCodes(String json) {
		List<Coupon> couponsWithCodes = new ArrayList<Coupon>();
		Gson gson = new Gson();
		try {
			JSONArray jsonArray = new JSONArray(json);
			// Each element wraps a coupon: the wrapper's "id" and "code" are copied onto the
			// coupon parsed from the nested "coupon" value, so the returned id is the wrapper's.
			for(int i =0;i<jsonArray.length();i++){
				JSONObject obj = (JSONObject)jsonArray.get(i);
				int id = obj.getInt("id");
				Coupon coupon =  gson.fromJson(obj.getString("coupon"), Coupon.class);
				coupon.setId(id);
				coupon.setCode(obj.getString("code"));
				couponsWithCodes.add(coupon);
			}
		} catch (Throwable throwable) {
			// One bad element drops every coupon already collected, because the list is replaced
			// instead of being returned partly filled.
			throwable.printStackTrace();
			couponsWithCodes = new ArrayList<Coupon>();
		}
		return couponsWithCodes;
	}
	
	public static List<Hotwords> parseHotwordsList(String json) {
		JSONArray data = null;
		String result = null;
		List<Hotwords> hotwordsList = null;
		// Expects an envelope that holds a ret_status string and a data array.
		try {
			JSONObject jsonObject = new JSONObject(json);
			result = jsonObject.getString("ret_status");
			data = jsonObject.getJSONArray("data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returns null, not an empty list, unless the status is "success" and data was read; for
		// example, a reply whose status parses but whose data is missing leaves result set and
		// data null, and gives null.
		if ("success".equals(result) && data != null) {
			Gson gson = new Gson();
			Type type = new HotwordsListType().getType();
			hotwordsList = gson.fromJson(data.toString(), type);
		}
		return hotwordsList;
	}
	/**
	 * 解析Fabu的字符串转化为Fabu对象
	 * @param json
	 * @return 返回Fabu类型的对象
	 */
	public static Fabu parseFabu(String json){
		// A blank Fabu is returned for empty input or a parse failure; json must be non-null.
		Fabu fabu = new Fabu();
		if(!json.equals("")){
			Gson gson = new Gson();
			try {
				fabu = gson.fromJson(json, Fabu.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return fabu;
	}
	
	/**
	 * 解析获取的网页字符串转化为WebCrawler对象
	 * @param json
	 * @return 返回WebCrawler类型的对象
	 */
	public static WebCrawler parseWebCrawler(String json){
		// Same fallback pattern as parseFabu.
		WebCrawler wc = new WebCrawler();
		if(!json.equals("")){
			Gson gson = new Gson();
			try {
				wc=gson.fromJson(json, WebCrawler.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return wc;
	}
	
	/**
	 * 解析购物车列表，按parent_name分组并在每组前插入表头项
	 * @param json
	 */
	public static List<ShoppingCart> parseShoppingCartList(String json) {
		// The result interleaves header rows with cart items: one header for each run of equal
		// parent_name, followed by the items of that run.
		List<ShoppingCart> list = new ArrayList<ShoppingCart>();
		if(!json.equals("")){
			
			/*******把购物车列表按照parent_name排序*******/
			JSONArray jsArray = new JSONArray();
			List<String> proList = new ArrayList<String>();
			Gson gson = new Gson();
			list = gson.fromJson(json, new ShoppingCartListToken().getType());
			// The items in reply order, so that element j's properties go to the item it describes.
			List<ShoppingCart> replyOrder = new ArrayList<ShoppingCart>(list);
			// Sorting by parent_name brings each parent's items together for the header pass;
			// Collections.sort is stable, so items of the same parent keep their reply order.
			Collections.sort(list, new ShoppingCartNameComparator());
			
			
			try {
				jsArray = new JSONArray(json);
				// proList is reused for every element and cleared at the start of each round.
				for(int j = 0; j < jsArray.length(); j++) {
					proList.clear();
					// The property value is read as text and parsed again as an object, and each
					// of its values is collected as a string in key iteration order.
					String propertyJson = new JSONObject(jsArray.get(j).toString()).getString("property");
					JSONObject propertyObject = new JSONObject(propertyJson);
					Iterator<?> itr = propertyObject.keys();
					while(itr.hasNext()){
						String curProVal = propertyObject.getString(itr.next().toString());
						proList.add(curProVal);
					}
					// proList.toString() gives text like "[v1, v2]", which parsePropertyList reads
					// as a JSON array; replyOrder holds the same objects as list, so the sorted
					// items get these property lists as well.
					replyOrder.get(j).propertyList = parsePropertyList(proList.toString());
				}
			
				// curI holds the index of the header whose inds collects the parent_entity_id of
				// each item in the current run.
				int curI = 0;
				// The list grows as headers are inserted, and each insert at i pushes the current
				// item to i+1, where the next round sees a header before it and adds the item to
				// that header's inds. Example: names A, A, B become [head A, A1, A2, head B, B1],
				// where head A's inds holds the ids of A1 and A2, and head B's holds B1's.
				for(int i = 0; i<list.size();i++){
					if(i == 0){
						ShoppingCart shCart = new ShoppingCart();
						shCart.parent_name = list.get(i).parent_name;
						shCart.is_head = true;
						// Only this first header copies origin_from; later headers carry just
						// parent_name.
						shCart.origin_from = list.get(i).origin_from.toString();
						list.add(i,shCart);
						curI = i; //当前商品树头的下标
						continue;
					}else{
						//判断当前item国家树是不是和前一个item一样
						if(!list.get(i-1).is_head&&!list.get(i-1).parent_name.equals(list.get(i).parent_name)){
							// A new header is needed only when the previous row is an item with a
							// different parent_name; when the previous row is a header, the
							// current item belongs to it.
							ShoppingCart shCart = new ShoppingCart();
							shCart.is_head = true;
							shCart.parent_name = list.get(i).parent_name;
							list.add(i,shCart);
							curI = i;//当前商品树头的下标
							continue;
						}else{
							//获得当前国家树，在inds中增加一项商品id（获得当前item的id）
							list.get(curI).inds.add(list.get(i).parent_entity_id);
						}
					}
				}
			} catch (JSONException e) {
				// On a JSON error the list is returned in whatever state it had reached, possibly
				// with only some properties set and some headers inserted.
				e.printStackTrace();
			}
			
		}
		return list;
	}
	
	public static List<Property> parsePropertyList(String json)
	{
		List<Property> list;
		// Empty text or a parse exception gives an empty list; this method also receives the
		// bracketed property text built in parseShoppingCartList.
		if(json.equals("")){
			list = new ArrayList<Property>();
		}else{
			Gson gson = new Gson();
			Type type = new PropertyListType().getType();
			try {
				list = gson.fromJson(json, type);
			} catch (Exception e) {
				e.printStackTrace();
				list = new ArrayList<Property>();
			}
		}
		return list;
	}
	
	public static List<Promotion> parsePromotionList(String json)
	{
		List<Promotion> list;
		// Same empty-or-failure-to-empty rule as parsePropertyList.
		if(json.equals("")){
			list = new ArrayList<Promotion>();
		}else{
			Gson gson = new Gson();
			Type type = new PromotionListType().getType();
			try {
				list = gson.fromJson(json, type);
			} catch (Exception e) {
				e.printStackTrace();
				list = new ArrayList<Promotion>();
			}
		}
		return list;
	}

	public static List<TopBean> parseTopBeanList(String json) {
		List<TopBean> list;
		// Same empty-or-failure-to-empty rule as parsePropertyList.
		if(json.equals("")){
			list = new ArrayList<TopBean>();
		}else{
			Gson gson = new Gson();
			Type type = new TopBeanListType().getType();
			try {
				list = gson.fromJson(json, type);
			} catch (Exception e) {
				e.printStackTrace();
				list = new ArrayList<TopBean>();
			}
		}
		return list;
	}
	
	/**
	 * 解析Advertises列表数据，解析失败时返回空列表
	 * @param result
	 * @return
	 */
	public static List<Advertises> parseAdvertisesList(String result){
		List<Advertises> list=null;		
		Gson gson =new Gson();
		Type type = new AdvertisesListType().getType();
		try {
			list = gson.fromJson(result, type);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			// A thrown Throwable is reset to null, so the check below covers both failure and a
			// null Gson result, and the method never returns null.
			list=null;
		}
		if (list==null){
			return new ArrayList<Advertises>();
		}else{
			return list;
		}
	}
	
	/**
	 * 解析品牌专区字符串解析成品牌专区实体集合列表
	 * @param result
	 * @return
	 */
	public static List<Brand> parseBrandListFromData(String result){
		// Unlike parseBrandList, the brands sit in data.results inside a ret_status envelope; null
		// is returned unless the status is "success" and the results array was read.
		JSONArray data = null;
		String status=null;
		List<Brand> brandList=null;
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			status= jsonObject.getString("ret_status");
			data= jsonObject.getJSONObject("data").getJSONArray("results");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if("success".equals(status)&& data!=null){
			Gson gson = new Gson();
			Type type = new BrandListType().getType();
			
			brandList = gson.fromJson(data.toString(), type);
		}
		return brandList;
	}
	
	
	/**
	 * 解析候补红包列表	
	 * @param json
	 * @return
	 */
	public static List<PromoCode> parsePromoCodeList(String json) {
		List<PromoCode> list;
		if(json.equals("")){
			list = new ArrayList<PromoCode>();
		}else{
			Gson gson = new Gson();
			Type type = new PromoCodeListType().getType();	
			try {
				list = gson.fromJson(json, type);
			} catch (Exception e) {
				e.printStackTrace();
				list = new ArrayList<PromoCode>();
			}
		}
		return list; 
	}

	//将JSON格式Subentity list转化为Subentity list
	public static List<Subentity> parseSubentityList(String json){
		List<Subentity> list = new Gson().fromJson(json,new SubentityListType().getType());
		if(list==null)
			return  new ArrayList<Subentity>();
		else
			return list;
	}

	//将JSON格式订单list转化为订单list
	public static List<Order> parseOrders(String json) {
		// Exceptions and null results both end in an empty list, so any failure gives an empty
		// list; the red-packet, disclosure and logistics parsers below follow the same rule.
		List<Order> list = null;
		try {
			list = new Gson().fromJson(json, new OrderListType().getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (list == null)
			return new ArrayList<Order>();
		return list;
	}

	//将JSON格式红包list转化为红包list
	public static List<Hongbao> parseHongbaoList(String json) {
		List<Hongbao> list = null;
		try {
			list = new Gson().fromJson(json, new HongbaoListType().getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (list == null)
			return new ArrayList<Hongbao>();
		return list;
	}

	//将JSON格式爆料list转化为爆料list
	public static List<Disclose> parseDiscloses(String json) {
		List<Disclose> list = null;
		try {
			list = new Gson().fromJson(json, new DiscloseListType().getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (list == null)
			return new ArrayList<Disclose>();
		return list;
	}

	//将JSON格式爆料详情转化为爆料详情对象
	public static Discloselist parseDiscloselist(String json) {
		// There is no fallback: empty input gives null, and malformed JSON throws.
		return new Gson().fromJson(json, Discloselist.class);
	}

	//将JSON格式物流记录转化为物流list，空串得到空list
	public static List<Wuliu> parseWuliuList(String json) {
		List<Wuliu> list = null;
		try {
			list = new Gson().fromJson(json, new WuliuListType().getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (list == null)
			return new ArrayList<Wuliu>();
		return list;
	}
	
}
