package com.evvinix.lorvivo.activity.question.social;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.question.QuestionLib;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AskQuestionsActTest extends AppTest {

    @Test
    public void askedTopicComesBackAndItsReplyToo() throws Exception {
        signIn("13800000001");
        DemoApplication.getInstance().setDeftCourse(new Gson().fromJson(backend.store.find("courses", 101).toString(), Course.class));
        QuestionLib q = new Gson().fromJson(backend.store.find("questions", 1).toString(), QuestionLib.class);
        AskQuestionsAct a = Robolectric.buildActivity(AskQuestionsAct.class,
                new Intent(DemoApplication.getContext(), AskQuestionsAct.class).putExtra("QuestionId", q)).setup().get();
        final ListView list = a.findViewById(R.id.waterdrop_mylistview_o);
        waitFor(() -> list.getAdapter() != null);
        System.out.println("topics " + list.getAdapter().getCount());
        ((EditText) a.findViewById(R.id.question_ques)).setText("");
        a.findViewById(R.id.question_qus).performClick();
        System.out.println(ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) a.findViewById(R.id.question_ques)).setText("Is warm water better than cold water for it?");
        a.findViewById(R.id.question_qus).performClick();
        Thread.sleep(2000); shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println(backend.store.table("socials") + " " + ShadowToast.getTextOfLatestToast() + list.getAdapter().getCount() + " " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        waitFor(() -> list.getAdapter().getCount() == 2);
        list.measure(0, 0); list.layout(0, 0, 480, 800);
        System.out.println(((TextView) list.getChildAt(0).findViewById(R.id.ccommt_context)).getText());
        list.getChildAt(1).performClick();
        Intent r = shadowOf(a).getNextStartedActivity();
        ReplyActivity ra = Robolectric.buildActivity(ReplyActivity.class, r).setup().get();
        final ListView rl = ra.findViewById(R.id.waterdrop_mylistview_o);
        waitFor(() -> rl.getAdapter() != null);
        System.out.println("replies " + rl.getAdapter().getCount());
        ((EditText) ra.findViewById(R.id.reply_ques)).setText("Thanks, that helps.");
        ra.findViewById(R.id.reply_rp).performClick();
        waitFor(() -> rl.getAdapter().getCount() == 2);
        System.out.println(backend.store.table("socials"));
    }
}
