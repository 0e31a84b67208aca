/*
 * Backs an expandable list in which each Course is a group and its videos are the children, with
 * each child row showing the title, the duration and a learning-progress label. The constructor
 * loads one stored playback record for the current account and item id. While rows are bound, the
 * first video matching that record is reported once to the OnVideoClickListener, or the first
 * child bound at all if there is no record; the player and mfplayer flags keep this from firing
 * again. Row clicks and playNext go through the same onSuccess callback. The public
 * selgroupPosition and selchildpotions fields are read during binding to pick the highlighted row,
 * whose courseware URL is then pushed to the PPT fragment.
 */
package com.evvinix.lorvivo.adapter.course;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.course.VideoCoursePPTFragment;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.live.Video;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.util.CustomUtils;
import com.lorvivo.greendao.entity.ReadVideoRecord;
import com.lorvivo.greendao.util.ReadVideoRecordUtils;

import java.util.List;

public class MyCourseVideoAdapter extends BaseExpandableListAdapter
{

	private Activity mContext;
	private LayoutInflater inflater;

	private List<Course> groupList;
	private OnVideoClickListener chlick;
	/**
	 * Starts as the caller's request to auto-play and is cleared after the first automatic
	 * onSuccess.
	 */
	private boolean player;
	private User user;
	private int itemid;
	private ReadVideoRecord rd;
	private VideoCoursePPTFragment videoCoursePPTFragment;
	/**
	 * Second one-shot guard beside player; both are set false together once auto-selection fires.
	 */
	private boolean mfplayer=true;
	/**
	 * Both selection fields start at -1 so no row is highlighted until they are set to real
	 * positions.
	 */
	public int selchildpotions = -1;
	public int selgroupPosition = -1;
	
	public MyCourseVideoAdapter(Activity mContext, List<Course> groupList,
			OnVideoClickListener chlick, boolean player, int item, VideoCoursePPTFragment videoCoursePPTFragment)
	{
		super();
		// With a null activity the constructor returns here and leaves every field unset,
		// including groupList and inflater.
		if (mContext == null)
			return;
		this.mContext = mContext;
		this.groupList = groupList;
		this.chlick = chlick;
		this.player = player;
		this.itemid = item;
		this.videoCoursePPTFragment = videoCoursePPTFragment;
		inflater = LayoutInflater.from(mContext);
		// The record is read once, so later changes to the stored record do not affect which row
		// this adapter auto-selects.
		rd = new ReadVideoRecordUtils().queryVideoRecord(DemoApplication.getInstance().getAcountId(), 0, this.itemid);
	}

	@Override
	public int getGroupCount()
	{
		return groupList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		return groupList.get(groupPosition).getVideos().size();
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return groupList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return groupList.get(groupPosition).getVideos().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		// The group id is simply its position.
		return groupPosition;
	}
	
	@Override
	public boolean hasStableIds()
	{
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent)
	{
		GroupHolder holder = null;
		if (convertView == null)
		{
			holder = new GroupHolder();
			convertView = inflater.inflate(R.layout.course_group, parent, false);
			holder.course_group_contitle = (TextView) convertView
					.findViewById(R.id.course_group_contitle);
			convertView.setTag(holder);
		} else
		{
			holder = (GroupHolder) convertView.getTag();
		}
		holder.course_group_contitle.setText(CustomUtils.DataForString(groupList.get(groupPosition).getName()));
		return convertView;
	}

	class GroupHolder
	{
		TextView course_group_contitle;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}


