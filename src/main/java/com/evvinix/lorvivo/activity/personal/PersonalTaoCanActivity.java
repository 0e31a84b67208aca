/*
 * Shows the purchasable packages for the current course, lets the user choose one item and opens a
 * payment page for it. Loading runs in two chained requests. VideosList fetches the course items,
 * its callback stores them and then calls loadItemLsit, and that callback builds the grouped
 * adapter, expands every group and preselects the item passed in the intent. The selection is held
 * both in selItem and in the adapter's static statusHashMap, keyed by the item id as a string, and
 * Payview shows the price of the chosen item. The pay button requires a logged-in user and a
 * selection. It then opens PayActivity straight away, or asks for confirmation first when the
 * account's order config already contains the item's config.
 */
package com.evvinix.lorvivo.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.course.pay.PayActivity;
import com.evvinix.lorvivo.adapter.personal.PersonalMyexpandableListAdapter;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.IPay;
import com.evvinix.lorvivo.dao.impl.PayImpl;
import com.evvinix.lorvivo.dialog.PopGg;
import com.evvinix.lorvivo.entity.course.Item;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.entity.question.BanXing;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.StaticUtils;
import com.evvinix.lorvivo.widget.PinnedHeaderExpandableListView;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalTaoCanActivity extends Activity implements ExpandableListView.OnChildClickListener,ExpandableListView.OnGroupClickListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener {

    @BindString(R.string.all_loading) String all_loading;

    @BindView(R.id.main_top_title) TextView main_top_title;
    @BindView(R.id.pay_bubtn) TextView pay_bubtn;
    @BindView(R.id.pay_price) TextView pay_price;
    @BindView(R.id.pay_yhtxt) TextView pay_yhtxt;
    @BindView(R.id.main_top_advisory) TextView main_top_advisory;


    /**
     * Looked up by id in init rather than through an annotation, and set up with its adapter only
     * when the package response arrives.
     */
    PinnedHeaderExpandableListView listView;
    /**
     * The account is read once in init; Payview reads it again if it is still null.
     */
    User urUser;
	PersonalMyexpandableListAdapter adapter;
    /**
     * selItem is the current choice that the pay button uses; lastItem comes from the "CItem"
     * extra and is preselected once the list has loaded.
     */
    Item selItem, lastItem;
    IPay ipay= new PayImpl();
    LoadingHelper lohelper;
    Map<String, String> pMap = null;

    /**
     * Groups from the package response; onChildClick indexes into this list by group and child
     * position.
     */
    List<BanXing> liscout;
    /**
     * Course items from the first request; they must be present and non-empty before the package
     * request is sent.
     */
    private List<Item> getCourseItem;
    private PopGg popGg;

    /**
     * A separate PayImpl used for the course-item request, while ipay handles the package request.
     */
    private IPay courseimpl = new PayImpl();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popgglist);
        // Binding must come before init, because init writes to main_top_title and
        // main_top_advisory.
        ButterKnife.bind(this);

        init();
    }

    void init(){
        StatusBarCompat.setStatusBarColor(PersonalTaoCanActivity.this,getResources().getColor(R.color.white));

        // Read the extras before the requests start, so lastItem is set when the package callback
        // runs.
        initExtras();
        main_top_title.setText(getString(R.string.personal_open_course));
        urUser = DemoApplication.getInstance().getAccount();
        listView = (PinnedHeaderExpandableListView) this.findViewById(R.id.list);
        lohelper=new LoadingHelper(PersonalTaoCanActivity.this,findViewById(R.id.load_view));
        // Retry starts over from the course-item request, which again leads to the package
        // request.
        lohelper.setListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                VideosList();
            }
        });
        VideosList();
        registerForContextMenu(listView);
        // The advisory button is shown only when an account exists at the time init runs.
        if (urUser!=null)main_top_advisory.setVisibility(View.VISIBLE);
    }

    private void initExtras() {
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            // The extra is optional; without it nothing is preselected.
            if (extras.containsKey("CItem")) {
                lastItem = (Item)extras.getSerializable("CItem");
            }
        }
    }

    /*显示套餐列表*/
    public void loadItemLsit(){
        Integer courseIdForApplication = CustomUtils.getCourseIdForApplication();
        // Returns without touching the loading view when the course id is not accepted.
        if(!CustomUtils.CourseIdIsOk(courseIdForApplication))return;

        lohelper.showError("");
        pMap = new HashMap<String, String>();
        pMap.put("courseId","" + courseIdForApplication);
        pMap.put("dlId", StaticUtils.getDaiLiID());
        // When offline, the error view shown above stays on screen; the loading state appears only
        // once a request has been sent.
        if (CustomUtils.isNetWorkConnected(this)){
            //发送请求
            ipay.BanXingMethods(Config.Edbanxing, pMap, resultCallback);

            lohelper.showLoading();
        }

    }

    OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>(){

        @Override
        public void onError(Request request, Exception e) {
            lohelper.showError("");
        }

        public void onResponse(String response) {
            if (response==null||response.equals("")){
                lohelper.showError("");
                return;
            }
            // ReJsonStr yields a status code: 1 builds the list, 2000 shows the empty-data
            // message, and any other code leaves the screen as it is.
            int reInt= CustomUtils.ReJsonStr(response);
            if (reInt==1){
                liscout= ipay.listBanXing(response, true);
                adapter = new PersonalMyexpandableListAdapter(PersonalTaoCanActivity.this, liscout,getCourseItem);
                // Selections made inside adapter rows come back here, which keeps selItem and the
                // shown price in step with the list.
                adapter.setUpDataOrderInfo(new PersonalMyexpandableListAdapter.UpDataOrderInfo() {
                    @Override
                    public void UpDataOrderInfo(Item selItem) {
                        PersonalTaoCanActivity.this.selItem=selItem;
                        Payview(selItem);
                    }
                });
                listView.setAdapter(adapter);
                listView.setDividerHeight(0);
                listView.setOnHeaderUpdateListener(PersonalTaoCanActivity.this);
                listView.setOnChildClickListener(PersonalTaoCanActivity.this);
                listView.setOnGroupClickListener(PersonalTaoCanActivity.this);
                // getCount counts only visible rows, so while every group is still collapsed it
                // equals the group count; with 3 groups the loop expands groups 0, 1 and 2, and
                // the bound is fixed before expansion adds child rows.
                int groupCount = listView.getCount();
                for (int cont = 0; cont < groupCount; cont++) {
                    listView.expandGroup(cont);
                }
                // Marks lastItem as checked in the shared map under its id as a string (id 42
                // gives the key "42") and shows its price.
                if (lastItem!=null&&PersonalMyexpandableListAdapter.statusHashMap!=null) {
                    PersonalMyexpandableListAdapter.statusHashMap.put(
                            "" + lastItem.getId(), true);
                    Payview(lastItem);
                    selItem=lastItem;
                }
                lohelper.HideLoading(View.GONE);
            }else if (reInt==2000){
                lohelper.showEmptyData("暂无购买信息！");
            }

        }
    };

    @OnClick({R.id.main_top_back,R.id.pay_bubtn,R.id.main_top_advisory})
    void Clicked(View v){
        if(v.getId()==R.id.main_top_back){
            finish();
        }else if (v.getId()==R.id.pay_bubtn){
            // A logged-in account is checked before the selection, so a user who is not logged in
            // sees the VIP message and never the choose-course message.
            if(DemoApplication.getInstance().getAccount() == null){
                CustomUtils.Toastpop(PersonalTaoCanActivity.this,getString(R.string.person_vip));
                return;
            }
            // Both an item and its id are needed, because the id is passed as the "itemId" extra.
            if (selItem== null || selItem.getId() == null){
                BUG.showToast(getString(R.string.main_please_choose_course));
                return;
            }

            User account = DemoApplication.getInstance().getAccount();
            // When the account's order config does not yet include the item's config, the payment
            // page opens directly; otherwise the user first confirms buying the course again.
            if(account == null || selItem == null || account.getOrderDetails() == null || account.getOrderDetails().getConfig() == null || !account.getOrderDetails().getConfig().contains(selItem.getConfig())){
                startActivity(new Intent(PersonalTaoCanActivity.this, PayActivity.class).putExtra("Url", Config.URL_PAth + "H5Pay.html")
                        .putExtra("Title", getString(R.string.hd_details_title))
                .putExtra("itemId", String.valueOf(selItem.getId())));
                return;
            }
            // Cancel only closes the dialog; confirm opens the same payment page with the same
            // extras and then closes the dialog.
            CustomUtils.EduAlertDialog(PersonalTaoCanActivity.this,
                    getString(R.string.main_has_buy_course), getString(R.string.cancel),
                    getString(R.string.main_buy_confirm), new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                  sweetAlertDialog.dismiss();
                }
            }, new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    startActivity(new Intent(PersonalTaoCanActivity.this, PayActivity.class)
                            .putExtra("Url", Config.URL_PAth + "H5Pay.html")
                            .putExtra("Title", getString(R.string.hd_details_title))
                            .putExtra("itemId", String.valueOf(selItem.getId())));
                    sweetAlertDialog.dismiss();
                }
            }).show();
        }else if (v.getId()==R.id.main_top_advisory){
            // The popup is created on first use and reused afterwards.
            if (popGg==null)popGg=new PopGg(this,1);
            popGg.showAsDropDown(v,getString(R.string.main_get_teacher_wechat));
        }

    }


	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
        // Returning false keeps the list's normal expand and collapse behaviour after the group is
        // selected.
        listView.setSelectedGroup(groupPosition);
		return false;
	}


    /**
     * Shows the price of item as an integer followed by ".0"; the price is always the item's
     * discounted price, whether or not an account exists, so a discounted price of 199 shows as
     * "¥199.0". A null item leaves the text unchanged.
     */
    public void Payview(Item item){
        // Reads the account again, in case it was missing when init ran.
        if (urUser==null)urUser=DemoApplication.getInstance().getAccount();
        if(item!=null){
            int Price=0;
            if (urUser!=null){
                if (urUser.getXkwMoney().intValue() <= (int)(item.getXkwMoneyPercent() * item.getDisPrice().intValue())){
                    urUser.getXkwMoney().intValue();
                }
                Price=item.getDisPrice();
            }else {
                Price=item.getDisPrice();
            }
            pay_price.setText("¥"+Price+".0");
        }
    }

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		CheckBox cb;
        // The positions map straight into liscout, which is the same list the adapter was built
        // from.
        selItem=(Item) liscout.get(groupPosition).getItems().get(childPosition);
        Payview(selItem);
		// Visits every child in every group and rewrites its entry in statusHashMap: only the
		// clicked child is stored with the checkbox state, and all other entries become false.
		// With two groups of two items each, clicking group 1 child 0 writes four entries and only
		// that item's id is true.
		for (int j = 0; j < adapter.getGroupCount(); j++) {
			int childrenCount = adapter.getChildrenCount(j);
			for (int i = 0; i < childrenCount; i++) {
				boolean isLastChild = i == childrenCount - 1;
				// The views built here with no convertView are temporary; the list shows the new
				// state after notifyDataSetChanged redraws the rows.
				View childView = adapter.getChildView(j, i, isLastChild, null, null);
				cb = (CheckBox) childView.findViewById(R.id.row_name);
				cb.toggle();
				cb.setChecked(true);
				boolean checked = cb.isChecked();

				if (j == groupPosition && i == childPosition) {
					PersonalMyexpandableListAdapter.statusHashMap.put(
							"" + ((Item) liscout.get(j).getItems().get(i)).getId(), checked);
				} else {
					PersonalMyexpandableListAdapter.statusHashMap.put(
							"" + ((Item) liscout.get(j).getItems().get(i)).getId(), false);
				}
				adapter.notifyDataSetChanged();
			}
		}
		// Returning true marks the click as handled, so the list does nothing further with it.
		return true; 
	}
        

   @Override
   public View getPinnedHeader() {
	   // Inflated with no parent, so it gets explicit layout params: full width and content
	   // height.
	   View headerView = (ViewGroup)getLayoutInflater().inflate(R.layout.group, null);
       headerView.setLayoutParams(new AbsListView.LayoutParams(
    		   AbsListView.LayoutParams.MATCH_PARENT, 
    		   AbsListView.LayoutParams.WRAP_CONTENT));
       return headerView;
   }


    @Override
	public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
    	// A position of -1 means no group is visible, so the header keeps its current text.
    	if(firstVisibleGroupPos==-1){
    		return;
    	}
        // The group object is a BanXing, and its title goes into the pinned header.
        BanXing firstVisibleGroup = (BanXing) adapter.getGroup(firstVisibleGroupPos);
        TextView textView = (TextView) headerView
                .findViewById(R.id.contitle);
        textView.setText(firstVisibleGroup.getTitle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause are paired by the same canonical class name.
        JAnalyticsInterface.onPageStart(this,PersonalTaoCanActivity.this.getClass().getCanonicalName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this,PersonalTaoCanActivity.this.getClass().getCanonicalName());
    }

    /**
     * First step of the loading chain; a course id that is not positive shows the error view at
     * once.
     */
    public void VideosList() {
        if(CustomUtils.getCourseIdForApplication() > 0) {
            pMap = new HashMap<String, String>();
            pMap.put("courseId", String.valueOf(CustomUtils.getCourseIdForApplication()));
            pMap.put("dlId", StaticUtils.getDaiLiID());
            if(CustomUtils.isNetWorkConnected(this)){
                // The course-item response is handled by resultCallbackBanXing, which goes on to
                // the package request.
                courseimpl.BanXingMethods(Config.EduCourseList, pMap, resultCallbackBanXing);
            }else {
                lohelper.showError("");
            }
        } else {
            lohelper.showError("");
        }

    }

    // 回调接口（所有科目）
    OkHttpClientManager.ResultCallback resultCallbackBanXing = new OkHttpClientManager.ResultCallback<String>(){

        @Override
        public void onError(Request request, Exception e) {
            lohelper.showError("");
        }

        @Override
        public void onResponse(String response) {
            if (response == null || response.equals("")) {
                lohelper.showError("");
                return;
            }

            int reInt = CustomUtils.ReJsonStr(response);
            if (reInt == 1) {
                // Parses the "V" field of the response into the course items.
                getCourseItem = courseimpl.listItem(CustomUtils.ReJsonVstr(response, "V"), false);
                // An empty result ends the chain with the error view, and the package request is
                // never sent.
                if(getCourseItem == null || getCourseItem.size() == 0){
                    lohelper.showError("");
                    return;
                }
                // The package request runs only now, because its adapter is given getCourseItem.
                loadItemLsit();
            }else {
                lohelper.showError("");
            }

        }

    };
}
