/*
 * Shows a course search screen: a text box, six hot-course labels and a tag list of past searches
 * loaded from shared preferences. Every search goes through goToSearch, which opens
 * ZkSearchResultActivity with the text as extra searchText and request code 1, and the history is
 * reloaded when that request returns. The delete icon empties both the in-memory and the stored
 * history. Views are usable only between ButterKnife.bind in onCreateView and unbind in
 * onDestroyView.
 */
package com.evvinix.lorvivo.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.util.SharedPreferencesUtil;
import com.evvinix.lorvivo.widget.flowlayout.FlowLayout;
import com.evvinix.lorvivo.widget.flowlayout.TagAdapter;
import com.evvinix.lorvivo.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ZkAddCourseFragment extends Fragment {


    @BindView(R.id.et_fg_zk_add_course)
    EditText etFgZkAddCourse;
    @BindView(R.id.tv_fg_zk_add_course_search)
    TextView tvFgZkAddCourseSearch;
    @BindView(R.id.iv_fg_zk_add_course_delete)
    ImageView ivFgZkAddCourseDelete;
    @BindView(R.id.tfl_fg_zk_add_course_history)
    TagFlowLayout tflFgZkAddCourseHistory;
    @BindView(R.id.tv_fg_zk_add_course_no_data)
    TextView tvFgZkAddCourseNoData;
    Unbinder unbinder;
    /**
     * Holds the same list the tag adapter shows, so a tag position maps straight to its text;
     * initData replaces the whole list each time it runs.
     */
    private List<String> searchHistorys = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_zk_add_course, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initView();
        initData();
        return rootView;
    }

    private void initView() {

        tflFgZkAddCourseHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Position indexes searchHistorys, which matches the adapter built over that same
                // list in initData.
                String currentText = searchHistorys.get(position);
                goToSearch(currentText);
                return true;
            }
        });
        tflFgZkAddCourseHistory.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }
        });
    }

    private void initData() {

        /**获取本地搜索历史数据*/
        searchHistorys = SharedPreferencesUtil.getStringList(getActivity(), Config.SEARCH_COURSE_HISTORY);

        // An empty history hides the tag list and shows the no-data text instead; otherwise a new
        // adapter is built over the fresh list on every call.
        if (!searchHistorys.isEmpty()) {
            tvFgZkAddCourseNoData.setVisibility(View.GONE);
            tflFgZkAddCourseHistory.setVisibility(View.VISIBLE);
            tflFgZkAddCourseHistory.setAdapter(new TagAdapter<String>(searchHistorys) {
                @Override
                public View getView(FlowLayout parent, int position, String historyItem) {
                    // With attachToRoot false the item takes its layout params from the flow
                    // layout but is not added to it here.
                    TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.search_history_item, tflFgZkAddCourseHistory, false);
                    tv.setText(historyItem);
                    return tv;
                }
            });
        } else {
            tvFgZkAddCourseNoData.setVisibility(View.VISIBLE);
            tflFgZkAddCourseHistory.setVisibility(View.GONE);
        }


    }

    private void goToSearch(String text) {
        // Empty text is ignored, so an empty tag or label opens nothing.
        if (!TextUtils.isEmpty(text)) {
            Intent intent = new Intent(getActivity(), ZkSearchResultActivity.class);
            intent.putExtra("searchText", text);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and data are not read; any return for request 1 reloads the history.
        switch (requestCode) {
            case 1:
                initData();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_fg_zk_add_course_search, R.id.iv_fg_zk_add_course_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_fg_zk_add_course_search:
                String searchText = etFgZkAddCourse.getText().toString().trim();
                // A blank box, after trimming, falls back to a fixed default term, so this button
                // always starts a search.
                if (TextUtils.isEmpty(searchText)) {
                    searchText = "人力资源管理";
                }
                goToSearch(searchText);
                break;
            case R.id.iv_fg_zk_add_course_delete:
                //删除搜索历史记录
                searchHistorys.clear();
                SharedPreferencesUtil.saveStringList(getActivity(), Config.SEARCH_COURSE_HISTORY, new ArrayList<String>());
                tvFgZkAddCourseNoData.setVisibility(View.VISIBLE);
                tflFgZkAddCourseHistory.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick({R.id.tv_fg_zk_add_course_1, R.id.tv_fg_zk_add_course_2, R.id.tv_fg_zk_add_course_3, R.id.tv_fg_zk_add_course_4, R.id.tv_fg_zk_add_course_5, R.id.tv_fg_zk_add_course_6})
    public void onHotCourseClicked(View view) {
        // The label's own text is the search term, so tapping a label that reads X searches for X.
        String searchText = ((TextView) view).getText().toString();
        goToSearch(searchText);
    }
}
