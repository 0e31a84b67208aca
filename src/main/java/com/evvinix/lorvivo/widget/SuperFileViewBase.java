/*
 * Shows a file inside this frame. A PDF becomes one screen-width bitmap per page, stacked in a
 * vertical scroll view. Any other file, or a PDF that fails to open or render, shows only its
 * name. displayFile posts its work to the view's queue, clears the previous display through
 * onStopDisplay, builds the scroll view and then tries showPdf. A successful render leaves the
 * PdfRenderer open in the renderer field until onStopDisplay closes it, either on the next
 * displayFile or when called directly.
 */
package com.evvinix.lorvivo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

/**
 * 课件文件展示：PDF 按页渲染成图片竖向排列，其它文件显示文件名
 */
public class SuperFileViewBase extends FrameLayout {
    private PdfRenderer renderer;

    public SuperFileViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void displayFile(final File file) {
        // 下载回调可能不在主线程
        post(new Runnable() {
            @Override
            public void run() {
                onStopDisplay();
                ScrollView scrollView = new ScrollView(getContext());
                LinearLayout pages = new LinearLayout(getContext());
                pages.setOrientation(LinearLayout.VERTICAL);
                scrollView.addView(pages);
                addView(scrollView);
                // showPdf is tried only for names ending in .pdf in any case; when it returns
                // false, the name label is shown as well.
                if (!file.getName().toLowerCase().endsWith(".pdf") || !showPdf(file, pages)) {
                    TextView text = new TextView(getContext());
                    text.setPadding(30, 30, 30, 30);
                    text.setText(file.getName());
                    pages.addView(text);
                }
            }
        });
    }

    private boolean showPdf(File file, LinearLayout pages) {
        ParcelFileDescriptor fd = null;
        try {
            fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fd);
            // After the renderer takes ownership of the descriptor, fd is cleared so the catch
            // block won't close it; renderer.close() releases it instead.
            fd = null;
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                Bitmap bitmap;
                try {
                    // The height keeps the page's aspect ratio at screen width. For example, a
                    // 612×792 page on a 1080 px screen gives 1080 × 792 / 612 = 1397 px after
                    // integer truncation.
                    bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                    // Filled white first so pages without their own background don't show as
                    // transparent.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                } finally {
                    // PdfRenderer allows one open page at a time, so each page is closed before
                    // the next openPage, even when rendering throws.
                    page.close();
                }
                ImageView image = new ImageView(getContext());
                image.setAdjustViewBounds(true);
                image.setImageBitmap(bitmap);
                pages.addView(image);
            }
            return true;
        } catch (Throwable e) {
            pages.removeAllViews();
            if (fd != null) {
                try {
                    fd.close();
                } catch (IOException ignored) {
                }
            }
            return false;
        }
    }

    public void onStopDisplay() {
        removeAllViews();
        if (renderer != null) {
            renderer.close();
            // Nulling the field makes repeated calls skip the close.
            renderer = null;
        }
    }
}
