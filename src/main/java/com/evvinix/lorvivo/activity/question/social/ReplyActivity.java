/*
 * Shows one comment from a discussion with its replies below, and lets the user reply to it. The
 * intent supplies the topic, social type and teacher flag. The flag chooses whether the shown item
 * is the topic itself or the first entry of its reply list. LoadviewRelpy fills the header and
 * calls GetRelpy, whose resultCallback builds the reply list, and clicked posts a new reply and
 * puts the returned item at the top of that list.
 */
package com.evvinix.lorvivo.activity.question.social;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.adapter.question.ReplyMoreListAdt;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.IQuestion;
import com.evvinix.lorvivo.dao.impl.QuestionImpl;
import com.evvinix.lorvivo.entity.question.Reply;
import com.evvinix.lorvivo.entity.question.Topic;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.widget.RoundImageView;
import com.evvinix.lorvivo.widget.group.MyListView;
import com.githang.statusbar.StatusBarCompat;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description:问答首页评论回复
 */
public class ReplyActivity extends Activity {

	@BindView(R.id.main_top_title)
	TextView main_top_title;
	@BindView(R.id.reply_back)
	View reply_back;
	@BindView(R.id.reply_ques)
	EditText reply_ques;
	@BindView(R.id.reply_rp)
	TextView reply_rp;
	/**
	 * Created by the first list load or, if none arrived, by the first successful post.
	 */
	ReplyMoreListAdt myadt;
	@BindView(R.id.like)
	LinearLayout like;

	@BindView(R.id.waterdrop_mylistview_o)
	MyListView waterdrop_listviewo;
	@BindView(R.id.ccommt_context)
	TextView reply_context;
	@BindView(R.id.ccommt_perimg)
	RoundImageView reply_image;
	@BindView(R.id.ccommt_uname)
	TextView reply_name;
	@BindView(R.id.ccommt_date)
	TextView reply_time;

