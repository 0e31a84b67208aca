/*
 * Runs an options panel for a video player inside an existing view found by R.id.more_play: a grid
 * of playback-speed choices and a flow layout of aspect-ratio buttons. Showing and dismissing only
 * change that view's visibility. Construction builds the speed list, sizes the grid to a single
 * row, binds the adapter and creates the ratio buttons. Picking a speed saves its index under
 * "rate" in SPUtils, tells the listener and hides the panel. Picking a ratio passes its index to
 * IjkVideoView.SettoggleAspectRatio. Initialization reloads the saved speed and resets the ratio
 * to index 0.
 */
package com.valnovel.library.view;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.valnovel.library.R;
import com.valnovel.library.adapter.OptionsForListAdapter;
import com.valnovel.library.bean.Speedes;
import com.valnovel.library.bean.Theme;
import com.valnovel.library.mediaplayer.IjkVideoView;
import com.valnovel.library.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomPopup {
    private View toltal;
    private List<Speedes> items;
    private List<Speedes> screens;
    private Context mContext;
    private LayoutInflater inflater;
    private CustomPopup customPopup;
    private OnClarityChangedListener mListener;
    private View mContentView;
    private GridView RateView;
    private FlowLayout RatioView;
    private OptionsForListAdapter adapter;
    /**
     * Position in screens of the highlighted ratio button, and the value handed to
     * SettoggleAspectRatio.
     */
    private int mCurrentCheckedIndex = 0;
    /**
     * The saved value is a position in the speed list, so the default of 1 selects the "1.0x"
     * entry built in setRete.
     */
    private int mRateIndex = SPUtils.getInstance().getInt("rate",1);
    private int mhigh = 0;
    private int mwide = 0;
    private IjkVideoView IjkVideoView;
    private Speedes speedes;


    public CustomPopup(Context context,View view, IjkVideoView IjkVideoView) {
        this.mContext = context;
        this.toltal = view.findViewById(R.id.more_play);
        this.customPopup = this;
        this.IjkVideoView =  IjkVideoView;
        inflater = LayoutInflater.from(mContext);
        screens = new ArrayList<>();
        if (items == null) {
            items = new ArrayList<>();
        }
        // Sets up the library's context so SPUtils can read and write the "rate" preference in the
        // click handler and in Initialization.
        Utils.init((Application) mContext.getApplicationContext());
        InitView();
    }

    public CustomPopup(Context context,View view, IjkVideoView IjkVideoView, int High, int Wide) {
        this.mContext = context;
        this.toltal = view.findViewById(R.id.more_play);
        this.customPopup = this;
        this.IjkVideoView =  IjkVideoView;
        inflater = LayoutInflater.from(context);
        screens = new ArrayList<>();
        if (items == null) {
            items = new ArrayList<>();
        }
        this.mhigh = High;
        this.mwide = Wide;
        InitView();
    }

    public void dismiss(){
        // Hides the panel view itself, so isShowing reports false afterwards.
        toltal.setVisibility(View.GONE);
    }

    public void show(){
        toltal.setVisibility(View.VISIBLE);
    }

    public Boolean isShowing(){
        return toltal.getVisibility() == View.VISIBLE;
    }

    /**
     * setRete must run first because the adapter and horizontal_layout both read items, and
     * RateView must be looked up before horizontal_layout changes its layout params.
     */
    private void InitView() {
        setRete();
        screens.clear();
        screens.add(new Speedes("适应", "1"));
        screens.add(new Speedes("填充", "2"));
        screens.add(new Speedes("缩放", "3"));
        adapter = new OptionsForListAdapter(mContext, items, mRateIndex);
        mContentView = toltal;
        RateView = (GridView) mContentView.findViewById(R.id.player_rate_listes);
        RatioView = (FlowLayout) mContentView.findViewById(R.id.flow_layout);
        horizontal_layout();
        RateView.setAdapter(adapter);
        RateView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> view, View convertView, int position, long id) {
                // The stored value is the clicked position (0 to 3 for 0.5x to 2.0x), which
                // Initialization later reads back.
                SPUtils.getInstance().put("rate", position);
                mListener.onClarityChanged(position);
                adapter.setSelected(position);
                adapter.notifyDataSetChanged();
                dismiss();
            }
        });
        setmDatas();
    }

    /**
     * Adds one TextView per screens entry to RatioView without clearing it, so any rebuild must
     * empty RatioView first, as the click handler does.
     */
    public void setmDatas() {
        for (int i = 0; i < screens.size(); ++i) {
            TextView name = (TextView) inflater
                    .inflate(R.layout.item_change_clarity, null)
                    .findViewById(R.id.player_options_item);
            name.setText(screens.get(i).getSpeedtext());
            name.setTextColor(Color.WHITE);
            name.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.select_change_clarity));


            if (i == mCurrentCheckedIndex) {
                name.setSelected(true);
            } else {
                name.setSelected(false);
            }
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener does not keep the loop index, so it recovers the index by
                    // matching the clicked label against screens; the three labels differ, so one
                    // entry matches.
                    for (int i = 0; i < screens.size(); i++) {
                        if (((TextView) view).getText().equals(screens.get(i).getSpeedtext())) {
                            mCurrentCheckedIndex = i;
                            if (IjkVideoView!=null){
                                IjkVideoView.SettoggleAspectRatio(mCurrentCheckedIndex);
                            }else{
                                Toast.makeText(mContext,mContext.getResources().getString(R.string.small_problem),Toast.LENGTH_SHORT).show();
                            }
                            dismiss();
                        }
                    }

                    // Rebuilding the buttons moves the selected state onto the new
                    // mCurrentCheckedIndex.
                    RatioView.removeAllViews();
                    RatioView.invalidate();
                    setmDatas();
                }
            });
            RatioView.addView(name);
        }
    }





    /**
     * Refills the shared static Theme.Speedes and makes items point to that same list, so the
     * adapter and anything else reading Theme.Speedes see these four entries; each value is the
     * speed factor as text, such as "0.5".
     */
    public void setRete(){
        Theme.Speedes.clear();
        Theme.Speedes.add(new Speedes("0.5x", String.valueOf(0.5f)));
        Theme.Speedes.add(new Speedes("1.0x", String.valueOf(1.0f)));
        Theme.Speedes.add(new Speedes("1.5x", String.valueOf(1.5f)));
        Theme.Speedes.add(new Speedes("2.0x", String.valueOf(2.0f)));
        items = Theme.Speedes;
    }


    /**
     * Fits every speed into one row. Because the test uses <=, the last of the longest labels
     * wins; all four labels have 4 characters, so speedes becomes "2.0x". The column width is then
     * sp2px(4*14 = 56) and the grid width is 4 * sp2px(10 + 56 = 66).
     */
    public void horizontal_layout(){
        int size = items.size();
        int Width = 0;
        //获取最长文字的index.
        for (int i = 0; i < items.size(); i++) {
            if (Width <=  items.get(i).getSpeedtext().length()){
                Width =  items.get(i).getSpeedtext().length();
                speedes = items.get(i);
            }
        }
        //初始化 最大 文字长度的宽度
        int px = NetUtils.sp2px(mContext,10+ speedes.getSpeedtext().length()*14);
        int pp = NetUtils.sp2px(mContext,speedes.getSpeedtext().length()*14);


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size*px, LinearLayout.LayoutParams.MATCH_PARENT);
        RateView.setLayoutParams(params);
        RateView.setColumnWidth(pp);// 设置列表项宽
        RateView.setHorizontalSpacing(10); // 设置列表项水平间距
        RateView.setStretchMode(GridView.NO_STRETCH);
        // One column per item keeps all speeds on one row inside the width set above.
        RateView.setNumColumns(size); // 设置列数量=列表集合数

    }


    public interface OnClarityChangedListener {
        void onClarityChanged(int index);

        void onClarityNotChanged();
    }

    public void setOnClarityCheckedListener(OnClarityChangedListener listener) {
        this.mListener = listener;
    }

    /**
     * Tells the listener and the adapter the saved speed index, and resets the aspect ratio to
     * index 0 when a player is present.
     */
    public void Initialization() {
        this.mRateIndex = SPUtils.getInstance().getInt("rate",1);
        this.mCurrentCheckedIndex = 0;
        mListener.onClarityChanged(mRateIndex);
        adapter.setSelected(mRateIndex);
        adapter.notifyDataSetChanged();

        if (IjkVideoView!=null){
            IjkVideoView.SettoggleAspectRatio(mCurrentCheckedIndex);
        }
    }


    public void setMhigh(int mhigh) {
        // Stores the given height minus 100, so 800 is kept as 700.
        this.mhigh = mhigh - 100;
    }

    public void setMwide(int mwide) {
        this.mwide = mwide;
    }
}
