/*
 * Lists sub-courses, each row with a title and two buttons that open QuestionTestPagerActivity for
 * that sub-course. Both buttons check for a logged-in account when tapped and show a login prompt
 * instead when there is none. The second button also passes materiaProper 2.
 */
package com.evvinix.lorvivo.adapter.question;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.question.QuestionTestPagerActivity;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.course.CourseNew;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.entity.question.ProblemInfoLocalBean;
import com.evvinix.lorvivo.util.CustomUtils;

import java.util.List;

public class ZkQuestionChildAdapter extends BaseAdapter {

	private List<CourseNew> chaplist;
	private List<ProblemInfoLocalBean> forproblemList;
	private Activity mcontext;
	private CourseNew idCourse;
	private QuestionChildAdptClick childAdptClick;
	private User user = DemoApplication.getInstance().getAccount();

	/**
	 * chaplist must be non-null, since getCount and getView read it directly.
	 */
	public ZkQuestionChildAdapter(Activity mcontext, List<CourseNew> chaplist, List<ProblemInfoLocalBean> forproblemList, CourseNew idCourse) {
		super();
		this.mcontext = mcontext;
		this.chaplist = chaplist;
		this.forproblemList = forproblemList;
		this.idCourse = idCourse;
	}
	
	public void setQuestionChildAdptClick(QuestionChildAdptClick childAdptClick){
		this.childAdptClick = childAdptClick;
	}

	@Override
	public int getCount() {
		return chaplist.size();
	}

	@Override
	public Object getItem(int position) {
		return chaplist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.question_list_item, parent, false);
			holder.q_item_title = (TextView) convertView.findViewById(R.id.q_item_title);
			holder.q_item_test = (View) convertView.findViewById(R.id.q_item_test);
			holder.q_item_zuoti = (View) convertView.findViewById(R.id.q_item_zuoti);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.q_item_title.setText(chaplist.get(position).getSubCourseName());

		// Listeners are recreated on every bind, so a recycled row always opens the sub-course at
		// its current position.
		holder.q_item_test.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The account is read at tap time, so a login that happens after the row was bound
				// is honoured.
				if (DemoApplication.getInstance().getAccount() != null) {
					// A new Course carrying only the sub-course id and name is passed as the
					// idCourse extra.
					Course course = new Course();
					course.setId(chaplist.get(position).getSubCourseId());
					course.setName(chaplist.get(position).getSubCourseName());
					mcontext.startActivity(new Intent(mcontext, QuestionTestPagerActivity.class).putExtra("idCourse", course));
				} else {
					ShowPopForLogin();
				}
			}
		});
		holder.q_item_zuoti.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (DemoApplication.getInstance().getAccount()!=null) {
					Course course = new Course();
					course.setId(chaplist.get(position).getSubCourseId());
					course.setName(chaplist.get(position).getSubCourseName());
					// Same launch as the test button, plus the materiaProper extra set to 2.
					mcontext.startActivity(new Intent(mcontext, QuestionTestPagerActivity.class).putExtra("idCourse", course).putExtra("materiaProper", 2));
				} else {
					ShowPopForLogin();
				}

			}
		});

		return convertView;
	}

	/** 提示登录视图 */
	private void ShowPopForLogin() {
		// The message text comes from the person_course string resource and is shown through
		// CustomUtils.Toastpop.
		CustomUtils.Toastpop(mcontext, mcontext.getResources().getString(R.string.person_course));
	}

	public class ViewHolder {
		TextView q_item_title;
		View q_item_test;
		View q_item_zuoti;
	}
	
	/**
	 * Callback type for exercise taps, receiving the tapped view and its row position.
	 */
	public interface QuestionChildAdptClick{
		public void onClickToExercise(View v, int position);
	}

}
