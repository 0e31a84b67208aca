/*
 * Implements IRenderView with no behavior: getView returns null, shouldWaitForResize returns
 * false, and the remaining methods ignore their arguments. Its only state is a static, mutable
 * list of Speedes entries shared by all code in the process rather than held per instance.
 */
package com.valnovel.library.bean;

import android.support.annotation.NonNull;
import android.view.View;

import com.valnovel.library.mediaplayer.IRenderView;

import java.util.ArrayList;
import java.util.List;

public class Theme implements IRenderView {
    /**
     * Created empty when the class loads; entries added anywhere stay for every later reader.
     */
    public static List<Speedes> Speedes=new ArrayList<>();

    @Override
    public View getView() {
        return null;
    }

    @Override
    public boolean shouldWaitForResize() {
        return false;
    }

    @Override
    public void setVideoSize(int width, int height) {

    }

    @Override
    public void setAspectRatio(int aspectRatio) {

    }

    @Override
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {

    }

    @Override
    public void setVideoRotation(int degree) {

    }

    @Override
    public void addRenderCallback(@NonNull IRenderCallback callback) {

    }

    @Override
    public void removeRenderCallback(@NonNull IRenderCallback callback) {

    }
}
