/*
 * Lists Book records, each row showing name, read count, page count, introduction, cover image and
 * a buy marker, and decides per row what a click does. Rows are recycled through a ViewHolder
 * stored as the view tag, so every field and listener is set again on each bind. Books with state
 * 4, and books whose material property matches a purchased version for
 * HomeMultimediaAct.selCourse, open EbooksActivity through SelectBoogk; other rows show the buy
 * marker and call CustomUtils.GetBug on click. The static HomeMultimediaAct.selCourse must be set
 * before rows are drawn, and Relevant is read when a book is opened.
 */
package com.evvinix.lorvivo.adapter.question;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.home.HomeMultimediaAct;
import com.evvinix.lorvivo.activity.question.book.EbooksActivity;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.TouchDark;
import com.evvinix.lorvivo.entity.question.Book;
import com.evvinix.lorvivo.util.CustomUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class MultimediaListAdt extends BaseAdapter {

    List<Book> iniImgs;
    private LayoutInflater inflater;
    ImageLoader imageLoader;

    private Activity mcontext;

    public MultimediaListAdt(Activity context, List<Book> iniImgs) {
        this.mcontext = context;
        this.inflater = LayoutInflater.from(context);
        this.iniImgs = iniImgs;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return iniImgs.size();
    }

    @Override
    public Object getItem(int pLosition) {
        return iniImgs.get(pLosition);
    }

    @Override
    public long getItemId(int pLosition) {
        return pLosition;
    }

    @Override
    public View getView(int pLosition, View pConvertView, ViewGroup pParent) {
        final ViewHolder holder;
        View view = pConvertView;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_multimedia, pParent, false);
            holder.mult_context = (TextView) view.findViewById(R.id.mult_context);
            holder.mult_postqus = (TextView) view.findViewById(R.id.mult_postqus);
            holder.mult_pasise = (TextView) view.findViewById(R.id.mult_pasise);
            holder.mult_introduction = (TextView) view.findViewById(R.id.mult_introduction);
            holder.mult_img = (ImageView) view.findViewById(R.id.mult_img);
            holder.mult_onlinebuy = (TextView) view.findViewById(R.id.mult_onlinebuy);
            // The cover is sized once at inflation from CustomUtils window measures, one sixth of
            // the height and one fifth of the width; e.g. 1920 and 1080 give 320 high and 216
            // wide.
            holder.mult_img.getLayoutParams().height = CustomUtils.getWindowsHeigh(mcontext) / 6;
            holder.mult_img.getLayoutParams().width = CustomUtils.getWindowsWidth(mcontext) / 5;
            holder.mult_img.requestLayout();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Appending an empty string shows a null name or introduction as "null" instead of
        // throwing.
        holder.mult_context.setText(iniImgs.get(pLosition).getBookName() + "");
        holder.mult_pasise.setText("阅读(" + iniImgs.get(pLosition).getReadCount() + ")");
        holder.mult_introduction.setText(iniImgs.get(pLosition).getIntroduction() + "");
        // A page count of 0 clears the text; otherwise the count minus 4 is shown, e.g. 120 pages
        // shows "页数(116)".
        if (iniImgs.get(pLosition).getPages() != 0) {
            holder.mult_postqus.setText("页数(" + (iniImgs.get(pLosition).getPages() - 4) + ")");
        } else {
            holder.mult_postqus.setText("");
        }
        // A null cover falls back to a fixed relative path; either path is appended to
        // Config.URL_PAth to form the image address.
        String coverImg = iniImgs.get(pLosition).getCoverImg() == null ? "static/themes/base/images/b_back.jpg"
                : iniImgs.get(pLosition).getCoverImg();
        imageLoader.displayImage(Config.URL_PAth + coverImg,
                holder.mult_img, DemoApplication.getInstance().options());
        view.setOnTouchListener(new TouchDark(R.color.zt_select_text));
        // The book opens on click and the buy marker is hidden, with no purchase lookup.
        if (iniImgs.get(pLosition).getState() == 4) { //免费
            view.setOnClickListener(new SelectBoogk(iniImgs.get(pLosition)));
            holder.mult_onlinebuy.setVisibility(View.GONE);
        } else {
            holder.mult_onlinebuy.setVisibility(View.VISIBLE);
            //拿到所购买的版本集
            Map<String, Integer> mapBuys = DemoApplication.getInstance().getMateriaBuy(HomeMultimediaAct.selCourse.getId());
            // With no purchase map for the selected course, every click goes to GetBug and the
            // marker stays visible.
            if (mapBuys != null) {
                // A match is a substring test in either direction, e.g. property "A" and key "AB"
                // match. Each non-matching entry before the first match sets the GetBug listener,
                // which the match then replaces before breaking out; if nothing matches, GetBug
                // stays and the marker stays visible. An empty map sets no listener in this call,
                // so the view keeps whatever listener it already had.
                for (Map.Entry<String, Integer> kv : mapBuys.entrySet()) {
                    if (iniImgs.get(pLosition).getMateriaProper().indexOf(kv.getKey()) > -1 ||
                            kv.getKey().indexOf(iniImgs.get(pLosition).getMateriaProper()) > -1) {
                        holder.mult_onlinebuy.setVisibility(View.GONE);
                        view.setOnClickListener(new SelectBoogk(iniImgs.get(pLosition)));
                        break;
                    } else {
                        view.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                CustomUtils.GetBug(mcontext, 0);
                            }
                        });
                    }
                }
            } else {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        CustomUtils.GetBug(mcontext, 0);
                    }
                });
            }
        }
        return view;
    }

    public class ViewHolder {
        ImageView mult_img;
        TextView mult_context;
        TextView mult_postqus;
        TextView mult_pasise;
        TextView mult_introduction;
        TextView mult_onlinebuy;
    }

    /**
     * Opens the clicked book in EbooksActivity, but only when it has a nonzero page count;
     * otherwise a click does nothing.
     */
    public class SelectBoogk implements View.OnClickListener {
        Book book;

        public SelectBoogk(Book book) {
            this.book = book;
        }

        @Override
        public void onClick(View v) {
            if (book.getPages() != 0) {
                // The saved bookmark for this book id is passed along as "UserBook" so the reader
                // can resume there.
                int BookMark = DemoApplication.getInstance().getBookmarks(book.getId());
                // Request code 3 sends the reader's result back to this activity's
                // onActivityResult.
                mcontext.startActivityForResult(new Intent(mcontext,
                                EbooksActivity.class).putExtra("Book", book)
                                .putExtra("Relevant", HomeMultimediaAct.Relevant)
                                .putExtra("UserBook", BookMark)
                                .putExtra("chaCourse", HomeMultimediaAct.selCourse),
                        3);
            }
        }
    }
}
