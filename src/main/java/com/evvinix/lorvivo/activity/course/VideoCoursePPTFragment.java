/*
 * Displays a course's slide file in a SuperFileViewBase and lets the user send the cached file to
 * WeChat. setPPT takes the file's location and ShowTbsFiles replaces the display view.
 * downLoadFromNet then shows a non-empty copy already in Config.COURSE_PPT_PATH, or first
 * downloads the file there, naming it after the last path segment. filePath, isShare and isFirstIn
 * tie these steps to the lifecycle: onPause stops the display unless a share was just started,
 * onResume rebuilds it on every return after the first, and onDestroyView stops it and releases
 * the bindings.
 */
package com.evvinix.lorvivo.activity.course;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.LoadFileModel;
import com.evvinix.lorvivo.util.LoadingUtils;
import com.evvinix.lorvivo.util.StaticUtils;
import com.evvinix.lorvivo.widget.SuperFileViewBase;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoCoursePPTFragment extends Fragment {

    @BindView(R.id.load_view_all)
    LinearLayout load_view;
    @BindView(R.id.mSuperFileViewLay)
    LinearLayout mSuperFileViewLay;
    @BindView(R.id.iv_course_ppt_share_ppt)
    ImageView ivCoursePptSharePpt;
    private SuperFileViewBase mSuperFileView;
    Unbinder unbinder;
    private LoadingUtils loadingUtils;
    private MyCourseVideoActivity myCourseVideoActivity;
    /**
     * Source location of the file; getCacheFile derives the local file name from it, and an empty
     * value blocks sharing and display.
     */
    private String filePath = "";
    /**
     * Set by shareFile so that the onPause caused by leaving for WeChat keeps the display; that
     * onPause resets it.
     */
    private boolean isShare = false;
    /**
     * Skips the first onResume, since the first display is started by setPPT.
     */
    private boolean  isFirstIn = true;
    private static final String SHARE_WX = "com.tencent.mm";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_course_ppt, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        myCourseVideoActivity = (MyCourseVideoActivity) getActivity();
        loadingUtils = new LoadingUtils(getActivity(), load_view);
        ivCoursePptSharePpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(filePath))
                    shareFile();
            }
        });
    }

    /**
     * Sends filePath to WeChat as a webpage link with a fixed title and description, plus a PNG
     * thumbnail made from a drawable at full quality.
     */
    private void shareUri() {
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = filePath;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "网页标题 ";
        msg.description = "网页描述";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon_item_videos);
        msg.thumbData = ConvertUtils.bitmap2Bytes(thumb, Bitmap.CompressFormat.PNG, 100);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        api.sendReq(req);
    }

    /**
     * 设置PPT
     *
     * @param FilesPath
     */
    public void setPPT(String FilesPath) {
        // Must run after onCreateView, because loadingUtils and the share icon are set there. An
        // empty path shows the no-PPT placeholder and hides the share icon, but leaves any earlier
        // filePath in place.
        if (TextUtils.isEmpty(FilesPath)) {
            loadingUtils.ShowEmpty(R.drawable.icon_course_no_ppt, false, null);
            ivCoursePptSharePpt.setVisibility(View.GONE);
            return;
        }
        ivCoursePptSharePpt.setVisibility(View.VISIBLE);
        loadingUtils.HideLoading();
        filePath = FilesPath;

        ShowTbsFiles();
    }

    /**
     * 展示技术文档
     */
    private void ShowTbsFiles() {
        // The old view is stopped before a new one replaces it.
        if (mSuperFileView != null) {
            mSuperFileView.onStopDisplay();
        }
        if (!TextUtils.isEmpty(filePath)) {
            // The view's two-argument constructor gets an AttributeSet read from this fragment's
            // layout resource, and the parser is closed once the view exists.
            XmlResourceParser parser = getResources().getXml(R.layout.fragment_video_course_ppt);
            AttributeSet attributeSet = Xml.asAttributeSet(parser);
            mSuperFileView = new SuperFileViewBase(getActivity(), attributeSet);
            parser.close();
            mSuperFileViewLay.removeAllViews();
            mSuperFileViewLay.addView(mSuperFileView);
            downLoadFromNet();
        }
    }

    private void downLoadFromNet() {
        //1.网络下载、存储路径、
        boolean isFile = true;
        File file = getCacheFile();
        if (file.exists()) {
            if (file.length() <= 0) {
                file.delete();
            } else {
                isFile = false;
            }
        } else {
            isFile = true;
        }

        if (isFile) {
            LoadFileModel.loadPdfFile(filePath, new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    try {
                        is = response.body().byteStream();
                        File dir = getCacheDir();
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        //存储下载到本地的文件名称
                        File file1 = getCacheFile();
                        if (!file1.exists()) {
                            file1.createNewFile();
                        }
                        fos = new FileOutputStream(file1);
                        // Copies in 2048-byte chunks; a 5000-byte body takes reads of 2048, 2048
                        // and 904 bytes before read returns -1.
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                        Log.e("FileDisplayActivity", "文件下载成功,准备展示文件。" + file1);
                        // Display starts after flush, so the viewer gets the whole file; the
                        // stream itself is closed in finally.
                        mSuperFileView.displayFile(file1);
                    } catch (Exception e) {
                        Log.e("FileDisplayActivity", "文件下载异常 = " + e.toString());
                        ToastUtils.showShort("文件下载失败，请重试！");
                        // A partly written file would be non-empty and reused as cached, so it is
                        // deleted to force a fresh download next time.
                        getCacheFile().delete();
                    } finally {
                        try {
                            if (is != null)
                                is.close();
                        } catch (IOException e) {
                        }
                        try {
                            if (fos != null)
                                fos.close();
                        } catch (IOException e) {
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    ToastUtils.showShort("连接超时，文件下载失败，请切换网络重试！");
                    File file = getCacheFile();
                    if (file.exists()) {
                        file.delete();
                    }
                }
            });
        } else {
            mSuperFileView.displayFile(file);
        }
    }


    private File getCacheDir() {
        return new File(Config.COURSE_PPT_PATH);
    }

    /**
     * Appends the last segment of filePath to COURSE_PPT_PATH without adding a separator, so
     * "a/b/deck.ppt" gives COURSE_PPT_PATH + "deck.ppt". String.split drops trailing empty parts,
     * so "a/b/" yields "b".
     */
    private File getCacheFile() {
        String[] split = filePath.split("/");
        String fileName = Config.COURSE_PPT_PATH + split[split.length - 1];
        return new File(fileName);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The else branch runs when a share has just started or no view exists, and it clears
        // isShare in either case.
        if (mSuperFileView != null && !isShare) {
            mSuperFileView.onStopDisplay();
        } else {
            isShare = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes rebuild the view and reload the file, which comes from the cache when the
        // copy there is non-empty.
        if (isFirstIn) {
            isFirstIn = false;
        } else {
            //准备文件
            ShowTbsFiles();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mSuperFileView != null) {
            mSuperFileView.onStopDisplay();
        }
        unbinder.unbind();
    }

    /**
     * 分享文件
     */
    public void shareFile() {
        if (!StaticUtils.isWeixinAvilible()) {
            ToastUtils.showShort("您还未安装微信客户端，请先安装再操作！！！");
            return;
        }
        try {
            isShare = true;
            Intent share_intent = new Intent();
            // Nothing is sent if the file has not been cached yet.
            if (getCacheFile().exists()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //适应7.0以上的分享
                    share_intent.setAction(Intent.ACTION_SEND);
                    share_intent.setType("application/vnd.ms-powerpoint");
                    File file = getCacheFile();
                    Uri contentUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file); //路径转化方式
                    share_intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    // Setting the package limits the intent to WeChat's own activities.
                    share_intent.setPackage(SHARE_WX);//微信目标应用
                    startActivity(share_intent);
                } else {
                    share_intent.setAction(Intent.ACTION_SEND);
                    share_intent.setType("application/vnd.ms-powerpoint");
                    File file = getCacheFile();
                    Uri uri = Uri.fromFile(file);
                    share_intent.putExtra(Intent.EXTRA_STREAM, uri); //传统方式
                    share_intent.setPackage(SHARE_WX);//微信目标应用
                    startActivity(share_intent);
                }
            }

        } catch (Exception e) {
            // Errors are only printed here, such as getUriForFile rejecting a path outside the
            // provider's configured roots, or no activity handling the intent.
            e.printStackTrace();
        }
    }
}