	IQuestion iqQuestion = new QuestionImpl();
	Map<String, String> pMap = null;
	Topic topic;
	String socialType;
	List<Topic> topicList;
	/**
	 * False unless the intent carries a "TeacherType" extra. When true, both the header and the
	 * reply target use the first Reply in the topic's askUserReplyList.
	 */
	boolean teacherType;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lorvivo_reply);
		ButterKnife.bind(this);
		init();
	}

	void init() {
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
		initExtras();
		int w = CustomUtils.getWindowsWidth(this);
		// Makes the avatar square at one ninth of the window width, e.g. 120 × 120 px on a 1080 px
		// wide screen.
		reply_image.getLayoutParams().height = w / 9;
		reply_image.getLayoutParams().width = w / 9;
		reply_image.requestLayout();
		reply_ques.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
		// INVISIBLE hides the like row but keeps its space in the layout.
		like.setVisibility(View.INVISIBLE);
		main_top_title.setText(R.string.question_do_reply);
		LoadviewRelpy();
	}

	private void initExtras() {
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			if (mBundle.containsKey("Topic")) {
				topic = (Topic) mBundle.getSerializable("Topic");
			}
			if (mBundle.containsKey("SocialType")) {
				socialType = (String) mBundle.getSerializable("SocialType");
			}
			if (mBundle.containsKey("TeacherType")) {
				// getSerializable returns a boxed Boolean, which is unboxed into the field.
				teacherType = (Boolean) mBundle.getSerializable("TeacherType");
			}
		}
	}

	@OnClick({ R.id.main_top_back, R.id.reply_rp })
	void clicked(View v) {
		if (v.getId() == R.id.main_top_back) {
			finish();
		} else if (v.getId() == R.id.reply_rp) {
			// The button is disabled before the input is checked and re-enabled on every outcome:
			// error, response or rejected input.
			reply_rp.setEnabled(false);
			if (!reply_ques.getText().toString().trim().equals("") & topic != null) {
				int CaseId;
				int toUserIDs;
				// The id the reply attaches to and the user it is addressed to both come from the
				// item the header shows.
				if (teacherType) {
					CaseId = ((Reply) topic.getAskUserReplyList().get(0)).getId();
					toUserIDs = ((Reply) topic.getAskUserReplyList().get(0)).getUser().getId();
				} else {
					CaseId = topic.getId();
					toUserIDs = topic.getUser().getId();
				}
				CustomUtils.PostRelpy(this, socialType, CaseId, reply_ques.getText().toString().trim(), toUserIDs,
						new OkHttpClientManager.ResultCallback<String>() {
							@Override
							public void onError(Request request, Exception e) {
								reply_rp.setEnabled(true);
							}

							@Override
							public void onResponse(String response) {
								if (response != null && !response.equals("")) {
									// Status 1 means success; the response is parsed as one topic
									// and put first.
									if (CustomUtils.ReJsonStr(response) == 1) {// 添加数据到listview界面
										reply_ques.setText("");
										if (myadt != null) {
											topicList.add(0, iqQuestion.GetTopic(response));
											myadt.notifyDataSetChanged();
										} else {
											// No list has loaded yet, so a new list and adapter
											// start with only the posted reply.
											topicList = new ArrayList<>();
											topicList.add(0, iqQuestion.GetTopic(response));
											myadt = new ReplyMoreListAdt(ReplyActivity.this, topicList);
											waterdrop_listviewo.setAdapter(myadt);
										}
									}
								}
								reply_rp.setEnabled(true);
							}
						});
			} else {
				reply_rp.setEnabled(true);
				BUG.ShowMessage(this, "不能为空！", 1);
			}

		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (getCurrentFocus() != null) {
			InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Does nothing when no topic was passed: no header and no request.
	 */
	public void LoadviewRelpy(){
		if (topic!=null) {
			if (!teacherType) {// 回复者评论
				reply_name.setText(topic.getUser().getNickName());
				ImageLoader.getInstance().displayImage(Config.URL_PAth + topic.getUser().getSmalImageUrl(), reply_image,
						DemoApplication.getInstance().optionsAvatar());
				reply_time.setText(CustomUtils.TimeFormat(topic.getRecordTime()) + "   来自" + topic.getUserAddr());
				reply_context.setText(topic.getTitle());
				GetRelpy(topic.getId());
			} else {// 来自老师的评论
				reply_name.setText(((Reply) topic.getAskUserReplyList().get(0)).getUser().getNickName());
				ImageLoader.getInstance().displayImage(
						Config.URL_PAth + ((Reply) topic.getAskUserReplyList().get(0)).getUser().getSmalImageUrl(), reply_image,
						DemoApplication.getInstance().optionsAvatar());
				reply_time.setText(CustomUtils.TimeFormat(((Reply) topic.getAskUserReplyList().get(0)).getRecordTime()) + "   来自"
						+ ((Reply) topic.getAskUserReplyList().get(0)).getUserAddr());
				reply_context.setText(((Reply) topic.getAskUserReplyList().get(0)).getContent());
				GetRelpy(((Reply) topic.getAskUserReplyList().get(0)).getId());
			}
		}
	}

	/**
	 * id is either the topic id or the teacher reply id, as chosen by LoadviewRelpy. Without
	 * network nothing is sent and nothing changes on screen.
	 */
	public void GetRelpy(int id) {
		if (topic!=null) {
			pMap = new HashMap<>();
			pMap.put("socialType", socialType);
			pMap.put("topicId", id + "");
			if (CustomUtils.isNetWorkConnected(this)) {
				iqQuestion.QuestionMethods(Config.EduGetReplyList, pMap, resultCallback);
			}
		}
	}

	@SuppressWarnings("rawtypes")
	OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {

		// Load failures are ignored, and the list stays as it was.
		@Override
		public void onError(Request request, Exception e) {
		}

		@Override
		public void onResponse(String response) {
			if (response != null && !response.equals("")) {
				if (CustomUtils.ReJsonStr(response) == 1) {
					// Each successful load replaces topicList and builds a new adapter; a null
					// parse result leaves the adapter unchanged.
					topicList = iqQuestion.GetTopicList(CustomUtils.ReJsonVstr(response, "V"));
					if (topicList!=null) {
						myadt = new ReplyMoreListAdt(ReplyActivity.this, topicList);
						waterdrop_listviewo.setAdapter(myadt);
					}
				}
			}

		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics page timing runs from here until onPause.
		JAnalyticsInterface.onPageStart(this, getClass().getCanonicalName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		JAnalyticsInterface.onPageEnd(this, getClass().getCanonicalName());
	}

}
