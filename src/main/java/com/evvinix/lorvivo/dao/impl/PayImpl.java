/*
 * Fetches class-type (course package) price data and groups it for display. BanXingMethods sends a
 * request in one of two ways: it hands the work to a BcdThread on the thread pool, or it adds the
 * "xkwphone" and "token" fields and posts asynchronously to Config.URL_PAth plus the action.
 * listBanXing parses the reply into ClassPrice rows, and getSameArrayList groups those rows by id
 * into the shared banXings field. listHomeBanXing groups the same kind of rows by course attribute
 * instead, following the order of the HomeVideo list it is given.
 */
package com.evvinix.lorvivo.dao.impl;

import android.os.Handler;
import android.text.TextUtils;

import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.BcdThread;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.common.http.ThreadPoolUtils;
import com.evvinix.lorvivo.dao.IPay;
import com.evvinix.lorvivo.entity.course.ClassPrice;
import com.evvinix.lorvivo.entity.course.Item;
import com.evvinix.lorvivo.entity.home.HomeVideo;
import com.evvinix.lorvivo.entity.question.BanXing;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.json.JsonData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayImpl implements IPay{
	/**
	 * Accumulator that getSameArrayList appends to. listBanXing gives it a new list before each
	 * parse, so a list already returned to a caller is not added to later.
	 */
	List<BanXing> banXings=new ArrayList<>();
	@Override
	public void BanXingMethods(Handler handler, Map<String, Object> map2, String action, String type) {
		// The map is passed on unchanged; the "xkwphone" and "token" fields that the other
		// overload adds are not put in here.
		ThreadPoolUtils.execute(new  BcdThread(handler, map2,action, type));
	}

	@Override
	public void BanXingMethods(String action, Map<String, String> map2, OkHttpClientManager.ResultCallback<String> callback) {
		// A null map is replaced so the two fixed fields can be added. A caller's map is changed
		// in place, and any existing "xkwphone" or "token" keys are overwritten.
		if (map2==null) {
			map2=new HashMap<>();
		}
		map2.put("xkwphone", "app");
		map2.put("token",CustomUtils.getTimeStampToMd5());
		OkHttpClientManager.postAsyn(Config.URL_PAth +action,callback,map2);
	}

	@Override
	public List<BanXing> listBanXing(String data, boolean urldad) {
		// When urldad is true, the reply is an envelope: it goes through ReJsonVtr and then only
		// its "itemList" array is kept. When false, data must already be the array JSON.
		if(urldad) {
			data=CustomUtils.ReJsonVtr(data);
			try {
				JSONObject jsonObject = new JSONObject(data);
				JSONArray jsonArray= jsonObject.getJSONArray("itemList");
				data=jsonArray.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		List<ClassPrice> classPrices=new JsonData().jsonToList(data, new TypeToken<List<ClassPrice>>(){}.getType());
		// Needed because getSameArrayList only appends.
		banXings=new ArrayList<>();
		getSameArrayList(classPrices);
		return banXings;
	}

	@Override
	public List<BanXing> listHomeBanXing(String data, List<HomeVideo> homeVideos) {
		// Returns null rather than an empty list when there are no videos, so callers must check
		// for null.
		if (null==homeVideos|| homeVideos.size()==0) {
			return null;
		}

		data=CustomUtils.ReJsonVtr(data);
		try {
			JSONObject jsonObject = new JSONObject(data);
			JSONArray jsonArray= jsonObject.getJSONArray("itemList");
			data=jsonArray.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<ClassPrice> classPrices=new JsonData().jsonToList(data, new TypeToken<List<ClassPrice>>(){}.getType());
		List<BanXing> result = new ArrayList<>();
		// If no prices parse, the result is an empty list, not null.
		if (null!=classPrices&&classPrices.size()!=0){
			for (HomeVideo homeVideo : homeVideos) {
				BanXing banXing = new BanXing();
				// A null video, or one with no course attribute, still adds an empty BanXing, so
				// the result keeps one entry per video in the same positions.
				if (homeVideo!=null && !TextUtils.isEmpty(homeVideo.getCourseAttr())){
					banXing.setCourseAttr(homeVideo.getCourseAttr());
					banXing.setTitle(homeVideo.getName());
					List<Item> items = new ArrayList<>();
					for (ClassPrice classPrice : classPrices) {
						// String.valueOf lets a numeric ClassPrice attribute match the video's
						// string, for example 3 matches "3".
						if (classPrice!=null && homeVideo.getCourseAttr().equals(String.valueOf(classPrice.getCourseAttr()))){
							Item item = new Item();
							item.setId(classPrice.getItemId()); //班型id
							item.setConfig(classPrice.getConfig());
							item.setDisPrice(classPrice.getDisPrice());
							item.setKcname(classPrice.getKcname());
							item.setPrice(classPrice.getPrice());
							item.setXkwMoneyPercent(classPrice.getXkwMoneyPercent());
							item.setKcValid(classPrice.getKcValid());
							item.setBigPicUrl(classPrice.getBigPicUrl());
							item.setPicUrl(classPrice.getPicUrl());
							item.setItemContent(classPrice.getItemContent());
							// Keeps only the first four matches, in price-list order; any later
							// match is built and then dropped.
							if (items.size()<4){
								items.add(item);
							}
						}
					}
					banXing.setItems(items);
				}
				result.add(banXing);
			}
		}

		return result;
	}

	@Override
	public List<Item> listItem(String data, boolean urldad) {
		if (urldad) {
			data=CustomUtils.ReJsonVtr(data);
		}
		List<Item> items=new JsonData().jsonToList(data, new TypeToken<List<Item>>(){}.getType());


		return items;
	}
	/**
	 * Takes every row whose id equals the first row's id as one group, then recurses on the rest.
	 * For ids [5,7,5,9], the first pass makes group 5 with two items and recurses on [7,9], giving
	 * groups 5, 7, 9 in order of first appearance.
	 */
	public void getSameArrayList(List<ClassPrice> cs){
		if (cs == null || cs.isEmpty()) {
			return;
		}
		List<ClassPrice> classPrices = new ArrayList<ClassPrice>();
		BanXing banXing = new BanXing();
		List<Item> items =new ArrayList<>();
		int count=cs.size();
		for (int i = 0; i < count; i++) {
			if(cs.get(i).getId().intValue()==cs.get(0).getId().intValue()){
				Item item= new Item();

				item.setId(cs.get(i).getItemId()); //班型id
				item.setConfig(cs.get(i).getConfig());
				item.setDisPrice(cs.get(i).getDisPrice());
				item.setKcname(cs.get(i).getKcname());
				item.setPrice(cs.get(i).getPrice());
				item.setXkwMoneyPercent(cs.get(i).getXkwMoneyPercent());
				item.setKcValid(cs.get(i).getKcValid());
				item.setBigPicUrl(cs.get(i).getBigPicUrl());
				item.setPicUrl(cs.get(i).getPicUrl());
				items.add(item);
			}else{
				classPrices.add(cs.get(i));
			}
		}
		// The group's header fields come from the first row of each pass.
		banXing.setCourseAttr(cs.get(0).getCourseAttr()+"");
		banXing.setId(cs.get(0).getId());
		banXing.setTitle(cs.get(0).getTitle());
		banXing.setItems(items);
		banXings.add(banXing);
		// Each pass removes at least the first row, so the recursion ends once every row is
		// grouped.
		if(!classPrices.isEmpty()){
			getSameArrayList(classPrices);
		}
	}
}