	//得到学习的百分比
	private String getProgress(Video mfvideo)
	{
		//用户的时间
		int currenttime = mfvideo.getWatchTime();
		//视频的时间
		int totaltime =  mfvideo.getTotalVideoTime();

		// Both times must be positive; a missing watch time or total time gives the not-started
		// label.
		if (currenttime > 0 && totaltime > 0)
		{
			float mfprogress;
			mfprogress=((float)currenttime/(float)totaltime)*100;

			// Clamps the displayed range: 5 of 1000 gives 0.5, which is raised to 1, and 995 of
			// 1000 gives 99.5, which is raised to 100. Any value above 99 shows as 100.
			if (mfprogress < 1) {
				mfprogress=1;
				}
			else if (mfprogress > 99) {
				mfprogress=100;
			}
			// The cast truncates, so 30 seconds of 1200 gives 2.5 and displays as 2%.
			return "已学习课程"+(int)mfprogress+"%";
		}
		else
		{

			return "未开始学习";
		}

	}
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent)
	{
		ChildHolder holder = null;
		if (convertView == null)
		{
			holder = new ChildHolder();
			convertView = inflater.inflate(R.layout.course_video_group_child, parent, false);
			holder.ivRight = (ImageView) convertView.findViewById(R.id.iv_video_group_child_right);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_video_group_child_content);
			holder.tvDuration =convertView.findViewById(R.id.tv_item_video_catalog_duration);
			holder.tvProgress =convertView.findViewById(R.id.tv_item_video_catalog_progress);
			convertView.setTag(holder);
		} else
		{
			holder = (ChildHolder) convertView.getTag();
		}

		final Video mfvideo =(Video)getChild(groupPosition,childPosition);
		// A null duration is shown as 00:00.
		holder.tvDuration.setText((mfvideo.getDuration()==null?"00:00":mfvideo.getDuration())+"  时长");
		holder.tvProgress.setText(getProgress(mfvideo));
		holder.tvContent.setText(CustomUtils.DataForString(mfvideo.getVideoTitle()));


		// A fresh listener is set on every bind so that recycled rows carry the video and
		// positions of the row now shown.
		convertView.setOnClickListener(new MfItemclick(mfvideo, groupPosition, childPosition));

		//此段代码能记住上次播放结束的章节和章节列表,在下次打开当前视频界面的时候,自动选择上次记录
		if(rd!=null)
		{
			// Resumes the recorded video: onSuccess fires from inside getChildView the first time
			// a matching row is bound. If no bound row matches the record, nothing is
			// auto-selected.
			if (mfvideo.getId().equals(rd.getVideoId()) && player  && mfplayer) {
				chlick.onSuccess((Video)getChild(groupPosition,childPosition),groupPosition,childPosition);
				player = false;
				mfplayer=false;
			}
		}
		else
		{
			// Without a stored record, the first child bound while the flags are still set is
			// selected.
			if (player && mfplayer) {

				chlick.onSuccess((Video)getChild(groupPosition,childPosition),groupPosition,childPosition);
				player = false;
				mfplayer=false;
			}
		}
		// Every bind of the selected row sends its courseware URL to the fragment again, so
		// scrolling it back into view repeats setPPT.
		if (selchildpotions == childPosition && selgroupPosition == groupPosition)
		{
			holder.tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.personal_report_analysis));
			videoCoursePPTFragment.setPPT(groupList.get(groupPosition).getVideos().get(childPosition).getCoursewareUrl());
		} else
			holder.tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.edu_fbu_message));

		return convertView;
	}

	class ChildHolder
	{
		ImageView ivRight;
		TextView tvContent;
		TextView tvDuration;
		TextView tvProgress;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1)
	{
		return true;
	}

	public class MfItemclick implements View.OnClickListener
	{
		Video selectvideo;
		int groupP;
		int childP;
		public MfItemclick(Video mfvideo, int groupPosition, int childPosition)
		{
			selectvideo = mfvideo;
			groupP=groupPosition;
			childP=childPosition;
		}

		@Override
		public void onClick(View v) {
			// The account is checked when the click happens. With no account the user gets a toast
			// and the listener is not called.
			user = DemoApplication.getInstance().getAccount();
			if (user != null)
			{
				chlick.onSuccess(selectvideo, groupP, childP);


			} else
				CustomUtils.Toastpop(mContext, mContext.getString(R.string.home_content_video_look));
		}
	}



	public interface OnVideoClickListener
	{

		public void onSuccess(Video video, int groupPosition, int childPosition);

		public void onFail();
	}


	//自动下一章节
	public void playNext(int groupPosition, int childPosition)
	{

		// Callers must pass positions that exist, because getChild indexes the lists directly and
		// throws on out-of-range values.
		chlick.onSuccess((Video)getChild(groupPosition,childPosition),groupPosition, childPosition);
	}


}
